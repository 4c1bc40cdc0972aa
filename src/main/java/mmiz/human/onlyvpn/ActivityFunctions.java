/*
 * Used together, PARENT_VIEW as the step and NAV_CONTROLLER as the test let a walk from a view
 * toward the root find the nearest NavController. The settings functions fill a fresh Settings
 * object, each with its own fetch interval.
 */
package mmiz.human.onlyvpn;

import android.view.View;

import androidx.navigation.NavController;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import remoteconfig.ConfigClient;

/**
 * Functions that OnlyActivity passes on: the view walk that finds the NavController, and the two
 * remote config settings.
 */
public final class ActivityFunctions {
    private ActivityFunctions() {
    }

    // A view's parent, or null at the top of the tree
    public static final Function1<View, View> PARENT_VIEW = view -> view.getParent() instanceof View
            ? (View) view.getParent()
            : null;

    // The NavController that navigation stores in a view's tag, plain or weakly held
    public static final Function1<View, NavController> NAV_CONTROLLER = view -> {
        // The tag key is navigation's own id resource, so this reads the same slot that navigation
        // writes.
        Object tag = view.getTag(androidx.navigation.R.id.nav_controller_view_tag);
        if (tag instanceof WeakReference) {
            // A cleared weak reference yields null, which falls through to the null return.
            tag = ((WeakReference<?>) tag).get();
        }
        // No tag, or a tag of another type, gives null so that a walk moves on to the parent.
        return tag instanceof NavController ? (NavController) tag : null;
    };

    // The start fetch always goes to the server
    public static final Function1<ConfigClient.Settings, Unit> FETCH_SETTINGS = settings -> {
        settings.minimumFetchIntervalInSeconds = 0;
        // Returns Unit only to fit the Function1 shape; the field write is the whole effect.
        return Unit.INSTANCE;
    };

    // Later fetches are served from the last one for an hour
    public static final Function1<ConfigClient.Settings, Unit> REALTIME_SETTINGS = settings -> {
        settings.minimumFetchIntervalInSeconds = 3600;
        return Unit.INSTANCE;
    };
}
