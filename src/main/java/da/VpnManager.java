/*
 * A static fan-out point. updateState caches the state and passes it to every listener, and
 * updateByteCount passes counts to every callback. All methods lock on the class, so registering
 * and notifying never interleave. Listeners run on the caller's thread while that lock is held.
 */
package da;

import ea.VpnCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The VPN engine's status hub: the engine reports states and byte counts here, screens listen.
 */
public final class VpnManager {
    public static final List<VpnCallback> callbacks = new ArrayList<>();
    private static final List<VpnListener> listeners = new ArrayList<>();
    /**
     * Starts as NOPROCESS, so a listener that registers before the engine reports anything hears
     * NOPROCESS first.
     */
    private static String lastState = "NOPROCESS";

    private VpnManager() {
    }

    // A new listener hears the last state at once
    public static synchronized void register(VpnListener listener) {
        listeners.add(listener);
        listener.updateState(lastState);
    }

    public static synchronized void unregister(VpnListener listener) {
        // Removes only the first matching entry. A listener added twice needs two removals, and
        // removing an unknown one changes nothing.
        listeners.remove(listener);
    }

    public static synchronized void registerCallback(VpnCallback callback) {
        callbacks.add(callback);
    }

    public static synchronized void updateState(String state) {
        // Cached before the loop so that a listener registering later hears this state.
        lastState = state;
        for (VpnListener listener : listeners) {
            listener.updateState(state);
        }
    }

    public static synchronized void updateByteCount(long in, long out) {
        // Counts pass through unchanged; StatusPoller sends per-second differences, not running
        // totals.
        for (VpnCallback callback : callbacks) {
            callback.updateByteCount(in, out);
        }
    }
}
