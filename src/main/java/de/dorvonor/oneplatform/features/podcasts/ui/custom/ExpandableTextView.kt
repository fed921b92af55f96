/*
 * toggle reads the current state from maxLines. When the text is limited, it lifts the limit,
 * measures the full height at the current width and animates up to that height. Otherwise it
 * computes the height of the first two lines plus the vertical padding and animates down. The
 * animator's listeners receive the view itself, so they can set its height on each frame and
 * finish a collapse at the end.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.custom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.expand.ExpandAnimationEndListener
import app.expand.HeightAnimatorUpdateListener
import app.expand.NoOpBooleanCallback

/**
 * A text cut to two lines that [toggle] opens to its full length and closes again, animating the
 * height; the state callback gets whether the text is cut afterwards.
 */
class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /** True while the text is limited to the collapsed line count. */
    val isEllipsized: Boolean get() = maxLines != Int.MAX_VALUE

    /** True from the start of a collapse until its animation ends (the end restores the limit). */
    var isCollapsing = false

    private var onStateChanged: (Boolean) -> Unit = NoOpBooleanCallback

    fun setOnStateChanged(callback: (Boolean) -> Unit) {
        onStateChanged = callback
    }

    fun toggle() {
        val startHeight = height
        val endHeight = if (isEllipsized) {
            maxLines = Int.MAX_VALUE
            // An exact current width with unbounded height gives the full text height before any
            // layout pass runs.
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            onStateChanged(false)
            measuredHeight
        } else {
            isCollapsing = true
            onStateChanged(true)
            (layout?.getLineTop(minOf(COLLAPSED_LINES, lineCount)) ?: 0) + compoundPaddingTop + compoundPaddingBottom
        }
        ValueAnimator.ofInt(startHeight, endHeight).apply {
            addUpdateListener(HeightAnimatorUpdateListener(this@ExpandableTextView))
            addListener(ExpandAnimationEndListener(this@ExpandableTextView))
            start()
        }
    }

    private companion object {
        const val COLLAPSED_LINES = 2
    }
}
