package realtime;

import com.google.android.gms.internal.ads.mq;

import java.util.ArrayList;
import java.util.List;

import remoteconfig.ConfigClient;

/**
 * Stand-in for Remote Config's realtime stream: watches the server file and, when it changes,
 * fetches it and tells each listener; they activate it.
 */
public final class RealtimeClient {
    public interface Listener {
        void onUpdate();
    }

    final ConfigClient client;
    final mq handler;
    Thread watcher;

    public RealtimeClient(ConfigClient client, mq handler) {
        this.client = client;
        this.handler = handler;
    }

    // Starts watching after delayMillis; later calls change nothing
    public synchronized void start(long delayMillis) {
        if (watcher != null) {
            return;
        }
        String seen = read();
        watcher = new Thread(() -> watch(seen, delayMillis));
        watcher.setDaemon(true);
        watcher.start();
    }

    void watch(String seen, long delayMillis) {
        try {
            Thread.sleep(delayMillis);
            while (true) {
                Thread.sleep(200);
                String now = read();
                if (now == null || now.equals(seen)) {
                    continue;
                }
                seen = now;
                try {
                    client.fetch();
                } catch (Exception unreadable) {
                    continue;
                }
                List<Listener> listeners;
                synchronized (handler) {
                    listeners = new ArrayList<>(handler.t);
                }
                for (Listener listener : listeners) {
                    listener.onUpdate();
                }
            }
        } catch (InterruptedException stopped) {
            // The process ends
        }
    }

    static String read() {
        try {
            return ConfigClient.readServer();
        } catch (Exception offline) {
            return null;
        }
    }
}
