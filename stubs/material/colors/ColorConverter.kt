// Stand-in for Material Components' colour utilities, an internal they keep out of the public API: the
// type that scope/Helpers.kt names; only the members its callers use, written from them.
package colors

import androidx.core.graphics.ColorUtils

/** Colour space conversions. */
object ColorConverter {
    /** The opaque sRGB colour of an XYZ value (D65, Y 0-100). */
    fun xyzToColor(x: Float, y: Float, z: Float): Int =
        ColorUtils.XYZToColor(x.toDouble(), y.toDouble(), z.toDouble())
}
