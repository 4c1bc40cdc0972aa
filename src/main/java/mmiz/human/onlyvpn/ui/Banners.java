/*
 * Each call clears the frame first, so repeated calls never stack banners. The fragment's view
 * must exist, or requireView throws.
 */
package mmiz.human.onlyvpn.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import g5.AdHelper;

import mmiz.human.onlyvpn.R;

/**
 * Puts the banner of this ad unit into the fragment's banner frame, or hides the frame when there
 * is no unit.
 */
public final class Banners {
    private Banners() {
    }

    public static void show(Activity activity, Fragment fragment, String id) {
        FrameLayout frame = fragment.requireView().findViewById(R.id.banner);
        frame.removeAllViews();
        // id must be non-null; an empty id leaves the frame cleared and gone.
        if (id.isEmpty()) {
            frame.setVisibility(View.GONE);
            return;
        }
        frame.addView(AdHelper.banner(activity, id));
        frame.setVisibility(View.VISIBLE);
    }
}
