package mmiz.human.onlyvpn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import helpers.RuntimeHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import remoteconfig.ConfigClient;

/** Starts the app as the launcher does, and plays the config server. */
public final class Run {
    // HumanActivity, then the OnlyActivity it starts, with these extras
    public static ActivityController<OnlyActivity> start(Intent extras) {
        Robolectric.buildActivity(HumanActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<OnlyActivity> app = Robolectric.buildActivity(OnlyActivity.class, next.putExtras(extras));
        app.setup();
        idle();
        return app;
    }

    // The server's zaasaj with these ids at smnx[2].zloap[i].mnxaq[2][0], fetched and activated; null: offline
    public static void serve(String... ids) throws Exception {
        if (ids == null) {
            System.clearProperty("remoteconfig.file");
            return;
        }
        StringBuilder zloap = new StringBuilder();
        for (String id : ids) {
            zloap.append(zloap.length() > 0 ? "," : "").append("{\"mnxaq\":[[],[],[\"").append(id).append("\"]]}");
        }
        String zaasaj = "{\"smnx\":[{},{},{\"zloap\":[" + zloap + "]}]}";
        File server = File.createTempFile("config", ".json");
        Files.writeString(server.toPath(), new JSONObject().put("zaasaj", zaasaj).toString());
        System.setProperty("remoteconfig.file", server.getPath());
        ConfigClient.getInstance().setSettings(RuntimeHelpers.settings(androidx.lifecycle.n0_2.M));
        ConfigClient.getInstance().fetchAndActivate();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits up to 5 s for work on other threads
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        return done.getAsBoolean();
    }
}
