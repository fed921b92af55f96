/*
 * Swaps an ImageView's drawable between a pause and a play circle according to the playing flag.
 */
package player

import android.widget.ImageView
import de.dorvonor.np.R

/** Shows pause while playing, play otherwise. */
fun updatePlayPauseIcon(image: ImageView, isPlaying: Boolean) {
    image.setImageResource(if (isPlaying) R.drawable.ic_pause_circle else R.drawable.ic_play_circle)
}
