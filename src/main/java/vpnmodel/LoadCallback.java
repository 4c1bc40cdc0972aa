/*
 * Passed to VpnViewModel.load and run when the ad closes or when none loads. Kind 1, used by
 * ConfigObserver, hides the loading overlay; any other kind does nothing.
 */
package vpnmodel;

import mmiz.human.onlyvpn.OnlyActivity;

/**
 * The end of a view model load; kind 1 ends the reload.
 */
public final class LoadCallback implements Runnable {
    final OnlyActivity activity;
    final int kind;

    public LoadCallback(OnlyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            activity.hideLoading();
        }
    }
}
