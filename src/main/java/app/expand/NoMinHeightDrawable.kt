/*
 * Wraps a drawable so that it reports zero minimum height.
 */
package app.expand

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

class NoMinHeightDrawable(drawable: Drawable) : DrawableWrapper(drawable) {
    override fun getMinimumHeight() = 0
}
