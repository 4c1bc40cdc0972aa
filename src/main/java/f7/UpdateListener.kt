/*
 * Handles each animator frame. For kind 1 it stores the integer value in the fragment and shows it
 * as a percent label; other kinds ignore frames.
 */
package f7

import android.animation.ValueAnimator
import mmiz.human.onlyvpn.ui.HumanFragment

/** Each animator frame; kind 1 shows the value as the home screen's progress. */
class UpdateListener(private val kind: Int, private val fragment: HumanFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind != 1) return
        // The animator must produce Int values; a float animator would fail this cast.
        val value = animation.animatedValue as Int
        // Stored so that StatusCallback can start the next animation from where this one stopped.
        fragment.lastAnimatedStatus = value
        fragment._binding?.progress?.text = "$value%"
    }
}
