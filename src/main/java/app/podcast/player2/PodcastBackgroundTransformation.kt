/*
 * Coil image transformation that runs the bitmap through the gradient overlay and then through a
 * black color overlay at alpha 178. Each step receives the previous step's output bitmap and the
 * same target size.
 */
package app.podcast.player2

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.ColorUtils
import coil.size.Size
import coil.transform.Transformation
import de.dorvonor.np.R

class PodcastBackgroundTransformation(context: Context) : Transformation {

  /**
   * The key is only the class name, so every instance shares one cache key whatever Context built
   * it.
   */
  override val cacheKey: String = javaClass.name
  // Black at 70% opacity
  private val colorOverlay = ColorOverlay(ColorUtils.setAlphaComponent(context.getColor(R.color.black), 178))
  private val gradientOverlay = GradientOverlay(context)

  override suspend fun transform(input: Bitmap, size: Size): Bitmap =
    colorOverlay.transform(gradientOverlay.transform(input, size), size)

}
