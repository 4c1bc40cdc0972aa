/*
 * Keeps a constraint layout root and six child views as final fields: four image views, a linear
 * layout and a frame layout. Nothing is looked up here; the caller passes views already found.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of human_layout.xml.
 */
public final class HumanLayoutBinding {
    public final ConstraintLayout root;
    public final ImageView clclp;
    public final ImageView ggml;
    public final LinearLayoutCompat laos;
    public final ImageView shaPo;
    public final FrameLayout slax;
    public final ImageView slsB;

    /**
     * Four arguments share the ImageView type. Swapping two of them still compiles but binds the
     * wrong views, so the order must match the field order.
     */
    public HumanLayoutBinding(ConstraintLayout root, ImageView clclp, ImageView ggml, LinearLayoutCompat laos,
            ImageView shaPo, FrameLayout slax, ImageView slsB) {
        this.root = root;
        this.clclp = clclp;
        this.ggml = ggml;
        this.laos = laos;
        this.shaPo = shaPo;
        this.slax = slax;
        this.slsB = slsB;
    }
}
