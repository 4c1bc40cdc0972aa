/*
 * Schedules itself on a daemon timer in its constructor, so creating one starts reporting.
 * stopMonitoring ends it for good.
 */
package k5;

import android.net.TrafficStats;

import da.VpnManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every second, the bytes received and sent since the last second go to VpnManager.
 */
public final class StatusPoller extends TimerTask {
    final Timer timer = new Timer(true);
    /**
     * Baselines are read at construction, so the first report, one second later, covers only that
     * first second.
     */
    long lastIn = TrafficStats.getTotalRxBytes();
    long lastOut = TrafficStats.getTotalTxBytes();

    public StatusPoller() {
        // Runs first after 1000 ms and then at a fixed 1000 ms rate. Late runs catch up in a
        // burst.
        timer.scheduleAtFixedRate(this, 1000, 1000);
    }

    @Override
    public void run() {
        long in = TrafficStats.getTotalRxBytes();
        long out = TrafficStats.getTotalTxBytes();
        // Example: totals of 5000 and then 7000 received report 2000 in. TrafficStats totals cover
        // the whole device, not one app.
        VpnManager.updateByteCount(in - lastIn, out - lastOut);
        lastIn = in;
        lastOut = out;
    }

    public void stopMonitoring() {
        // A cancelled Timer cannot be scheduled again; reporting again needs a new StatusPoller.
        timer.cancel();
    }
}
