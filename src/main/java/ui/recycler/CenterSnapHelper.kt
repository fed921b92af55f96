/*
 * Snaps a horizontal list so the child nearest the start padding comes to rest with its start edge
 * at the padding plus a fixed offset. RecyclerView's snap logic calls findSnapView to pick that
 * child, then calculateDistanceToFinalSnap for the scroll it needs. Both methods share one
 * OrientationHelper, created lazily from the first layout manager they receive.
 */
package ui.recycler

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class CenterSnapHelper(private val offset: Int) : SnapHelper() {

    private var orientationHelper: OrientationHelper? = null

    // Moves the target view's start edge onto the start padding, shifted by the offset
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        // Only a horizontal helper is ever built, so out[1] stays 0 and no vertical distance is
        // ever returned.
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }

        val orientationHelper = this.orientationHelper!!
        val out = IntArray(2)

        // Example: a decorated start of 120, start padding of 16 and offset of 8 give 96, so the
        // list scrolls until the item's start sits 8 px past the padding.
        out[0] =
            orientationHelper.getDecoratedStart(targetView) - orientationHelper.startAfterPadding - offset

        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }

        val orientationHelper = this.orientationHelper!!
        val childCount = layoutManager.childCount

        var closestChild: View? = null
        var startest = Integer.MAX_VALUE
        // The reference is the start padding edge without the offset. For example, padding 16 and
        // children starting at -40 and 200 give distances 56 and 184, so the first child is
        // chosen.
        val center = orientationHelper.startAfterPadding

        if (childCount == 0) {
            return null
        }

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childCenter = orientationHelper.getDecoratedStart(child)
            val absDistance = Math.abs(childCenter - center)

            // Strict less-than keeps the earlier child when two distances tie.
            if (absDistance < startest) {
                startest = absDistance
                closestChild = child
            }
        }

        return closestChild
    }

    // Flings run their normal course; the list snaps once it settles.
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int =
        RecyclerView.NO_POSITION
}
