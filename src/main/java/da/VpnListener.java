/*
 * Receives each engine state string that VpnManager forwards, including the replay given at
 * registration.
 */
package da;

/**
 * Told each state of the VPN engine: CONNECTING, CONNECTED or NOPROCESS.
 */
public interface VpnListener {
    void updateState(String state);
}
