/*
 * Finds a view in an activity by id through ActivityCompat, which throws IllegalArgumentException
 * rather than returning null when no view has that id.
 */
package compat;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

public final class ActivityViews {
    private ActivityViews() {
    }

    public static View requireViewById(Activity activity, int id) {
        return ActivityCompat.requireViewById(activity, id);
    }
}
