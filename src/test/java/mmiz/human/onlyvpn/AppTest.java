/*
 * Robolectric tests of the main screen, each starting the app as a fresh launch through Run.start
 * after Run.serve has said what the config server holds. Run.serve with four ids writes and
 * activates a config whose fourth id is what these tests expect back as pendingTag; with no ids
 * the server is offline. Starts with both zappa and zap set skip the start fetch, as startFetch
 * and tagReadAtCreate show. The zapmxe extra drives the update prompt. Dialogs are looked up by
 * the fragment tags faq and up.
 */
package mmiz.human.onlyvpn;

import static androidx.core.view.GravityCompat.START;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.navigation.NavigationView;

import g5.AdActivity;

import mmiz.human.onlyvpn.ui.HumanFragment;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import screen.LoadingDialog;

import vpnmodel.VpnViewModel;

/** The main screen: start, drawer, header, remote config, update prompt, theme, reload on return. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Expected both as the text the drawer's share button sends and as the data of the intent the
     * forced update prompt opens.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=mmiz.human.onlyvpn";

    /**
     * Finds the DialogFragment added under tag and returns its Dialog; if no fragment was added
     * under that tag, the dereference throws NullPointerException, so a caller also proves the
     * dialog was opened.
     */
    static Dialog dialog(OnlyActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * The activity's view model must be the same instance kept in HumanActivity's static
     * viewModelStore, so state set on the launcher screen reaches this one; NewInstanceFactory
     * would make a fresh instance only if the store lacked one, and assertSame would then fail.
     */
    @Test
    public void startShowsHomeWithTheSharedViewModel() throws Exception {
        Run.serve();
        OnlyActivity activity = Run.start(new Intent()).get();
        assertSame(activity.getVpnViewModel(), new ViewModelProvider(HumanActivity.viewModelStore,
                new ViewModelProvider.NewInstanceFactory()).get(VpnViewModel.class));
        assertTrue(Run.shown(activity) instanceof HumanFragment);
    }

    @Test
    public void drawerGoesToTheConnectedScreen() throws Exception {
        Run.serve();
        OnlyActivity activity = Run.start(new Intent()).get();
        NavigationView navView = activity.getBinding().navView;
        assertEquals(160, navView.getLayoutParams().width);
        assertTrue(navView.getMenu().findItem(R.id.HumanFragment).isChecked());
        activity.getDrawerLayout().openDrawer(START);
        // The drawer only finishes sliding as frames are drawn, so a second passes and the window
        // draws before a menu item is chosen.
        Run.frame(activity);
        navView.getMenu().performIdentifierAction(R.id.OnlyFragment, 0);
        Run.frame(activity);
        // The connected screen, reached with no server picked on the home screen, is expected to
        // show Auto,USA in mmnzoalPLq.
        assertEquals("Auto,USA", Run.text(activity, R.id.mmnzoalPLq));
        assertTrue(navView.getMenu().findItem(R.id.OnlyFragment).isChecked());
        assertFalse(activity.getDrawerLayout().isDrawerOpen(START));
    }

    @Test
    public void headerAndDrawerFoot() throws Exception {
        Run.serve();
        OnlyActivity activity = Run.start(new Intent()).get();
        // Glide decodes the header animation on a background thread, so the test polls until ggml
        // holds a GifDrawable.
        assertTrue(Run.waitFor(() -> activity.getBinding().humanLayout.ggml.getDrawable() instanceof GifDrawable));
        activity.getBinding().humanLayout.slsB.performClick();
        Run.frame(activity);
        assertTrue(activity.getDrawerLayout().isDrawerOpen(START));
        // faq is expected to close the drawer and then show the dialog tagged faq.
        activity.getBinding().faq.performClick();
        Run.frame(activity);
        assertFalse(activity.getDrawerLayout().isDrawerOpen(START));
        assertTrue(dialog(activity, "faq").isShowing());
        activity.getBinding().mncbaw.performClick();
        // mncbaw starts a chooser; Intent.createChooser keeps the real share intent under
        // EXTRA_INTENT, and that intent's text must be the store link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startFetch() throws Exception {
        // Four ids give the server a config, so a normal start fetches behind a LoadingDialog.
        Run.serve("", "", "", "T0");
        OnlyActivity activity = Run.start(new Intent()).get();
        // The latest dialog must be that LoadingDialog, already dismissed by the time setup and
        // idle are done.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && !loading.isShowing());
        assertEquals("T0", activity.pendingTag);
        assertTrue(activity.getVpnViewModel().enabled && activity.getVpnViewModel().showing);
        // A start with zappa and zap makes no new dialog, so the latest dialog is still the one
        // from the first start.
        Run.start(new Intent().putExtra("zappa", true).putExtra("zap", true));
        assertSame(loading, ShadowDialog.getLatestDialog());
        // Offline, a normal start is expected to give an empty pendingTag even though T0 was
        // activated earlier in this test, and to create a new dialog that is not showing.
        Run.serve();
        assertEquals("", Run.start(new Intent()).get().pendingTag);
        assertFalse(ShadowDialog.getLatestDialog() == loading || ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tagReadAtCreate() throws Exception {
        // With no start fetch, pendingTag can only come from the config Run.serve activated before
        // the start.
        Intent noFetch = new Intent().putExtra("zappa", true).putExtra("zap", true);
        Run.serve("", "", "", "T1");
        assertEquals("T1", Run.start(noFetch).get().pendingTag);
        Run.serve("", "", "", "");
        assertEquals("", Run.start(noFetch).get().pendingTag);
        // One id gives zloap a single entry, so the fourth entry the tag comes from is absent; the
        // start is then expected to throw JSONException.
        Run.serve("");
        assertThrows(JSONException.class, () -> Run.start(noFetch));
    }

    @Test
    public void realtimeUpdate() throws Exception {
        Run.serve("", "", "", "T1");
        ActivityController<OnlyActivity> app = Run.start(new Intent());
        OnlyActivity activity = app.get();
        // RealtimeClient's watcher thread polls the server file every 200 ms and calls each
        // listener when it changes; the activity's listener is expected to activate the new config
        // and set pendingTag to T2.
        Run.serve("", "", "", "T2");
        assertTrue(Run.waitFor(() -> "T2".equals(activity.pendingTag)));
        // After destroy the listener must be gone from the handler's set t; otherwise the watcher
        // would keep calling into the destroyed activity.
        app.destroy();
        assertFalse(remoteconfig.ConfigClient.getInstance().realtimeHandler.t.contains(activity.updateListener));
    }

    @Test
    public void updatePrompt() throws Exception {
        Run.serve();
        // With zapmxe 201 the prompt can be declined, and pausing and resuming afterwards must
        // show it again without finishing the activity.
        ActivityController<OnlyActivity> optional = Run.start(new Intent().putExtra("zapmxe", 201));
        ((AlertDialog) dialog(optional.get(), "up")).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        optional.pause().resume();
        // AlertDialog delivers button clicks as Handler messages, so the looper must run before
        // their effects can be checked.
        Run.idle();
        assertTrue(dialog(optional.get(), "up").isShowing() && !optional.get().isFinishing());
        // With zapmxe 200 the prompt is expected to be non-cancelable and zapMode to be 0.
        OnlyActivity forced = Run.start(new Intent().putExtra("zapmxe", 200)).get();
        assertEquals(0, forced.zapMode);
        assertFalse(((DialogFragment) forced.getSupportFragmentManager().findFragmentByTag("up")).isCancelable());
        ((AlertDialog) dialog(forced, "up")).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Run.idle();
        assertEquals(STORE, shadowOf(forced).getNextStartedActivity().getDataString());
        assertTrue(forced.isFinishing());
    }

    @Test
    public void themes() throws Exception {
        Run.serve();
        OnlyActivity activity = Run.start(new Intent()).get();
        activity.applyTheme(activity, true);
        assertEquals(0xFFFFFFFF, activity.getBinding().faq.getCurrentTextColor());
        // getCreatedFromResId gives the mipmap the drawable was loaded from, so each theme is
        // checked by the resource it picks for slsB.
        assertEquals(R.mipmap.b_sslsdl, shadowOf(activity.getBinding().humanLayout.slsB.getDrawable()).getCreatedFromResId());
        activity.applyTheme(activity, false);
        assertEquals(activity.getColor(R.color.c_19), activity.getBinding().faq.getCurrentTextColor());
        assertEquals(R.mipmap.h_sslsdl, shadowOf(activity.getBinding().humanLayout.slsB.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reloadOnReturn() throws Exception {
        Run.serve();
        ActivityController<OnlyActivity> app = Run.start(new Intent());
        OnlyActivity activity = app.get();
        View overlay = activity.getBinding().humanLayout.slax;
        // After the first start the slax overlay is hidden.
        assertEquals(View.GONE, overlay.getVisibility());
        // A return from stop is expected to show slax and lock the drawer closed until the reload,
        // which runs off the main thread, ends and unlocks it.
        app.pause().stop().start();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.getDrawerLayout().getDrawerLockMode(START));
        assertTrue(overlay.isShown() && Run.waitFor(() -> !overlay.isShown()));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.getDrawerLayout().getDrawerLockMode(START));
        // With enabled true and a non-empty pendingTag, two quick returns must start only one
        // AdActivity, so the second getNextStartedActivity is null.
        activity.getVpnViewModel().enabled = true;
        activity.pendingTag = "T";
        app.pause().stop().start().stop().start();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Destroying the AdActivity runs the ad's dismissal callback; after it, slax is hidden and
        // showing is cleared.
        Robolectric.buildActivity(AdActivity.class, ad).setup().destroy();
        assertFalse(overlay.isShown() || activity.getVpnViewModel().showing);
        // With blocked set, a return is expected to leave the overlay hidden.
        activity.blocked = true;
        app.pause().stop().start();
        assertFalse(overlay.isShown());
    }
}
