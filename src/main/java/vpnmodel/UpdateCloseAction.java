/*
 * Holds the activity and a kind fixed at construction. Run finishes the activity only for kind 1
 * and is a no-op otherwise, which fits UpdateDialog's onClose hook.
 */
package vpnmodel;

import mmiz.human.onlyvpn.OnlyActivity;

/**
 * The update dialog closed: kind 1 (forced) closes the app, kind 0 leaves it open.
 */
public final class UpdateCloseAction implements Runnable {
    final OnlyActivity activity;
    final int kind;

    public UpdateCloseAction(OnlyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.finish();
        }
    }
}
