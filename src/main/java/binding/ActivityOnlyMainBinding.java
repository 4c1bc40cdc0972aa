/*
 * Holds a drawer layout and the views inside it as final fields, set once in the constructor and
 * then read directly. The nested home layout comes in as its own binding object.
 */
package binding;

import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class ActivityOnlyMainBinding {
    /**
     * root and drawerLayout have the same type, so callers may pass one view for both. Code
     * holding either field gets the same drawer operations.
     */
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final TextView faq;
    /**
     * Views of the nested layout are reached through this binding's fields, not through this
     * class.
     */
    public final HumanLayoutBinding humanLayout;
    public final TextView mncbaw;
    public final NavigationView navView;

    public ActivityOnlyMainBinding(DrawerLayout root, DrawerLayout drawerLayout, TextView faq,
            HumanLayoutBinding humanLayout, TextView mncbaw, NavigationView navView) {
        this.root = root;
        this.drawerLayout = drawerLayout;
        this.faq = faq;
        this.humanLayout = humanLayout;
        this.mncbaw = mncbaw;
        this.navView = navView;
    }
}
