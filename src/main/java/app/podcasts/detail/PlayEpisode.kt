/*
 * Awaits the view model's player, then plays the episode through playWithPlaylistUseCase.
 */
package app.podcasts.detail

import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode

suspend fun PodcastDetailViewModel.playEpisode(episode: PodcastEpisode) {
  val player = player.await()
  playWithPlaylistUseCase.playWithPlaylist(player, episode)
}
