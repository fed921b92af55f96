/*
 * Turns each Unit tick from upstream into a snapshot of the player's current episode position. The
 * upstream's timing therefore sets how often positions are emitted.
 */
package app.podcast.player2

import androidx.media3.common.Player
import app.podcast.entity.PodcastEpisodePositionEntity
import app.podcast.mapper.EpisodePositionEntityFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositionTickerFlow(
  private val upstream: Flow<Unit>,
  private val player: Player
) : Flow<PodcastEpisodePositionEntity> {
  override suspend fun collect(collector: FlowCollector<PodcastEpisodePositionEntity>) {
    upstream.collect(object : FlowCollector<Unit> {
      override suspend fun emit(value: Unit) {
        // The mapper gets null instead of a position here, unlike the seek mapping, which passes
        // the discontinuity's new position.
        val entity = withContext(Dispatchers.Main) {
          app.podcast.mapper.EpisodePositionEntityFunction(player, null)()
        }
        // Ticks that produce no entity are skipped, and collection continues with the next tick.
        if (entity != null)
          collector.emit(entity)
      }
    })
  }
}
