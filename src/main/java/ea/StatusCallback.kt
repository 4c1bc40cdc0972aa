/*
 * Turns engine states into screen changes. On the home screen it animates progress and, on
 * CONNECTED, switches the theme and navigates with the server name. On the connected screen it
 * starts the byte poller on CONNECTED and goes back on NOPROCESS. Every state is posted to the
 * main looper, and the started flag persists between calls.
 */
package ea

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import da.VpnListener
import k5.StatusPoller
import mmiz.human.onlyvpn.OnlyActivity
import mmiz.human.onlyvpn.R
import mmiz.human.onlyvpn.ui.HumanFragment
import mmiz.human.onlyvpn.ui.OnlyFragment

/** Engine states on the home screen (kind 0) or the connected screen (kind 1), on the UI thread. */
class StatusCallback(private val kind: Int, private val fragment: Fragment) : VpnListener {
    // Only an engine that ran can stop: register reports NOPROCESS at once for an idle one
    private var started = false

    override fun updateState(state: String) {
        // Posting moves handling to the main thread from whatever thread reports. Posts run in the
        // order they were made, so states are handled in report order.
        Handler(Looper.getMainLooper()).post {
            // Example: register replays NOPROCESS while started is false, so it is dropped. After
            // CONNECTING sets started, a later NOPROCESS passes. With no view, every state is
            // dropped and started stays unchanged.
            if (fragment.view == null || state == "NOPROCESS" && !started) return@post
            // A NOPROCESS that passes clears the flag, so a second NOPROCESS in a row is ignored.
            started = state != "NOPROCESS"
            // Any kind other than 0 is treated as the connected screen. A fragment of the other
            // type throws ClassCastException.
            if (kind == 0) home(fragment as HumanFragment, state) else connected(fragment as OnlyFragment, state)
        }
    }

    private fun home(fragment: HumanFragment, state: String) {
        when (state) {
            "CONNECTING" -> fragment.animateValue(fragment.lastAnimatedStatus, fragment.currentVpnState)
            "CONNECTED" -> {
                // Finishes the progress at 100, starting from the last shown value, before leaving
                // the screen.
                fragment.animateValue(fragment.lastAnimatedStatus, 100)
                val activity = fragment.requireActivity() as OnlyActivity
                // true selects the connected look; the NOPROCESS branch of connected undoes it
                // with false.
                activity.applyTheme(activity, true)
                val arguments = Bundle()
                // The picked server name goes to the connected screen under the key zmakspp.
                arguments.putString("zmakspp", fragment.selectedServer)
                fragment.findNavController().navigate(R.id.action_HumanFragment_to_OnlyFragment, arguments)
            }
            "NOPROCESS" -> if (fragment.connectRequested) fragment.stopVPN(false)
        }
    }

    private fun connected(fragment: OnlyFragment, state: String) {
        // A repeated CONNECTED keeps the existing poller, so only one timer is started per
        // connected screen.
        when (state) {
            "CONNECTED" -> if (fragment.speedMonitor == null) fragment.speedMonitor = StatusPoller()
            "NOPROCESS" -> {
                val activity = fragment.requireActivity() as OnlyActivity
                // The theme is reset before navigateUp returns to the home screen.
                activity.applyTheme(activity, false)
                activity.navController.navigateUp()
            }
        }
    }
}
