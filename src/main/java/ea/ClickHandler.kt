/*
 * Routes home-screen clicks by kind to the drawer, a server picker, the stop path or the connect
 * path. The picker writes the chosen index and name back into the fragment, so it reopens with
 * that choice checked, and hands the name to selectConnection.
 */
package ea

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import mmiz.human.onlyvpn.OnlyActivity
import mmiz.human.onlyvpn.R
import mmiz.human.onlyvpn.ui.HumanFragment
import u3.VpnActions

/** Home screen clicks: 0 menu, 1 the server label, 2 cancel, 3 connect. */
class ClickHandler(private val fragment: HumanFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The host must be OnlyActivity; any other host throws ClassCastException on every click.
        val activity = fragment.requireActivity() as OnlyActivity
        when (kind) {
            0 -> activity.drawerLayout.openDrawer(GravityCompat.START)
            1 -> AlertDialog.Builder(activity)
                .setTitle(R.string.choose_server)
                .setSingleChoiceItems(fragment.connectionOptions.toTypedArray(), fragment.selectedIndex) { dialog, which ->
                    val choice = fragment.connectionOptions[which]
                    fragment.selectedIndex = which
                    fragment.selectedServer = choice
                    fragment.selectConnection(choice)
                    // _binding is null once the fragment's view is gone. The safe call then skips
                    // the label, while the choice is still stored.
                    fragment._binding?.mncbAsx?.text = choice
                    dialog.dismiss()
                }
                .show()
            2 -> fragment.stopVPN(true)
            3 -> {
                // Set before the ad flow so that StatusCallback later calls stopVPN(false) on a
                // NOPROCESS for this attempt.
                fragment.connectRequested = true
                VpnActions.showInterstitial(activity, fragment)
            }
        }
    }
}
