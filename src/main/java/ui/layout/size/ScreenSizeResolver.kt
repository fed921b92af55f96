/*
 * Resolves a square size whose sides equal the display's longest side in pixels, so 1080x2400
 * gives 2400x2400.
 */
package ui.layout.size

import android.content.Context

data class ScreenSizeResolver(
    private val context: Context,
) : SizeResolver {

    override suspend fun resolveSize(): Size {
        val screenLengthPx = context.resources.displayMetrics.run { maxOf(widthPixels, heightPixels) }
        val longestSide = Dimension.Px(screenLengthPx)
        return Size(longestSide, longestSide)
    }
}
