package ui.layout.size

import android.view.View
import android.view.ViewGroup

/**
 * A view-backed resolver. subtractPadding decides whether padding is removed from each measured
 * side.
 */
interface ViewTarget<out T : View> : SizeResolver {
    val view: T
    val subtractPadding: Boolean


    object ViewSizes {

        /**
         * Attempt to measure the target's view using its current layout parameters,
         * falling back to the view's current width and height.
         *
         * @param target The target whose view is measured. If [ViewTarget.subtractPadding] is true,
         *  [View.getPaddingLeft], [View.getPaddingTop], [View.getPaddingRight], and
         *  [View.getPaddingBottom] will be subtracted from the view's width and height.
         * @return If both sides could be measured, return a [Size] instance. Else, return null.
         */
        @JvmStatic
        fun <T : View> measure(target: ViewTarget<T>): Size? {
            // Try computing the width using the layout params, then the current view width.
            val width = target.view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            // Fallback for when the layout param gives no positive size. MATCH_PARENT is -1, so
            // minus padding it is always non-positive.
            val widthPx = target.view.width

            var horizontalPadding = 0
            if (target.subtractPadding) {
                // Example: layout width 300 with padding 20 and 20 gives Px(260).
                horizontalPadding = target.view.paddingLeft + target.view.paddingRight
            }
            // WRAP_CONTENT gives Undefined rather than null. Any other side with no positive
            // result makes the whole measurement null.
            val widthDimension = if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                Dimension.Undefined
            } else {
                (width - horizontalPadding).takeIf { it > 0 }?.toDimension()
                    ?: (widthPx - horizontalPadding).takeIf { it > 0 }?.toDimension()
            } ?: return null

            // Compute the height the same way.
            val height = target.view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
            val heightPx = target.view.height

            var verticalPadding = 0
            if (target.subtractPadding) {
                verticalPadding = target.view.paddingTop + target.view.paddingBottom
            }
            // If the width is resolved but the height is not, the result is still null.
            val heightDimension = if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                Dimension.Undefined
            } else {
                (height - verticalPadding).takeIf { it > 0 }?.toDimension()
                    ?: (heightPx - verticalPadding).takeIf { it > 0 }?.toDimension()
            } ?: return null
            return Size(widthDimension, heightDimension)
        }

        private fun Int.toDimension() = Dimension.Px(this)
    }

}
