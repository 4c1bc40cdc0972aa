package remoteconfig;

import com.google.android.gms.internal.ads.mq;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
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
        String value = active.get(key);
        return value == null ? "" : value;
    }

    // Within the minimum interval of the last fetch, the fetched values are not asked for again
    public synchronized Task<Boolean> fetchAndActivate() {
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
        JSONObject server = new JSONObject(readServer());
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = server.keys(); keys.hasNext();) {
            String key = keys.next();
            values.put(key, server.getString(key));
        }
        fetched = values;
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

    public static String readServer() {
        String path = System.getProperty("remoteconfig.file");
        if (path == null) {
            throw new IllegalStateException("offline: no remoteconfig.file");
        }
        return FilesKt.readText(new File(path), Charsets.UTF_8);
    }
}
