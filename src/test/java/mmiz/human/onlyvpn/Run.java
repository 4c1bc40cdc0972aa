/*
 * Helpers the tests share to set what the config server holds, launch the app and run the main
 * looper. serve writes a JSON file and points the remoteconfig.file property at it; ConfigClient
 * reads that file both for fetches and for RealtimeClient's watcher. start builds HumanActivity,
 * takes the activity it launched and builds OnlyActivity from that intent, so serve must come
 * first when a test needs a given config at create. Under Robolectric's paused main looper nothing
 * posted runs until frame, idle or waitFor is called.
 */
package mmiz.human.onlyvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import da.VpnManager;

import helpers.RuntimeHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mmiz.human.onlyvpn.hu.mmnsd.OpenVPNService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import remoteconfig.ConfigClient;

/** Starts the app as the launcher does, and plays the config server. */
public final class Run {
    // As in a new process (engine idle): HumanActivity, then the OnlyActivity it starts, with these extras
    public static ActivityController<OnlyActivity> start(Intent extras) {
        // Clearing the engine's static instance and reporting NOPROCESS undoes any connection a
        // previous test left, so the start sees no VPN running.
        OpenVPNService.instance = null;
        VpnManager.updateState("NOPROCESS");
        Robolectric.buildActivity(HumanActivity.class).setup();
        // The intent HumanActivity started is read from the application's shadow; if nothing was
        // started it is null, and putExtras throws NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<OnlyActivity> app = Robolectric.buildActivity(OnlyActivity.class, next.putExtras(extras));
        app.setup();
        // Runs the work that create, start and resume posted, so callers see the settled first
        // screen.
        idle();
        return app;
    }

    // The server's zaasaj with these ids at smnx[2].zloap[i].mnxaq[2][0], activated as by an earlier start;
    // no ids: offline
    public static void serve(String... ids) throws Exception {
        // Cleared first so that with no ids readServer gets a null file name; new File(null)
        // throws NullPointerException, which ConfigClient and RealtimeClient both handle as
        // offline.
        System.clearProperty("remoteconfig.file");
        if (ids.length == 0) {
            return;
        }
        JSONArray zloap = new JSONArray();
        for (String id : ids) {
            // Each id becomes an entry {"mnxaq":[[],[],[id]]}: the parsed [[],[]] gets the
            // one-element array appended at index 2.
            zloap.put(new JSONObject().put("mnxaq", new JSONArray("[[],[]]").put(new JSONArray().put(id))));
        }
        // The file maps zaasaj to this text as a JSON string, not as a nested object, so
        // getString("zaasaj") returns the whole document.
        String zaasaj = "{\"smnx\":[{},{},{\"zloap\":" + zloap + "}]}";
        File server = File.createTempFile("config", ".json");
        server.deleteOnExit();
        Files.writeString(server.toPath(), new JSONObject().put("zaasaj", zaasaj).toString());
        System.setProperty("remoteconfig.file", server.getPath());
        // The app's own fetch settings are applied first, so this fetch obeys the same minimum
        // interval.
        ConfigClient.getInstance().setSettings(RuntimeHelpers.settings(ActivityFunctions.FETCH_SETTINGS));
        // Makes the config active before start. If the last fetch falls within the minimum
        // interval, no file is read and activate returns false, so the earlier values stay active.
        ConfigClient.getInstance().fetchAndActivate();
    }

    @SuppressWarnings("unchecked")
    public static <T> T shown(OnlyActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // A second passes and the window draws, as on a device (the drawer slides on draws)
    public static void frame(Activity activity) {
        // Moves the looper clock one second ahead, running every task that falls due on the way,
        // such as OpenVPNService's delayed CONNECTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        // Draws into an offscreen bitmap the size of the decor view; if the decor has not been
        // laid out, its size is 0 and createBitmap throws IllegalArgumentException.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits up to 5 s for work on other threads
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks, sleeps 100 ms and runs posted main-thread work, at most 50 times; results from
        // other threads often arrive as posts, so idle is needed for them to land.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        return done.getAsBoolean();
    }
}
