package screen;

import android.app.Application;

/**
 * The application; application() gives it to code that has no context at hand.
 */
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
