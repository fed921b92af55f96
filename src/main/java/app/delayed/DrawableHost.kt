/*
 * Extends the display controller with read access to the drawable it currently shows, which may be
 * null.
 */
package app.delayed

import android.graphics.drawable.Drawable
import display.DisplayController

public interface DrawableHost: DisplayController {
    public val drawable: Drawable?
}
