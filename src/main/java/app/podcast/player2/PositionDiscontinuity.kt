/*
 * Holds one player position jump: the old and new position plus its Media3 reason code.
 */
package app.podcast.player2

import androidx.media3.common.Player.DiscontinuityReason
import kotlin.time.Duration

data class PositionDiscontinuity(
  val oldPosition: Duration,
  val newPosition: Duration,
  @DiscontinuityReason val reason: Int
)
