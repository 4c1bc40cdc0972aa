/*
 * Handles a realtime config update. It activates the new values first, then rereads the tag so
 * pendingTag follows the update.
 */
package screen;

import mmiz.human.onlyvpn.OnlyActivity;

import realtime.RealtimeClient;

import remoteconfig.ConfigClient;

/**
 * A realtime config update: activates it and reads the tag again.
 */
public final class ConfigUpdateListener implements RealtimeClient.Listener {
    final ConfigClient client;
    final OnlyActivity activity;

    public ConfigUpdateListener(ConfigClient client, OnlyActivity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        // Activation comes before the read so that readTag works on the updated values.
        client.activate();
        // runOnUiThread runs the read at once when already on the UI thread; otherwise it posts
        // the read there.
        activity.runOnUiThread(() -> ConfigObserver.readTag(client, activity));
    }
}
