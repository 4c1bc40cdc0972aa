/*
 * Runs the home screen's connect flow. showInterstitial shows a loaded full-screen ad once and
 * marks the connect as pending; the next call asks for VPN permission. startVpn starts the VPN
 * service with the protocol as an extra. adShown on the activity and adHelper on the fragment
 * together decide which path a call takes.
 */
package u3

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.VpnService
import g5.AdHelper
import mmiz.human.onlyvpn.OnlyActivity
import mmiz.human.onlyvpn.hu.mmnsd.OpenVPNService
import mmiz.human.onlyvpn.ui.Banners
import mmiz.human.onlyvpn.ui.HumanFragment

/** The home screen's ads and the VPN start. */
object VpnActions {
    fun startVpn(fragment: HumanFragment, useTcp: Boolean) {
        val context = fragment.requireContext()
        // The protocol travels as the string TCP or UDP in the extra named protocol.
        context.startService(Intent(context, OpenVPNService::class.java).putExtra("protocol", if (useTcp) "TCP" else "UDP"))
    }

    fun loadBanner(activity: OnlyActivity, fragment: HumanFragment, id: String) {
        Banners.show(activity, fragment, id)
        // An ad shows once
        fragment.adHelper = AdHelper.load(fragment.myServerIP2) { fragment.adHelper = null }
    }

    /** The full-screen ad goes first if it is loaded and not yet shown; then the VPN permission. */
    fun showInterstitial(activity: OnlyActivity, fragment: HumanFragment) {
        val ad = fragment.adHelper
        // Example: with an ad loaded, the first call sets adShown and returns after show. The next
        // call finds adShown true and goes on to permission. Without a loaded ad, the first call
        // goes straight to permission.
        if (ad != null && !activity.adShown) {
            activity.adShown = true
            fragment.pendingConnect = true
            ad.show(activity)
            return
        }
        // Reset here so that the ad path is open again for the next connect.
        activity.adShown = false
        fragment.pendingConnect = false
        fragment.autoConnect = false
        val permission = VpnService.prepare(activity)
        // prepare returns null when consent is already held. The result path is then called
        // directly with RESULT_OK, so both cases continue the same way under request code 0.
        if (permission == null) fragment.onActivityResult(0, RESULT_OK, null)
        else fragment.startActivityForResult(permission, 0)
    }
}
