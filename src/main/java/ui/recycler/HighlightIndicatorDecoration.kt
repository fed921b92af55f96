/*
 * Draws a page indicator beneath a horizontal list: one neutral dash per item (one fewer in
 * landscape) and a primary-colored dash that follows scrolling. getItemOffsets reserves a strip of
 * indicatorHeight at the bottom of every item, and onDraw paints into the middle of that strip.
 * The highlight sits on the dash of the first visible item. As that item scrolls off to the left,
 * its dash shrinks from the left while the next dash grows by the same eased length.
 */
package ui.recycler

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.dorvonor.np.R
import kotlin.math.max

class HighlightIndicatorDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    private val primaryColor = context.getColor(R.color.colorPrimary)
    private val neutralColor = context.getColor(R.color.neutral_200)
    private val indicatorHeight = context.resources.getDimension(R.dimen.podcast_highlight_indicator_height)
    private val itemLength = context.resources.getDimension(R.dimen.podcast_highlight_indicator_item_length)
    private val itemPadding = context.resources.getDimension(R.dimen.podcast_highlight_indicator_item_padding)
    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = context.resources.getDimension(R.dimen.podcast_highlight_stroke_height)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The dashes are drawn at parent.height minus half of indicatorHeight, so without this
        // bottom inset they would be painted over the items.
        outRect.bottom = indicatorHeight.toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Throws if no adapter is set or the layout manager is not a LinearLayoutManager, because
        // the highlight position comes from findFirstVisibleItemPosition.
        val adapter = checkNotNull(parent.adapter)
        val layoutManager = parent.layoutManager
            .let { it as? LinearLayoutManager ?: error("LayoutManager must be a LinearLayoutManager") }

        // draw background
        var backgroundDashes = adapter.itemCount.let { c ->
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, 5 items give 4 dashes.
                c - 1
            } else {
                c
            }
        }

        // Example: 4 dashes of length 20 with padding 8 span 80 + 24 = 104. The max stops an empty
        // list from subtracting one padding.
        val indicatorWidth = (itemLength * backgroundDashes + itemPadding * max(0, backgroundDashes - 1))

        for (i in 0 until backgroundDashes) {
            paint.color = neutralColor
            // The row is centered: on a 400 px wide list with a 104 px row, dash i starts at 148 +
            // i * 28.
            val itemStart =
                (parent.width - indicatorWidth) / 2f + i * (itemLength + itemPadding)
            val yPos = parent.height - indicatorHeight / 2f
            canvas.drawLine(itemStart, yPos, itemStart + itemLength, yPos, paint)
        }

        // draw foreground
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        // findViewByPosition can still return null, so both the position and the view are checked
        // before drawing the highlight.
        val firstView = if (firstPos != RecyclerView.NO_POSITION) {
            layoutManager.findViewByPosition(firstPos)
        } else {
            null
        }

        if (firstPos != RecyclerView.NO_POSITION && firstView != null) {
            // The first view's left edge is zero or negative while it scrolls out, so negating it
            // gives how far it has moved past the list's left edge.
            val offset = firstView.left * -1f

            // Example: a width of 400 and a left of -100 give 0.25, which the
            // accelerate-decelerate curve eases to about 0.146.
            val progress = interpolator.getInterpolation(offset / firstView.width)
            paint.color = primaryColor
            val nextItemWidth = progress * itemLength

            // When at rest, the full dash at firstPos is highlighted.
            if (progress == 0f) {
                val itemStart =
                    (parent.width - indicatorWidth) / 2f + firstPos * (itemLength + itemPadding)
                val yPos = parent.height - indicatorHeight / 2f
                canvas.drawLine(itemStart, yPos, itemStart + itemLength, yPos, paint)
            } else {
                // Indicator slides right
                val itemStart =
                    (parent.width - indicatorWidth) / 2f + firstPos * (itemLength + itemPadding)
                val yPos = parent.height - indicatorHeight / 2f
                // The dash loses nextItemWidth from its left while the next dash gains the same
                // amount, so the total highlighted length stays itemLength.
                canvas.drawLine(itemStart + nextItemWidth, yPos, itemStart + itemLength, yPos, paint)

                // Next item slides right
                if (firstPos < backgroundDashes - 1) {
                    val nextItemStart =
                        (parent.width - indicatorWidth) / 2f + (firstPos + 1) * (itemLength + itemPadding)
                    val nextYPos = parent.height - indicatorHeight / 2f
                    canvas.drawLine(
                        nextItemStart,
                        nextYPos,
                        nextItemStart + nextItemWidth,
                        nextYPos,
                        paint
                    )
                }
            }
        }
    }
}
