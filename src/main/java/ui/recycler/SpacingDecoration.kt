package ui.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Outer items get twice the spacing; neighbours each get half, so the gap between two items equals
 * the spacing.
 */
class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // horizontal padding
        val horSpacing = spacing * 2
        val singleSpacing = spacing / 2

        // 1. Adapter position of current item
        val index: Int = parent.getChildAdapterPosition(view)


        // 2. Get length of the list of elems
        val totalCount = parent.adapter?.itemCount ?: 0

        // 3. Actually add spacing

        outRect.left = if (index == 0) {
            // first in list
            horSpacing
        } else {
            // Also used when the view has no adapter position, which is -1.
            singleSpacing
        }

        // With no adapter totalCount is 0, so every item is treated as last.
        outRect.right = if (index < totalCount - 1) {
            singleSpacing
        } else {
            // last in list
            horSpacing
        }
    }

}
