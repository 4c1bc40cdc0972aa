/*
 * Checks each drawer item again on every destination change. The navigation view is held weakly so
 * the listener does not keep it alive. The first change after the view is collected unregisters
 * the listener from the controller it was built with.
 */
package navui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

/**
 * Checks the drawer item of the shown destination; drops itself once the drawer is gone.
 */
public final class NavViewDestinationListener implements NavController.OnDestinationChangedListener {
    final WeakReference<NavigationView> navViewReference;
    final NavController controller;

    public NavViewDestinationListener(WeakReference<NavigationView> navViewReference, NavController controller) {
        this.navViewReference = navViewReference;
        this.controller = controller;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // Checking items does not need the arguments, so they are dropped.
        onDestinationChanged(controller, destination);
    }

    public void onDestinationChanged(NavController controller, NavDestination destination) {
        NavigationView navView = navViewReference.get();
        if (navView == null) {
            // Removes itself from the stored controller, not the one passed in.
            this.controller.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = navView.getMenu();
        // Only top-level items are visited; items inside submenus keep their state.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Every item is set, so an item that matched before and no longer matches gets
            // unchecked.
            item.setChecked(shows(destination, item.getItemId()));
        }
    }

    // The destination or one of the graphs that hold it has this id
    static boolean shows(NavDestination destination, int id) {
        // Example: with destination X inside graph G, an item with G's id stays checked while X
        // shows. The root graph has no parent, which ends the loop.
        for (NavDestination shown = destination; shown != null; shown = shown.getParent()) {
            if (shown.getId() == id) {
                return true;
            }
        }
        return false;
    }
}
