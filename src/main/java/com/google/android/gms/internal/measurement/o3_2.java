package com.google.android.gms.internal.measurement;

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
public final class o3_2 {
    private o3_2() {
    }

    public static void g(Activity activity, Fragment fragment, String id) {
        FrameLayout frame = fragment.requireView().findViewById(R.id.banner);
        frame.removeAllViews();
        if (id.isEmpty()) {
            frame.setVisibility(View.GONE);
            return;
        }
        frame.addView(AdHelper.banner(activity, id));
        frame.setVisibility(View.VISIBLE);
    }
}
