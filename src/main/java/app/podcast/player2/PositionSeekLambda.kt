/*
 * Suspend function object that reads the player's current episode position through the mapper when
 * invoked with a collector. It emits that position at most once.
 */
package app.podcast.player2

import androidx.media3.common.Player
import app.podcast.entity.PodcastEpisodePositionEntity
import app.podcast.mapper.EpisodePositionEntityFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class PositionSeekLambda(private val player: Player) :
  suspend (FlowCollector<PodcastEpisodePositionEntity>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<PodcastEpisodePositionEntity>) {
    // The mapper runs on Dispatchers.Main with no explicit position passed, and emission then
    // resumes on the caller's dispatcher.
    val entity = withContext(Dispatchers.Main) {
      app.podcast.mapper.EpisodePositionEntityFunction(player, null)()
    }
    // A null result emits nothing, so the collector may finish without receiving a value.
    if (entity != null)
      collector.emit(entity)
  }
}
