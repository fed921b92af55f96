package app.podcast.player2

import androidx.media3.common.Player.DiscontinuityReason
import app.util.Duration2

/**
 * A position jump reported by the player, with the reason as a Player discontinuity constant.
 */
data class PositionDiscontinuity(
  val oldPosition: Duration2,
  val newPosition: Duration2,
  @DiscontinuityReason val reason: Int
)
