/*
 * At the end of a height animation, finishes a collapse by going back to two lines when the text
 * is not ellipsized, then returns the view's height to wrap-content.
 */
package app.expand

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import de.dorvonor.oneplatform.features.podcasts.ui.custom.ExpandableTextView

class ExpandAnimationEndListener(private val textView: ExpandableTextView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!textView.isEllipsized && textView.isCollapsing) {
            textView.maxLines = 2
            textView.isCollapsing = false
        }

        with(textView.layoutParams) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Reassigning the params makes the view apply the new height.
            textView.layoutParams = this
        }
    }
}
