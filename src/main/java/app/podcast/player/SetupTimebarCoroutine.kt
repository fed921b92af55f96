/*
 * Drives the progress bar from the control view's position updates, turning each position into a
 * percentage of the current episode's duration, or 0 while there is no episode.
 */
package app.podcast.player

import app.podcast.player2.progressUpdate
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

internal suspend fun PodcastPlayerImpl.setupTimebar() {
  val playerControlView = binding.controlView

  // conflate skips stale positions and flatMapLatest restarts episode collection for each new one.
  playerControlView.progressUpdate()
    .conflate()
    .flatMapLatest { position ->
      episodeState.map { episodeState ->
        if (episodeState != null) {
          val duration = episodeState.inWholeMilliseconds

          // e.g. position 30000 with duration 120000 gives 25.
          position.times(100L).div(duration)
        } else {
          0L
        }
      }
    }
    .collect { binding.progress.setProgress(it.toInt()) }
}
