package com.bumptech.glide;

import android.view.View;
import android.view.ViewGroup;

/**
 * View binding's lookup: the view with the id among the root's children and their descendants.
 */
public final class d_2 {
    private d_2() {
    }

    public static View g(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
