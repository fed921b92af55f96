package app.podcast.player2

import app.podcast.entity.PodcastEpisodePositionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the first position of each episode, and when the episode changes emits the last position
 * seen for the previous episode before the new one's first. Repeated positions within one episode
 * are held back, not emitted.
 */
class MediaPositionFlowImpl(private val upstream: Flow<PodcastEpisodePositionEntity>) :
    Flow<PodcastEpisodePositionEntity> {
    override suspend fun collect(collector: FlowCollector<PodcastEpisodePositionEntity>) {
        var lastValue: PodcastEpisodePositionEntity? = null
        upstream
            .collect { currentValue ->
                if (lastValue == null || currentValue.episodeId != lastValue?.episodeId) {
                    // Emit lastValue before updating if it's not null
                    lastValue?.let { collector.emit(it) }
                    // Update lastValue
                    lastValue = currentValue
                    // Emit the current value
                    collector.emit(currentValue)
                } else {
                    // Update lastValue for the next entry
                    lastValue = currentValue
                }
            }
    }
}
