/*
 * Routes connected-screen clicks by kind. Kind 0 opens the host OnlyActivity's drawer from the
 * start edge, kind 1 asks the fragment to disconnect, and other kinds do nothing.
 */
package ea

import android.view.View
import androidx.core.view.GravityCompat
import mmiz.human.onlyvpn.OnlyActivity
import mmiz.human.onlyvpn.ui.OnlyFragment

/** Connected screen clicks: 0 menu, 1 disconnect. */
class OnlyClickHandler(private val fragment: OnlyFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The cast requires an OnlyActivity host.
            0 -> (fragment.requireActivity() as OnlyActivity).drawerLayout.openDrawer(GravityCompat.START)
            1 -> fragment.disconnectVpn()
        }
    }
}
