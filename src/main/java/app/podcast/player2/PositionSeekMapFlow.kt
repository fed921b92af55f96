/*
 * Maps every discontinuity from upstream into an episode position entity. The mapper receives the
 * player along with the discontinuity's new position. No reason filtering happens here, so
 * upstream must already supply only the discontinuities wanted, for example through
 * PositionSeekFlow.
 */
package app.podcast.player2

import androidx.media3.common.Player
import app.podcast.entity.PodcastEpisodePositionEntity
import app.podcast.mapper.EpisodePositionEntityFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositionSeekMapFlow(
  private val upstream: Flow<PositionDiscontinuity>,
  private val player: Player,
) : Flow<PodcastEpisodePositionEntity> {
  override suspend fun collect(collector: FlowCollector<PodcastEpisodePositionEntity>) {
    upstream.collect(object : FlowCollector<PositionDiscontinuity> {
      override suspend fun emit(value: PositionDiscontinuity) {
        // Each mapping switches to Dispatchers.Main and back before emitting, so the upstream
        // emission waits until it finishes.
        val entity =
          withContext(Dispatchers.Main) { app.podcast.mapper.EpisodePositionEntityFunction(player, value.newPosition)() }
        // Discontinuities that map to null are skipped rather than ending the flow.
        if (entity != null)
          collector.emit(entity)
      }
    })
  }
}
