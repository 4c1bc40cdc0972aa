package androidx.appcompat.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of human_layout.xml: t root, u clclp, v ggml, w laos, x sha_po, y slax, z sls_b.
 */
public final class d4_2 {
    public final ConstraintLayout t;
    public final ImageView u;
    public final ImageView v;
    public final LinearLayoutCompat w;
    public final ImageView x;
    public final FrameLayout y;
    public final ImageView z;

    public d4_2(ConstraintLayout t, ImageView u, ImageView v, LinearLayoutCompat w, ImageView x, FrameLayout y,
            ImageView z) {
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
