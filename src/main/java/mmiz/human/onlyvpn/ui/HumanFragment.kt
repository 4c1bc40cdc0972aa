/*
 * Drives a VPN connect screen. At view creation it picks UDP or TCP at random, wires click
 * handlers and a back-press callback, and reads two server addresses from a remote config JSON
 * string; the first address goes to VpnActions.loadBanner. onResume uses the blocked,
 * pendingConnect and autoConnect flags, plus the activity's adShown flag, to choose between
 * adHelper and an interstitial. Once the system permission result arrives, onActivityResult
 * registers vpnCallback with VpnManager and starts the VPN with the useTcp choice. onDestroyView
 * unregisters vpnCallback, clears the binding, resets the counters and cancels the timers.
 */
package mmiz.human.onlyvpn.ui

import android.animation.ValueAnimator
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ca.BackCallback
import da.VpnListener
import da.VpnManager
import ea.ClickHandler
import ea.StatusCallback
import f7.UpdateListener
import g5.AdHelper
import k5.StatusPoller
import mmiz.human.onlyvpn.OnlyActivity
import mmiz.human.onlyvpn.databinding.FragmentHumanBinding
import mmiz.human.onlyvpn.hu.mmnsd.OpenVPNService
import org.json.JSONObject
import remoteconfig.ConfigClient as RemoteConfig
import u3.VpnActions
import java.util.ArrayList
import java.util.Timer
import kotlin.random.Random
import kotlin.random.nextInt

class HumanFragment : Fragment() {

    /**
     * Zero (INITIAL_VALUE) while idle. onActivityResult sets a random value from 15 to 19 when
     * permission is granted, and stopVPN and onDestroyView put it back to zero.
     */
    var currentVpnState = INITIAL_VALUE
    var speedMonitor: StatusPoller? = null
    var adHelper: AdHelper? = null

    var blocked = false
    var sessionStartTime = 0L
    var reconnectAttempts = 0

    var statsTimer: Timer? = null
    var countdownTimer: CountDownTimer? = null
    var liveTimer: Timer? = null
    /**
     * onDestroyView resets this and totalBytesOut to zero.
     */
    var totalBytesIn = INITIAL_VALUE
    var totalBytesOut = INITIAL_VALUE
    var lastAnimatedStatus = INITIAL_VALUE
    var pendingConnect = false
    var connectRequested = false
    var autoConnect = false
    var useTcp = false
    var rewardReceived = false
    var firstStart = true
    var selectedIndex = -1
    lateinit var vpnCallback: VpnListener
    var _binding: FragmentHumanBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; after _binding is cleared, the !! throws
     * NullPointerException.
     */
    private val binding: FragmentHumanBinding get() = _binding!!
    private lateinit var activity: OnlyActivity
    lateinit var vpnPermissionLauncher: BackCallback
    var selectedConnection = ""
    var selectedServer = "Auto,USA"

    /**
     * onViewCreated appends three labels to this list, and onDestroyView does not clear it.
     */
    val connectionOptions = ArrayList<String>()

    /**
     * Stays empty unless the config parse in onViewCreated yields a non-empty string; whatever it
     * holds is then passed to VpnActions.loadBanner.
     */
    var myServerIP: String = ""
    var myServerIP2: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws ClassCastException under any other host activity. onResume and the banner call
        // read this field.
        activity = getActivity() as OnlyActivity
        _binding = FragmentHumanBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pick UDP or TCP at random as the default connection
        if (Random.nextInt(0..1) == 0) {
            useTcp = false
            selectedConnection = "UDP,USA"
        } else {
            useTcp = true
            selectedConnection = "TCP,USA"
        }

        connectionOptions.add("Auto,USA")
        connectionOptions.add("UDP,USA")
        connectionOptions.add("TCP,USA")
        // Only built here; onActivityResult registers it with VpnManager.
        vpnCallback = StatusCallback(0, this)

        // Each listener gets this fragment and its own index, 0 to 2 here and 3 for startLink
        // below.
        binding.lcSs.setOnClickListener(ClickHandler(this, 0))
        binding.mncbAsx.setOnClickListener(ClickHandler(this, 1))
        binding.zmkaiLo.setOnClickListener(ClickHandler(this, 2))

        // Follows a fixed path through the config JSON: the third element of an array, then
        // entries 1 and 0 of a nested array, each reduced to the first item of its third
        // sub-array. A missing key, a short array or malformed JSON throws and is swallowed. Both
        // addresses then stay empty, because neither is assigned until both reads succeed.
        try {
            val json2 = JSONObject(RemoteConfig.getInstance().getString("zaasaj"))
            val FS = json2.getJSONArray("smnx")

            var P = FS.getJSONObject(2)
            var PA = P.getJSONArray("zloap")
            val USAIP = PA.getJSONObject(1).getJSONArray("mnxaq").getJSONArray(2).get(0).toString()
            val SSIP = PA.getJSONObject(0).getJSONArray("mnxaq").getJSONArray(2).get(0).toString()

            if (USAIP.length > 0)
                myServerIP = USAIP

            if (SSIP.length > 0)
                myServerIP2 = SSIP
        }
        catch (_: Exception)
        {
        }

        VpnActions.loadBanner(activity, this, myServerIP)

        binding.startLink.setOnClickListener(ClickHandler(this, 3))

        val hostActivity = requireActivity()
        // Registered against viewLifecycleOwner, so the dispatcher drops it with the view. The
        // field below keeps it so that onDestroyView can also call remove().
        val backCallback = BackCallback(hostActivity) { findNavController().popBackStack() }
        hostActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        vpnPermissionLauncher = backCallback
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the fragment still holds its view.
        speedMonitor?.stopMonitoring()
        super.onDestroyView()
        // vpnCallback is always set in onViewCreated, so this lateinit read does not throw once a
        // view has been created.
        VpnManager.unregister(vpnCallback)
        _binding = null

        totalBytesIn = INITIAL_VALUE
        totalBytesOut = INITIAL_VALUE
        currentVpnState = INITIAL_VALUE
        liveTimer?.cancel()
        countdownTimer?.cancel()
        statsTimer?.cancel()

        vpnPermissionLauncher.remove()
    }

    override fun onResume() {
        super.onResume()
        // Checked in order, and each branch returns. If blocked and pendingConnect are both set,
        // adHelper is shown only while resumed and when the view model is not already showing.
        // Otherwise a pending connect after an ad, or autoConnect, leads to an interstitial.
        if (blocked && pendingConnect) {
            if (isResumed && !activity.vpnViewModel.showing) {
                activity.adShown = true
                adHelper?.show(activity)
            }
            return
        }
        if (activity.adShown && pendingConnect) {
            VpnActions.showInterstitial(activity, this)
            return
        }
        if (autoConnect) {
            VpnActions.showInterstitial(activity, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // `until` excludes 20, so the value is one of 15, 16, 17, 18 or 19.
            currentVpnState = Random.nextInt(15 until 20)
            VpnManager.register(vpnCallback)
            VpnActions.startVpn(this, useTcp)
        } else {
            Toast.makeText(getActivity(), "No permission to open !", Toast.LENGTH_SHORT).show()
        }
    }

    fun stopVPN(revoke: Boolean) {
        connectRequested = false
        pendingConnect = false

        if (revoke) {
            // Any exception from the service call is swallowed, so the flags and state below are
            // still reset.
            try {
                OpenVPNService.instance.onRevoke()
            } catch (_: java.lang.Exception) {
            }
        }

        currentVpnState = INITIAL_VALUE
        animateValue(INITIAL_VALUE, INITIAL_VALUE)
    }

    /**
     * When from equals to, as stopVPN passes it, the animator still runs its 400 ms and hands
     * UpdateListener the constant value.
     */
    fun animateValue(from: Int, to: Int) {
        ValueAnimator.ofInt(from, to).apply {
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(UpdateListener(1, this@HumanFragment))
            start()
        }
    }

    // "Auto,USA" keeps the protocol chosen as default
    fun selectConnection(s: String) {
        // From a TCP default, only "UDP,USA" turns TCP off. From a UDP default, only "TCP,USA"
        // turns it on; for example, "Auto,USA" after a UDP default leaves useTcp false. Any other
        // selectedConnection returns without a change.
        useTcp = if (selectedConnection == "TCP,USA") {
            s != "UDP,USA"
        } else {
            if (selectedConnection != "UDP,USA") return
            s == "TCP,USA"
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
