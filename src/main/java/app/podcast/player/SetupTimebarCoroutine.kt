package app.podcast.player

import app.podcast.player2.PlayerControlProgressUpdate
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

private suspend fun PodcastPlayerImpl.setupTimebar() {
  val playerControlView = binding.playerControlView

  // Conflation drops stale positions, and flatMapLatest restarts the episode mapping per position.
  PlayerControlProgressUpdate(playerControlView)
    .conflate()
    .flatMapLatest { position ->
      episodeState.map { episodeState ->
        if (episodeState != null) {
          val duration = episodeState.inWholeMilliseconds

          // Percent played with integer division, e.g. 30000 ms of 120000 ms gives 25; a zero
          // duration throws.
          position.times(100L).div(duration)
        } else {
          0L
        }
      }
    }
    .collect { binding.timebar.setProgress(it.toInt()) }
}
