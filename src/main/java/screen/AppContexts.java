/*
 * Keeps the running Application in a static field from onCreate on. application() returns null
 * before then.
 */
package screen;

import android.app.Application;

public class AppContexts extends Application {
    static AppContexts instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContexts application() {
        return instance;
    }
}
