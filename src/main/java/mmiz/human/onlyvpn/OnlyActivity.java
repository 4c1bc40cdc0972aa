/*
 * Sets up the main VPN screen. onCreate inflates a drawer layout and checks every required child
 * view, then builds the binding. It also takes a VpnViewModel from a store kept on HumanActivity,
 * wires the NavigationView to the NavController found above the nav host, and starts a
 * remote-config fetch and a realtime update listener. The binding, drawer, view model and
 * controller are deferred fields whose getters throw until onCreate sets them, so any method using
 * those getters needs onCreate to have finished. onPause, onStart and hideLoading share the
 * wasPaused and loading flags: a start after a pause shows a loading overlay and locks the drawer,
 * and hideLoading undoes both. onResume shows an update dialog chosen by zapMode, and onDestroy
 * unregisters the config update listener.
 */
package mmiz.human.onlyvpn;

import vpnmodel.LoadCallback;
import vpnmodel.UpdateCloseAction;
import vpnmodel.VpnViewModel;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.viewbinding.ViewBindings;

import binding.ActivityOnlyMainBinding;
import binding.HumanLayoutBinding;

import colors.ContextColors;

import collect.SequenceBuilders;

import com.bumptech.glide.Glide;
import com.google.android.gms.internal.ads.mq;
import com.google.android.material.navigation.NavigationView;

import compat.ActivityViews;

import helpers.RuntimeHelpers;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.Set;

import mapping.ClassMappings;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import navui.NavItemListener;
import navui.NavViewDestinationListener;

import org.json.JSONObject;

import realtime.RealtimeClient;

import reflection.ClassRef;
import reflection.ClassRefs;

import remoteconfig.ConfigClient;

import screen.AppContexts;
import screen.ClickListener;
import screen.ConfigObserver;
import screen.ConfigUpdateListener;
import screen.FaqClickListener;
import screen.LoadingDialog;
import screen.ServerTask;
import screen.UpdateDialog;

import seq.GeneratedSequence;
import seq.MappedSequence;
import seq.NonNullIterator;
import seq.NonNullSequence;

public final class OnlyActivity extends AppCompatActivity {
    public ActivityOnlyMainBinding binding;
    public DrawerLayout drawerLayout;
    public VpnViewModel vpnViewModel;
    public NavController navController;
    /**
     * Tag passed to VpnViewModel.load in onStart; it stays empty unless the remote config read in
     * onCreate gives a non-empty string.
     */
    public String pendingTag = "";
    /**
     * When true, onStart returns at once without touching the overlay or starting a load.
     */
    public boolean blocked;
    /**
     * Set by onPause and cleared by onStart, so the loading branch in onStart runs only on a start
     * that follows a pause.
     */
    public boolean wasPaused;
    /**
     * Blocks a second load while one is running; onStart sets it and only hideLoading clears it.
     */
    public boolean loading;
    /**
     * Read from the "zapmxe" intent extra; onResume acts only on 200 and 201, and resets it to 0
     * after 200.
     */
    public int zapMode;
    public boolean adShown;
    /**
     * Kept so onDestroy can remove this exact instance from the realtime listener set.
     */
    public ConfigUpdateListener updateListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Everything runs in one try so that checked exceptions, such as a JSONException from the
        // config parsing below, can be rethrown through sneakyThrow without a throws clause.
        try {
            super.onCreate(savedInstanceState);
            LayoutInflater layoutInflater = getLayoutInflater();
            // Inflated with no parent, so the root becomes the content view directly.
            View root = layoutInflater.inflate(R.layout.activity_only_main, null, false);
            DrawerLayout rootLayout = (DrawerLayout) root;
            // Id of the view that is looked up; reported if it is missing
            int missingId = R.id.faq;
            TextView faqView = ViewBindings.findChildViewById(root, R.id.faq);
            // A failed lookup falls out to a shared error at the end. A null faq or human_layout
            // drops to the final throw with missingId naming it, and a null mncbaw or nav_view
            // leaves through break lookup. A null child of human_layout falls to the throw just
            // after the nested blocks. Each check updates the id before the lookup, so a null
            // nav_view reports nav_view, not mncbaw.
            lookup: {
                if (faqView != null) {
                    missingId = R.id.human_layout;
                    View humanView = ViewBindings.findChildViewById(root, R.id.human_layout);
                    if (humanView != null) {
                        // Children of human_layout are searched inside that view and tracked with
                        // their own id, since their error message is resolved from humanView's
                        // resources.
                        int missingChildId = R.id.clclp;
                        ImageView clclpView = ViewBindings.findChildViewById(humanView, R.id.clclp);
                        if (clclpView != null) {
                            missingChildId = R.id.ggml;
                            ImageView ggmlView = ViewBindings.findChildViewById(humanView, R.id.ggml);
                            if (ggmlView != null) {
                                missingChildId = R.id.laos;
                                LinearLayoutCompat laosView = ViewBindings.findChildViewById(humanView, R.id.laos);
                                if (laosView != null) {
                                    missingChildId = R.id.sha_po;
                                    ImageView shaPoView = ViewBindings.findChildViewById(humanView, R.id.sha_po);
                                    if (shaPoView != null) {
                                        missingChildId = R.id.slax;
                                        FrameLayout slaxView = ViewBindings.findChildViewById(humanView, R.id.slax);
                                        if (slaxView != null) {
                                            missingChildId = R.id.sls_b;
                                            ImageView slsBView = ViewBindings.findChildViewById(humanView, R.id.sls_b);
                                            if (slsBView != null) {
                                                HumanLayoutBinding humanLayout = new HumanLayoutBinding(
                                                        (ConstraintLayout) humanView, clclpView,
                                                        ggmlView, laosView, shaPoView, slaxView, slsBView);
                                                missingId = R.id.mncbaw;
                                                TextView mncbawView = ViewBindings.findChildViewById(root, R.id.mncbaw);
                                                if (mncbawView != null) {
                                                    missingId = R.id.nav_view;
                                                    NavigationView navViewFound = ViewBindings.findChildViewById(root,
                                                            R.id.nav_view);
                                                    if (navViewFound != null) {
                                                        // rootLayout is passed twice, once as the binding
                                                        // root and once as its drawer layout.
                                                        binding = new ActivityOnlyMainBinding(rootLayout, rootLayout,
                                                                faqView, humanLayout, mncbawView, navViewFound);
                                                        // setContentView must come before the nav host
                                                        // lookup below, because findViewById and
                                                        // requireViewById only search views attached to this
                                                        // activity.
                                                        setContentView((DrawerLayout) getBinding().root);
                                                        ClassRef viewModelClass = ClassRefs.get(VpnViewModel.class);
                                                        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                                                        // The store comes from a static field on
                                                        // HumanActivity rather than from this activity. The
                                                        // VpnViewModel is therefore the instance held in
                                                        // that store and is not tied to this activity's own
                                                        // store. The field must already be set when this
                                                        // screen is created.
                                                        ViewModelStore store = HumanActivity.viewModelStore;
                                                        RuntimeHelpers.checkNotNull(store);
                                                        vpnViewModel = (VpnViewModel) new ViewModelProvider(store, factory)
                                                                .get(ClassMappings.javaClassOf(viewModelClass));
                                                        NavigationView navView = (NavigationView) getBinding().navView;
                                                        RuntimeHelpers.checkNotNullExpression(navView, "binding.navView");
                                                        DrawerLayout drawer = (DrawerLayout) getBinding().drawerLayout;
                                                        RuntimeHelpers.checkNotNullExpression(drawer,
                                                                "binding.drawerLayout");
                                                        drawerLayout = drawer;
                                                        View hostView;
                                                        // requireViewById exists only from API 28; older
                                                        // versions use findViewById and throw the same kind
                                                        // of exception by hand when the id is absent.
                                                        if (Build.VERSION.SDK_INT >= 28) {
                                                            hostView = (View) ActivityViews.requireViewById(this,
                                                                    R.id.nav_host_fragment_content_main);
                                                        } else {
                                                            hostView = findViewById(R.id.nav_host_fragment_content_main);
                                                            if (hostView == null) {
                                                                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
                                                            }
                                                        }
                                                        RuntimeHelpers.checkNotNullExpression(hostView,
                                                                "requireViewById<View>(activity, viewId)");
                                                        // Walks up from the host view to the first view carrying a NavController
                                                        GeneratedSequence parents = SequenceBuilders.generate(hostView,
                                                                ActivityFunctions.PARENT_VIEW);
                                                        MappedSequence controllers = new MappedSequence(parents,
                                                                ActivityFunctions.NAV_CONTROLLER, 1);
                                                        NonNullSequence nonNullControllers = new NonNullSequence(
                                                                controllers);
                                                        NonNullIterator iterator = new NonNullIterator(
                                                                nonNullControllers);
                                                        // Only the first non-null controller is taken, and
                                                        // the walk stops there; an empty result means no
                                                        // view from the host upward carries a NavController.
                                                        NavController found = (NavController) (iterator.hasNext()
                                                                ? iterator.next()
                                                                : null);
                                                        if (found == null) {
                                                            throw new IllegalStateException("Activity " + this
                                                                    + " does not have a NavController set on 2131231087");
                                                        }
                                                        navController = found;
                                                        NavController controller = getNavController();
                                                        // Drawer item selections are routed to the
                                                        // controller.
                                                        navView.setNavigationItemSelectedListener(
                                                                new NavItemListener(controller, 0, navView));
                                                        // Held weakly so that the destination listener,
                                                        // which the controller keeps, does not keep the
                                                        // navigation view alive.
                                                        WeakReference<NavigationView> reference = new WeakReference<>(
                                                                navView);
                                                        NavViewDestinationListener destinationListener = new NavViewDestinationListener(
                                                                reference, controller);
                                                        controller.addOnDestinationChangedListener(destinationListener);
                                                        Deque<NavBackStackEntry> backQueue = controller.getBackStack();
                                                        // Calls the listener once with the current top
                                                        // destination, so the navigation view reflects it
                                                        // right away instead of at the next navigation. With
                                                        // an empty back stack there is nothing to reflect
                                                        // yet.
                                                        if (!backQueue.isEmpty()) {
                                                            destinationListener.onDestinationChanged(controller,
                                                                    backQueue.getLast().getDestination());
                                                        }
                                                        ViewGroup.LayoutParams layoutParams = navView.getLayoutParams();
                                                        // Drawer width becomes half the screen width in
                                                        // pixels: 1080 px gives 540 px, and integer division
                                                        // drops the half pixel for odd widths.
                                                        layoutParams.width = getResources().getDisplayMetrics().widthPixels
                                                                / 2;
                                                        navView.setLayoutParams(layoutParams);
                                                        // Loaded through the application context, so Glide
                                                        // ties this request to the application lifecycle
                                                        // rather than the activity's.
                                                        Glide.with(AppContexts.application()).asGif()
                                                                .load(R.drawable.olsl_apqq)
                                                                .into(getBinding().humanLayout.ggml);
                                                        FragmentManager fragmentManager = getSupportFragmentManager();
                                                        RuntimeHelpers.checkNotNullExpression(fragmentManager,
                                                                "supportFragmentManager");
                                                        getBinding().humanLayout.slsB
                                                                .setOnClickListener(new ClickListener(this, 0));
                                                        getBinding().humanLayout.shaPo
                                                                .setOnClickListener(new FaqClickListener(0, fragmentManager));
                                                        ((TextView) getBinding().mncbaw)
                                                                .setOnClickListener(new ClickListener(this, 1));
                                                        ((TextView) getBinding().faq)
                                                                .setOnClickListener(new ClickListener(this, 2));
                                                        // The three extras are read once here; zapMode is
                                                        // kept for onResume, and the two booleans decide the
                                                        // config work below.
                                                        boolean zappaExtra = getIntent().getBooleanExtra("zappa", false);
                                                        boolean zapExtra = getIntent().getBooleanExtra("zap", false);
                                                        zapMode = getIntent().getIntExtra("zapmxe", 0);
                                                        // With "zappa" set, pendingTag comes from a nested
                                                        // path in the "zaasaj" config string:
                                                        // smnx[2].zloap[3].mnxaq[2][0]. A missing key or
                                                        // index throws a JSONException, which the outer
                                                        // catch rethrows, so onCreate fails.
                                                        if (zappaExtra) {
                                                            String configJson = ConfigClient.getInstance()
                                                                    .getString("zaasaj");
                                                            String tag = new JSONObject(configJson).getJSONArray("smnx")
                                                                    .getJSONObject(2).getJSONArray("zloap")
                                                                    .getJSONObject(3).getJSONArray("mnxaq")
                                                                    .getJSONArray(2).get(0).toString();
                                                            // An empty value leaves pendingTag at its default
                                                            // instead of overwriting it.
                                                            if (tag.length() > 0) {
                                                                pendingTag = tag;
                                                            }
                                                        }
                                                        // The fetch is skipped only when both extras are
                                                        // true. In every other case the loading dialog is
                                                        // shown first and handed to the completion observer
                                                        // together with both flags.
                                                        if (!zappaExtra || !zapExtra) {
                                                            FragmentManager dialogFragmentManager = getSupportFragmentManager();
                                                            RuntimeHelpers.checkNotNullExpression(dialogFragmentManager,
                                                                    "supportFragmentManager");
                                                            LoadingDialog loadingDialog = new LoadingDialog(this);
                                                            loadingDialog.show();
                                                            ConfigClient fetchClient = RuntimeHelpers.remoteConfig();
                                                            fetchClient.setSettings(
                                                                    RuntimeHelpers.settings(ActivityFunctions.FETCH_SETTINGS));
                                                            // Passing the activity scopes the completion
                                                            // listener to it; the Task API removes
                                                            // activity-scoped listeners when that activity
                                                            // stops.
                                                            fetchClient.fetchAndActivate().addOnCompleteListener(this,
                                                                    new ConfigObserver(loadingDialog, zapExtra,
                                                                            fetchClient, this, zappaExtra,
                                                                            dialogFragmentManager));
                                                        }
                                                        // A second client is configured with realtime
                                                        // settings, separate from the fetch client above.
                                                        ConfigClient updateClient = RuntimeHelpers.remoteConfig();
                                                        updateClient.setSettings(
                                                                RuntimeHelpers.settings(ActivityFunctions.REALTIME_SETTINGS));
                                                        updateListener = new ConfigUpdateListener(
                                                                updateClient, this);
                                                        // Registers the update listener and starts realtime updates
                                                        mq realtimeHandler = updateClient.realtimeHandler;
                                                        // Adding the listener, the emptiness check and the
                                                        // start all run while holding the handler's monitor,
                                                        // the same one onDestroy takes. The nested block on
                                                        // the same object does not deadlock because Java
                                                        // monitors are reentrant.
                                                        synchronized (realtimeHandler) {
                                                            ((Set) realtimeHandler.t).add(updateListener);
                                                            synchronized (realtimeHandler) {
                                                                if (!((Set) realtimeHandler.t).isEmpty()) {
                                                                    ((RealtimeClient) realtimeHandler.u).start(0L);
                                                                }
                                                            }
                                                        }
                                                        // Normal exit; every path that does not reach here
                                                        // ends in one of the throws below.
                                                        return;
                                                    }
                                                }
                                                break lookup;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Resolved from humanView's resources; a null ggml, for example, gives a
                        // message ending in that id's resource name.
                        String resourceName = humanView.getResources().getResourceName(missingChildId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
            }
            // Reached when faq, human_layout, mncbaw or nav_view is missing.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Recolors the drawer, navigation view, texts and human_layout children to black or white and
     * swaps the icon set. It also colors both system bars and sets the decor view's system UI
     * flags. Views come from this instance's binding, while window colors and flags go to the
     * activity argument. The getters throw unless onCreate has run.
     */
    public final void applyTheme(OnlyActivity activity, boolean dark) {
        RuntimeHelpers.checkNotNullParameter(activity, "activity");
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        View decorView = activity.getWindow().getDecorView();
        RuntimeHelpers.checkNotNullExpression(decorView, "activity.window.decorView");
        // A value of 1 means the matching light bar flag is added below. The light branch sets
        // lightNavigationBar and keeps lightStatusBar, and the dark branch clears lightStatusBar
        // and leaves lightNavigationBar at 0.
        int lightNavigationBar = 0;
        int lightStatusBar = 1;
        if (dark) {
            getDrawerLayout().setBackgroundColor(getColor(R.color.black));
            ((NavigationView) getBinding().navView).setBackgroundColor(getColor(R.color.black));
            ((TextView) getBinding().mncbaw).setTextColor(getColor(R.color.white));
            ((TextView) getBinding().faq).setTextColor(getColor(R.color.white));
            getBinding().humanLayout.laos.setBackgroundColor(getColor(R.color.black));
            getBinding().humanLayout.slsB.setImageResource(R.mipmap.b_sslsdl);
            getBinding().humanLayout.shaPo.setImageResource(R.mipmap.s_llsms_hhs);
            getBinding().humanLayout.clclp.setImageResource(R.mipmap.mnssa_ppls);
            int navigationBarColor = ContextColors.getColor(activity, R.color.black);
            activity.getWindow().setNavigationBarColor(navigationBarColor);
            int statusBarColor = ContextColors.getColor(activity, R.color.black);
            activity.getWindow().setStatusBarColor(statusBarColor);
            // Over the black bars both light flags, 0x2000 and 0x10, stay off.
            lightStatusBar = 0;
        } else {
            getDrawerLayout().setBackgroundColor(getColor(R.color.white));
            ((NavigationView) getBinding().navView).setBackgroundColor(getColor(R.color.white));
            ((TextView) getBinding().mncbaw).setTextColor(getColor(R.color.c_19));
            ((TextView) getBinding().faq).setTextColor(getColor(R.color.c_19));
            getBinding().humanLayout.laos.setBackgroundColor(getColor(R.color.white));
            getBinding().humanLayout.slsB.setImageResource(R.mipmap.h_sslsdl);
            getBinding().humanLayout.shaPo.setImageResource(R.mipmap.s_llsms_h);
            getBinding().humanLayout.clclp.setImageResource(R.mipmap.hs_h_tiit);
            int navigationBarColor = ContextColors.getColor(activity, R.color.white);
            activity.getWindow().setNavigationBarColor(navigationBarColor);
            int statusBarColor = ContextColors.getColor(activity, R.color.white);
            activity.getWindow().setStatusBarColor(statusBarColor);
            lightNavigationBar = 1;
        }
        int flags;
        // The result is built from these numbers: a dark theme gives 1280. A light theme gives
        // 1280 | 0x2000 = 9472, and on API 26+ 9472 | 0x10 = 9488.
        if (Build.VERSION.SDK_INT >= 26 && lightNavigationBar != 0) {
            // 1296 is 1280 with 0x10 added; that bit is applied only from API 26 and only in the
            // light theme.
            flags = 1296;
        } else {
            flags = 1280;
        }
        // 0x2000 is added only while lightStatusBar is still 1, which happens only in the light
        // branch.
        decorView.setSystemUiVisibility(lightStatusBar != 0 ? flags | 0x2000 : flags);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int mode = zapMode;
        // 201 shows UpdateDialog(false) and leaves zapMode unchanged, so that dialog appears again
        // on every resume. 200 shows UpdateDialog(true) and then resets zapMode to 0, so it
        // appears once. Any other value shows nothing.
        if (201 == mode) {
            UpdateDialog up = new UpdateDialog(false);
            // Both cases add the dialog under the tag "up" in the support fragment manager.
            up.show(getSupportFragmentManager(), "up");
            up.onClose = new UpdateCloseAction(this, 0);
        } else if (200 == mode) {
            UpdateDialog up = new UpdateDialog(true);
            up.show(getSupportFragmentManager(), "up");
            up.onClose = new UpdateCloseAction(this, 1);
            zapMode = 0;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // A blocked screen skips every overlay change and every load.
        if (blocked) return;
        // Only a start after onPause shows the overlay; a first start, with wasPaused false, just
        // hides it.
        if (wasPaused) {
            wasPaused = false;
            // wasPaused is cleared even when an earlier load is still running, and that load is
            // not repeated.
            if (loading) return;
            loading = true;
            // Mode 1 locks the drawer closed during loading; hideLoading sets mode 0 to unlock it.
            getDrawerLayout().setDrawerLockMode(1);
            getBinding().humanLayout.slax.setVisibility(View.VISIBLE);
            // The view model loads with pendingTag only when it is enabled and not already
            // showing; otherwise a ServerTask starts instead. Either way, loading stays true, and
            // later starts skip this block, until hideLoading runs.
            if (getVpnViewModel().enabled && !getVpnViewModel().showing) getVpnViewModel().load(this, new LoadCallback(this, 1), pendingTag);
            else new ServerTask(this).start();
        } else getBinding().humanLayout.slax.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marks that the next onStart follows a pause, which makes it show the overlay.
        wasPaused = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The handler is taken from RuntimeHelpers.remoteConfig() rather than the client stored in
        // onCreate, and the removal holds the same monitor that registration used.
        mq realtimeHandler = RuntimeHelpers.remoteConfig().realtimeHandler;
        synchronized (realtimeHandler) {
            ((Set) realtimeHandler.t).remove(updateListener);
        }
    }

    /**
     * Reverses the start of a load: it clears loading so the next start after a pause can load
     * again, unlocks the drawer and hides the slax overlay.
     */
    public final void hideLoading() {
        loading = false;
        getDrawerLayout().setDrawerLockMode(0);
        getBinding().humanLayout.slax.setVisibility(View.GONE);
    }

    /**
     * Deferred-field getter: an unset binding goes to throwUninitialized, and the following throw
     * null raises a NullPointerException if that helper ever returns.
     */
    public final ActivityOnlyMainBinding getBinding() {
        ActivityOnlyMainBinding binding = this.binding;
        if (binding == null) {
            RuntimeHelpers.throwUninitialized("binding");
            throw null;
        }
        return binding;
    }

    /**
     * Same pattern as getBinding, for the drawer layout assigned in onCreate.
     */
    public final DrawerLayout getDrawerLayout() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            RuntimeHelpers.throwUninitialized("drawerLayout");
            throw null;
        }
        return drawerLayout;
    }

    /**
     * Same pattern, for the view model obtained in onCreate from HumanActivity's store.
     */
    public final VpnViewModel getVpnViewModel() {
        VpnViewModel vpnViewModel = this.vpnViewModel;
        if (vpnViewModel == null) {
            RuntimeHelpers.throwUninitialized("vpnViewModel");
            throw null;
        }
        return vpnViewModel;
    }

    /**
     * Same pattern, for the controller found from the nav host view in onCreate.
     */
    public final NavController getNavController() {
        NavController navController = this.navController;
        if (navController == null) {
            RuntimeHelpers.throwUninitialized("navController");
            throw null;
        }
        return navController;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged while
        // the compiler treats it as unchecked at the call site.
        throw (T) thrown;
    }
}
