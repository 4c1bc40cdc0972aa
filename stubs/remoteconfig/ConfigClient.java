package remoteconfig;

import com.google.android.gms.internal.ads.mq;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.json.JSONObject;

/**
 * Stand-in for Firebase Remote Config. The server is a JSON file of key -> string value, named by
 * the system property remoteconfig.file; without that file the fetch fails as offline and the
 * active values stay. A fetch is kept apart until it is activated.
 */
public final class ConfigClient {
    private static ConfigClient instance;

    public final mq realtimeHandler = new mq(this);
    private Settings settings = new Settings();
    private JSONObject active = new JSONObject();
    private JSONObject fetched;
    private long lastFetchMillis;

    public static final class Settings {
        public long minimumFetchIntervalInSeconds = 12 * 3600;
    }

    public static synchronized ConfigClient getInstance() {
        if (instance == null) {
            instance = new ConfigClient();
        }
        return instance;
    }

    public synchronized void setSettings(Settings settings) {
        this.settings = settings;
    }

    // "" for a key the active config lacks
    public synchronized String getString(String key) {
        return active.optString(key);
    }

    // Within the minimum interval of the last fetch, the fetched values are not asked for again
    public synchronized Task<Boolean> fetchAndActivate() {
        // The task is already complete when returned, because the file is read on the calling
        // thread; Firebase Remote Config's fetchAndActivate completes its task later, from a
        // background thread.
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        try {
            if (System.currentTimeMillis() - lastFetchMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
                fetch();
            }
            result.setResult(activate());
        } catch (Exception offline) {
            result.setException(offline);
        }
        return result.getTask();
    }

    public synchronized void fetch() throws Exception {
        fetched = new JSONObject(readServer());
        lastFetchMillis = System.currentTimeMillis();
    }

    // True when fetched values became the active ones
    public synchronized boolean activate() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    // Throws when offline
    public static String readServer() {
        return FilesKt.readText(new File(System.getProperty("remoteconfig.file")), Charsets.UTF_8);
    }
}
