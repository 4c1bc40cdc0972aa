/*
 * Robolectric tests of the home and connected screens, driven by clicks and by the states reported
 * to VpnManager. OpenVPNService reports CONNECTING when started and CONNECTED a second later, and
 * the screens react once Run.idle or Run.frame runs the looper. In the four config ids given to
 * start, the first is the full-screen ad shown before a connect, and the second and third are the
 * banner units of the home and connected screens, as connectAfterTheAdAndThePermission and
 * bannersOfTheConfig show.
 */
package mmiz.human.onlyvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import da.VpnManager;

import g5.AdActivity;

import java.time.Duration;

import mmiz.human.onlyvpn.hu.mmnsd.OpenVPNService;
import mmiz.human.onlyvpn.ui.HumanFragment;
import mmiz.human.onlyvpn.ui.OnlyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/** The home and connected screens: protocol, connect, cancel, banners, traffic, disconnect, back. */
@RunWith(RobolectricTestRunner.class)
public class VpnTest {
    // No start fetch, no start ad
    static ActivityController<OnlyActivity> start(String... ids) throws Exception {
        Run.serve(ids);
        return Run.start(new Intent().putExtra("zappa", true).putExtra("zap", true));
    }

    /**
     * AdHelper.banner sets a banner's content description to its unit id, so this returns the unit
     * the frame's first child was made for.
     */
    static CharSequence banner(Activity activity) {
        return ((FrameLayout) activity.findViewById(R.id.banner)).getChildAt(0).getContentDescription();
    }

    /**
     * Creates the service and delivers one start command, as the system would after startService;
     * the service ignores the intent, so null works too.
     */
    static void runEngine(Intent intent) {
        Robolectric.buildService(OpenVPNService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void pickTheProtocol() throws Exception {
        OnlyActivity activity = start("", "", "", "").get();
        HumanFragment home = Run.shown(activity);
        // At first, useTcp must agree with whether TCP,USA is the selection.
        assertEquals(home.getSelectedConnection().equals("TCP,USA"), home.getUseTcp());
        home.setSelectedConnection("UDP,USA");
        // mncbAsx opens a list of three connections; item 2 is expected to select TCP,USA and set
        // useTcp.
        activity.findViewById(R.id.mncbAsx).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, options.getCount());
        shadowOf(options).performItemClick(2);
        assertEquals("TCP,USA", Run.text(activity, R.id.mncbAsx));
        assertEquals("TCP,USA", home.getSelectedServer());
        assertTrue(home.getUseTcp());
        home.selectConnection("Auto,USA");
        assertFalse(home.getUseTcp());
    }

    @Test
    public void connectAfterTheAdAndThePermission() throws Exception {
        // A non-empty first id makes a connect show a full-screen ad first.
        ActivityController<OnlyActivity> app = start("full", "", "", "");
        OnlyActivity activity = app.get();
        HumanFragment home = Run.shown(activity);
        activity.findViewById(R.id.startLink).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // Pausing around the ad screen mirrors the app leaving for it; destroying AdActivity runs
        // the dismissal callback, which continues the connect.
        app.pause();
        Robolectric.buildActivity(AdActivity.class, ad).setup().destroy();
        app.resume();
        // The activity started for a result is answered with RESULT_OK, and the app is then
        // expected to start the service with a protocol extra that matches useTcp.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        Intent vpn = shadowOf(activity).getNextStartedService();
        assertEquals(home.getUseTcp() ? "TCP" : "UDP", vpn.getStringExtra("protocol"));
        runEngine(vpn);
        // Half a second after CONNECTING, before the CONNECTED report at one second, progress is
        // expected between 15 and 19 and shown as, for example, 17%.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int progress = home.getCurrentVpnState();
        assertTrue(progress >= 15 && progress < 20);
        assertEquals(progress + "%", Run.text(activity, R.id.progress));
        // frame passes the one-second CONNECTED report, after which the connected screen should
        // show the selected server and have a speed monitor.
        Run.frame(activity);
        assertEquals(home.getSelectedServer(), Run.text(activity, R.id.mmnzoalPLq));
        assertNotNull(((OnlyFragment) Run.shown(activity)).getSpeedMonitor());
        assertEquals(1280, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void permissionDenied() throws Exception {
        OnlyActivity activity = start("", "", "", "").get();
        activity.findViewById(R.id.startLink).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // A denied permission must give this toast and start no service.
        assertEquals("No permission to open !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void cancelWhileConnecting() throws Exception {
        // ShadowVpnService makes VpnService.prepare return null, so no permission screen is needed
        // and the service starts on the click.
        ShadowVpnService.setPrepareResult(null);
        OnlyActivity activity = start("", "", "", "").get();
        activity.findViewById(R.id.zmkaiLo).performClick();
        activity.findViewById(R.id.startLink).performClick();
        runEngine(shadowOf(activity).getNextStartedService());
        Run.idle();
        // Clicking zmkaiLo while connecting is expected to stop the engine and reset progress to
        // 0%.
        activity.findViewById(R.id.zmkaiLo).performClick();
        Run.frame(activity);
        assertNull(OpenVPNService.instance);
        assertEquals("0%", Run.text(activity, R.id.progress));
    }

    @Test
    public void bannersOfTheConfig() throws Exception {
        OnlyActivity activity = start("", "B1", "C1", "").get();
        assertEquals("B1", banner(activity));
        activity.getNavController().navigate(R.id.OnlyFragment);
        Run.idle();
        assertEquals("C1", banner(activity));
        // With empty banner ids, the banner frame is hidden.
        assertEquals(View.GONE, start("", "", "", "").get().findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void trafficAndEngineStop() throws Exception {
        OnlyActivity activity = start("", "", "", "").get();
        Bundle arguments = new Bundle();
        // zmakspp carries the server label to the connected screen.
        arguments.putString("zmakspp", "TCP,USA");
        activity.getNavController().navigate(R.id.action_HumanFragment_to_OnlyFragment, arguments);
        // CONNECTED is reported directly, with no service running.
        VpnManager.updateState("CONNECTED");
        Run.idle();
        OnlyFragment connected = Run.shown(activity);
        assertEquals("TCP,USA", Run.text(activity, R.id.mmnzoalPLq));
        assertNotNull(connected.getSpeedMonitor());
        // Running pollers post their own counts each second; ours shows between them
        assertTrue(Run.waitFor(() -> {
            // 2048 and 1024 bytes show as 2.05 kB and 1.02 kB, counted in 1000-byte units: 2048 /
            // 1000 = 2.048, rounded to 2.05.
            VpnManager.updateByteCount(2048, 1024);
            return "2.05 kB1.02 kB".equals(Run.text(activity, R.id.bytesIn) + Run.text(activity, R.id.bytesOut));
        }));
        // NOPROCESS must return to the home screen and remove the connected screen's callback from
        // VpnManager.callbacks, so it no longer receives states.
        VpnManager.updateState("NOPROCESS");
        Run.idle();
        assertTrue(Run.shown(activity) instanceof HumanFragment);
        assertEquals(9488, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertFalse(VpnManager.callbacks.contains(connected.vpnCallback));
    }

    @Test
    public void disconnectAndBack() throws Exception {
        OnlyActivity activity = start("", "", "", "").get();
        // A null intent still sets instance and reports CONNECTING, so the connected screen opens
        // with an engine to stop.
        runEngine(null);
        activity.getNavController().navigate(R.id.OnlyFragment);
        Run.frame(activity);
        // On the connected screen, startLink is expected to disconnect and return home.
        activity.findViewById(R.id.startLink).performClick();
        Run.idle();
        assertNull(OpenVPNService.instance);
        assertTrue(Run.shown(activity) instanceof HumanFragment);
        activity.getNavController().navigate(R.id.OnlyFragment);
        // Back from the connected screen goes home, and back from home finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Run.idle();
        assertTrue(Run.shown(activity) instanceof HumanFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
