/*
 * Runs on its own thread so that the blocking wait does not stall the UI. It then posts
 * hideLoading back, so the overlay goes away whether the fetch succeeded or failed.
 */
package screen;

import com.google.android.gms.tasks.Tasks;

import helpers.RuntimeHelpers;

import mmiz.human.onlyvpn.OnlyActivity;

/**
 * The reload on return: fetches the config off the UI thread, then takes the overlay away.
 */
public final class ServerTask extends Thread {
    final OnlyActivity activity;

    public ServerTask(OnlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // await blocks until the task finishes. It throws if the task failed or the thread was
            // interrupted.
            Tasks.await(RuntimeHelpers.remoteConfig().fetchAndActivate());
        } catch (Exception offline) {
            // The values of the last fetch stay
        }
        // hideLoading works on views, so it runs on the UI thread.
        activity.runOnUiThread(activity::hideLoading);
    }
}
