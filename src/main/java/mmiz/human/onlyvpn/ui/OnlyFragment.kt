/*
 * Shows a screen for the server name passed in its arguments, falling back to "Auto,USA" when none
 * is given. onCreateView reads one address from the remote config JSON into preferredServer, and
 * onViewCreated passes it to Banners.show. onViewCreated registers vpnCallback through
 * VpnManager.registerCallback and statusCallback through VpnManager.register. onDestroyView
 * removes both, taking a lock on the VpnManager class for the first.
 */
package mmiz.human.onlyvpn.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ca.BackCallback
import da.VpnManager
import ea.OnlyClickHandler
import ea.StatusCallback
import ea.VpnCallback
import k5.StatusPoller
import mmiz.human.onlyvpn.OnlyActivity
import mmiz.human.onlyvpn.databinding.FragmentOnlyBinding
import mmiz.human.onlyvpn.hu.mmnsd.OpenVPNService
import org.json.JSONObject
import remoteconfig.ConfigClient as RemoteConfig
import java.util.Timer

class OnlyFragment : Fragment() {

    lateinit var vpnPermissionLauncher: BackCallback
    lateinit var statusCallback: StatusCallback
    var _binding: FragmentOnlyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; after _binding is cleared, the !! throws
     * NullPointerException.
     */
    private val binding: FragmentOnlyBinding get() = _binding!!
    lateinit var vpnCallback: VpnCallback
    private lateinit var activity: OnlyActivity

    var speedMonitor: StatusPoller? = null

    var sessionStartTime = 0L
    var reconnectAttempts = 0
    var refreshTimer: Timer? = null

    var selectedServer: String = "Auto,USA"

    /**
     * Stays empty unless the config parse in onCreateView finds a non-empty string.
     */
    var preferredServer: String = ""
    var vpnState = INITIAL_VALUE

    var autoReconnect = true


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity = getActivity() as OnlyActivity
        _binding = FragmentOnlyBinding.inflate(inflater, container, false)

        val serverName = arguments?.getString("zmakspp")
        // A missing argument bundle or key both fall back to the default.
        selectedServer = (serverName ?: "Auto,USA")

        // Uses the same JSON path as HumanFragment but takes entry 2 of the nested array. Any
        // failure is swallowed and leaves preferredServer empty.
        try {
            val json2 = JSONObject(RemoteConfig.getInstance().getString("zaasaj"))
            val FS = json2.getJSONArray("smnx")

            val P = FS.getJSONObject(2)
            val PA = P.getJSONArray("zloap")

            val USAIP = PA.getJSONObject(2).getJSONArray("mnxaq").getJSONArray(2).get(0).toString()

            if (USAIP.length > 0) {
                preferredServer = USAIP
            }
        }
        catch (_: Exception)
        {
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to read here because onCreateView has already set selectedServer from the
        // arguments.
        binding.mmnzoalPLq.text = selectedServer

        vpnCallback = VpnCallback(this)
        VpnManager.registerCallback(vpnCallback)

        statusCallback = StatusCallback(1, this)
        VpnManager.register(statusCallback)

        // Two listeners with indices 0 and 1 share this fragment.
        binding.lcSs.setOnClickListener(OnlyClickHandler(this, 0))

        Banners.show(activity, this, preferredServer)

        binding.startLink.setOnClickListener(OnlyClickHandler(this, 1))

        val hostActivity = requireActivity()
        // Bound to viewLifecycleOwner; the field keeps it so that onDestroyView can call remove().
        val keepCallback = BackCallback(hostActivity) { findNavController().popBackStack() }
        hostActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, keepCallback)
        vpnPermissionLauncher = keepCallback
    }


    fun disconnectVpn() {
        // An exception from any step is swallowed. If applyTheme throws, the revoke and navigateUp
        // are both skipped.
        try {
            // With no engine running there is nothing to revoke, and the screen still goes back.
            activity.applyTheme(activity, false)
            OpenVPNService.instance?.onRevoke()
            activity.navController.navigateUp()
        } catch (_: java.lang.Exception) {
        }
    }

    override fun onDestroyView() {
        speedMonitor?.stopMonitoring()
        super.onDestroyView()
        _binding = null

        // Pairs with the register call in onViewCreated.
        VpnManager.unregister(statusCallback)
        // Removes vpnCallback straight from the shared callbacks list while holding the VpnManager
        // class monitor. This only excludes other code that locks on the same class object.
        synchronized(VpnManager::class.java) {
            VpnManager.callbacks.remove(vpnCallback)
        }
        vpnPermissionLauncher.remove()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
