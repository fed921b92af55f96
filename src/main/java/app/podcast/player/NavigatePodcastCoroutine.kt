/*
 * Opens the podcast detail screen for the current episode: it reads the first player state, and
 * only when that state has a podcast id builds an app URI, navigates to it and then hides the
 * player.
 */
package app.podcast.player

import app.featureflags.PodcastAutoplayUriBuilder
import app.featureflags.UriFactory
import kotlinx.coroutines.flow.first
import logging.Logger

suspend fun PodcastPlayerImpl.navigateToPodcast() {
  val playerState = viewModel.playerState.first()
  Logger.debug("Launch podcast detail screen $playerState")
  playerState?.podcastId?.let { podcastId ->
    val uriFactory = uriFactoryLazy.value
    playerStateProvider.navigate(
      UriFactory.buildAppUri("podcast", PodcastAutoplayUriBuilder(uriFactory, podcastId, false))
    )
    hide()
  }
}
