/*
 * Handles drawer menu taps by navigating to the destination whose id matches the item. The drawer
 * is closed only when that navigation happened, and it is found as the navigation view's direct
 * parent.
 */
package navui;

import android.view.MenuItem;
import android.view.ViewParent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

public final class NavItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final NavController controller;
    final NavigationView navView;

    public NavItemListener(NavController controller, int kind, NavigationView navView) {
        this.controller = controller;
        this.navView = navView;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // False when no destination matches the item or the navigation fails.
        boolean handled = NavigationUI.onNavDestinationSelected(item, controller);
        ViewParent parent = navView.getParent();
        // A failed tap leaves the drawer open. A navigation view whose direct parent is not a
        // DrawerLayout is never closed here.
        if (handled && parent instanceof DrawerLayout) {
            ((DrawerLayout) parent).closeDrawer(navView);
        }
        // NavigationView uses this result to decide whether to show the item as selected.
        return handled;
    }
}
