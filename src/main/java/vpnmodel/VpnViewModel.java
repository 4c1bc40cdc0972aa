/*
 * Loads the ad for a tag with a closing callback that clears showing and then runs the caller's
 * callback. enabled is only written by callers, such as ConfigObserver when a tag is known.
 */
package vpnmodel;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import g5.AdHelper;

/**
 * Shared through HumanActivity's store: whether the full-screen ad is known and whether it is on
 * screen.
 */
public final class VpnViewModel extends ViewModel {
    public boolean enabled;
    public boolean showing;

    // Shows the ad of this tag; the callback runs when it is closed, or at once when none loads
    public void load(Activity activity, Runnable callback, String tag) {
        AdHelper ad = AdHelper.load(tag, () -> {
            showing = false;
            callback.run();
        });
        // With no ad, showing keeps its earlier value and the caller's callback runs before load
        // returns.
        if (ad == null) {
            callback.run();
            return;
        }
        // Set before show, so it is true by the time the closing callback can clear it.
        showing = true;
        ad.show(activity);
    }
}
