package colors

import androidx.core.graphics.ColorUtils

/** Colour space conversions. */
object ColorConverter {
    /** The opaque sRGB colour of an XYZ value (D65, Y 0-100). */
    fun xyzToColor(x: Float, y: Float, z: Float): Int =
        ColorUtils.XYZToColor(x.toDouble(), y.toDouble(), z.toDouble())
}
