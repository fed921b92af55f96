/*
 * Two bitmap transforms that leave the input untouched: each copies it to a mutable ARGB_8888
 * bitmap, paints onto the copy and returns that copy.
 */
package app.podcast.player2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import coil.size.Size
import de.dorvonor.np.R

/** Paints [color] over a copy of the image. */
class ColorOverlay(private val color: Int) {
    fun transform(input: Bitmap, size: Size): Bitmap {
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        // drawColor blends with SRC_OVER, so a translucent color tints the picture and an opaque
        // one covers it entirely.
        Canvas(output).drawColor(color)
        return output
    }
}

/** Fades a copy of the image to black towards its bottom edge. */
class GradientOverlay(context: Context) {
    private val black = context.getColor(R.color.black)

    fun transform(input: Bitmap, size: Size): Bitmap {
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        val height = output.height.toFloat()
        // The gradient runs from transparent (0) at the top to black at the bottom. For example,
        // at y 100 in a 200 px image the black is about half opaque. CLAMP holds the end colours
        // beyond the ends.
        val paint = Paint().apply { shader = LinearGradient(0f, 0f, 0f, height, 0, black, Shader.TileMode.CLAMP) }
        Canvas(output).drawRect(0f, 0f, output.width.toFloat(), height, paint)
        return output
    }
}
