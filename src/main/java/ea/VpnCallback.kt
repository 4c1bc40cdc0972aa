/*
 * Shows byte counts on the connected screen as sizes with units. Work is posted to the main thread
 * because counts come from the poller's timer thread, and updates that arrive after the view is
 * gone are dropped.
 */
package ea

import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import mmiz.human.onlyvpn.ui.OnlyFragment

/** Byte counts into the connected screen's traffic texts. */
class VpnCallback(private val fragment: OnlyFragment) {
    fun updateByteCount(bytesIn: Long, bytesOut: Long) {
        Handler(Looper.getMainLooper()).post {
            val binding = fragment._binding ?: return@post
            // formatFileSize scales to a unit. For example, 1536 bytes shows as about 1.5 kB.
            binding.bytesIn.text = Formatter.formatFileSize(fragment.context, bytesIn)
            binding.bytesOut.text = Formatter.formatFileSize(fragment.context, bytesOut)
        }
    }
}
