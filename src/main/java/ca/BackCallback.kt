/*
 * Intercepts every back press while enabled and lets the supplied predicate decide whether the
 * activity survives it.
 */
package ca

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back runs [block]; when it has nothing to go back to, the activity closes. */
class BackCallback(private val activity: Activity, private val block: () -> Boolean) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (!block()) activity.finish()
    }
}
