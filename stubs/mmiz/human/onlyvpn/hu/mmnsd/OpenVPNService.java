package mmiz.human.onlyvpn.hu.mmnsd;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import da.VpnManager;

/**
 * Stand-in for the OpenVPN engine: no tunnel is built. It reports CONNECTING on start and
 * CONNECTED a second later, as a handshake would; onRevoke stops it with NOPROCESS.
 */
public class OpenVPNService extends VpnService {
    public static OpenVPNService instance;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        VpnManager.updateState("CONNECTING");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (instance == this) {
                VpnManager.updateState("CONNECTED");
            }
        }, 1000);
        return START_NOT_STICKY;
    }

    @Override
    public void onRevoke() {
        VpnManager.updateState("NOPROCESS");
        instance = null;
        stopSelf();
    }
}
