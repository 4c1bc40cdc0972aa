package mmiz.human.onlyvpn;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static androidx.core.view.GravityCompat.START;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.navigation.NavigationView;

import g5.AdActivity;

import mmiz.human.onlyvpn.ui.HumanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vpnmodel.VpnViewModel;

/** The main screen: start, drawer, header, update prompt, theme, reload on return. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startShowsHomeWithTheSharedViewModel() throws Exception {
        Run.serve((String[]) null);
        OnlyActivity activity = Run.start(new Intent()).get();
        assertSame(activity.getVpnViewModel(), new ViewModelProvider(HumanActivity.viewModelStore,
                new ViewModelProvider.NewInstanceFactory()).get(VpnViewModel.class));
        assertTrue(Run.shown(activity) instanceof HumanFragment);
    }

    @Test
    public void drawerGoesToTheConnectedScreen() throws Exception {
        Run.serve((String[]) null);
        OnlyActivity activity = Run.start(new Intent()).get();
        NavigationView navView = activity.getBinding().navView;
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, navView.getLayoutParams().width);
        assertTrue(navView.getMenu().findItem(R.id.HumanFragment).isChecked());
        activity.getDrawerLayout().openDrawer(START);
        Run.frame(activity);
        navView.getMenu().performIdentifierAction(R.id.OnlyFragment, 0);
        Run.frame(activity);
        assertEquals("Auto,USA", ((TextView) activity.findViewById(R.id.mmnzoalPLq)).getText().toString());
        assertTrue(navView.getMenu().findItem(R.id.OnlyFragment).isChecked());
        assertFalse(activity.getDrawerLayout().isDrawerOpen(START));
    }

    @Test
    public void headerAndDrawerFoot() throws Exception {
        Run.serve((String[]) null);
        OnlyActivity activity = Run.start(new Intent()).get();
        DrawerLayout drawer = activity.getDrawerLayout();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(Run.waitFor(() -> activity.getBinding().humanLayout.v.getDrawable() instanceof GifDrawable));
        activity.getBinding().humanLayout.z.performClick();
        Run.frame(activity);
        assertTrue(drawer.isDrawerOpen(START));
        activity.getBinding().faq.performClick();
        Run.frame(activity);
        assertFalse(drawer.isDrawerOpen(START));
        DialogFragment faq = (DialogFragment) fragments.findFragmentByTag("faq");
        assertTrue(faq.getDialog().isShowing());
        faq.dismiss();
        Run.frame(activity);
        activity.getBinding().humanLayout.x.performClick();
        Run.frame(activity);
        assertTrue(((DialogFragment) fragments.findFragmentByTag("faq")).getDialog().isShowing());
        activity.getBinding().mncbaw.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.store_url), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updatePrompt() throws Exception {
        Run.serve((String[]) null);
        ActivityController<OnlyActivity> optional = Run.start(new Intent().putExtra("zapmxe", 201));
        Dialog dialog = ((DialogFragment) optional.get().getSupportFragmentManager().findFragmentByTag("up")).getDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Run.idle();
        assertFalse(dialog.isShowing() || optional.get().isFinishing());
        optional.pause().resume();
        Run.idle();
        assertTrue(((DialogFragment) optional.get().getSupportFragmentManager().findFragmentByTag("up")).getDialog().isShowing());

        OnlyActivity forced = Run.start(new Intent().putExtra("zapmxe", 200)).get();
        DialogFragment up = (DialogFragment) forced.getSupportFragmentManager().findFragmentByTag("up");
        assertFalse(up.isCancelable());
        assertEquals(0, forced.zapMode);
        androidx.appcompat.app.AlertDialog forcedDialog = (androidx.appcompat.app.AlertDialog) up.getDialog();
        assertEquals(GONE, forcedDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forcedDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Run.idle();
        assertEquals(forced.getString(R.string.store_url), shadowOf(forced).getNextStartedActivity().getDataString());
        assertTrue(forced.isFinishing());
    }

    @Test
    public void themes() throws Exception {
        Run.serve((String[]) null);
        OnlyActivity activity = Run.start(new Intent()).get();
        View decor = activity.getWindow().getDecorView();
        activity.applyTheme(activity, true);
        assertEquals(0xFF000000, ((ColorDrawable) activity.getDrawerLayout().getBackground()).getColor());
        assertEquals(0xFFFFFFFF, activity.getBinding().faq.getCurrentTextColor());
        assertEquals(R.mipmap.b_sslsdl, shadowOf(activity.getBinding().humanLayout.z.getDrawable()).getCreatedFromResId());
        assertEquals(1296, decor.getSystemUiVisibility());
        activity.applyTheme(activity, false);
        assertEquals(activity.getColor(R.color.c_19), activity.getBinding().mncbaw.getCurrentTextColor());
        assertEquals(R.mipmap.s_llsms_h, shadowOf(activity.getBinding().humanLayout.x.getDrawable()).getCreatedFromResId());
        assertEquals(9472, decor.getSystemUiVisibility());
    }

    @Test
    public void reloadOnReturn() throws Exception {
        Run.serve((String[]) null);
        ActivityController<OnlyActivity> app = Run.start(new Intent());
        OnlyActivity activity = app.get();
        View overlay = activity.getBinding().humanLayout.y;
        DrawerLayout drawer = activity.getDrawerLayout();
        assertEquals(GONE, overlay.getVisibility());
        // Not enabled: ServerTask fetches, then hides the overlay
        app.pause().stop().start();
        assertEquals(VISIBLE, overlay.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(START));
        assertTrue(Run.waitFor(() -> overlay.getVisibility() == GONE));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(START));
        // Enabled: the full-screen ad of pendingTag, then the overlay goes
        activity.getVpnViewModel().enabled = true;
        activity.pendingTag = "T";
        app.pause().stop().start();
        app.stop().start();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getVpnViewModel().showing);
        Robolectric.buildActivity(AdActivity.class, ad).setup().destroy();
        assertEquals(GONE, overlay.getVisibility());
        assertFalse(activity.getVpnViewModel().showing);
        activity.blocked = true;
        app.pause().stop().start();
        assertEquals(GONE, overlay.getVisibility());
    }
}
