/*
 * Sets an ExpandableTextView's height on each animation frame; the animator must produce Int
 * values, or the cast throws on every update.
 */
package app.expand

import android.animation.ValueAnimator
import de.dorvonor.oneplatform.features.podcasts.ui.custom.ExpandableTextView

class HeightAnimatorUpdateListener(private val textView: ExpandableTextView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(textView.layoutParams) {
            height = animation.animatedValue as Int
            textView.layoutParams = this
        }
    }
}
