/*
 * Picks the position stream by isPlaying: while playing, a ticker with a one-second period is
 * combined with the player; while paused, the player's position discontinuities go through
 * PositionSeekFlow and PositionSeekMapFlow, with PositionSeekLambda run on start.
 */
package app.podcast.player2

import androidx.media3.common.Player
import app.podcast.entity.PodcastEpisodePositionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlin.time.Duration.Companion.seconds

fun EpisodePositionFlow(
    player: Player,
    isPlaying: Boolean
): Flow<PodcastEpisodePositionEntity> = if (isPlaying) {
    val ticker = PositionTickerFlow(flow(Ticker(0L, 1.seconds)), player)
    // MediaPositionFlowImpl passes a ticker value on only when its episodeId differs from the last
    // one seen, first re-emitting the previous episode's latest value.
    MediaPositionFlowImpl(ticker)
} else {
    PositionSeekMapFlow(
        PositionSeekFlow(player.positionDiscontinuityFlow().flowOn(Dispatchers.Main)),
        player
    ).onStart(PositionSeekLambda(player))
}
