/*
 * Attaches the view model's player to the control view on start and detaches it on stop.
 */
package app.podcast.player

import androidx.lifecycle.Lifecycle

internal suspend fun PodcastPlayerImpl.bindPlayerToTimebar(event: Lifecycle.Event) {
  when (event) {
    Lifecycle.Event.ON_START -> {
      val playerControlView = binding.controlView
      // await suspends until the player exists, so the attach may happen later.
      playerControlView.player = viewModel.playerFlow.await()
    }
    Lifecycle.Event.ON_STOP -> {
      binding.controlView.player = null
    }
    else -> Unit
  }
}
