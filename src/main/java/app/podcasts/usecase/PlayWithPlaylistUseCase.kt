/*
 * Plays an episode and queues more. It resolves the episode's podcast and turns the episode into a
 * media item. If that item is already current, it resumes it. Otherwise it replaces the player's
 * content with it and appends unfinished episodes.
 */
package app.podcasts.usecase

import androidx.media3.common.MediaItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import androidx.media3.common.Player
import podcast.data.PodcastRepository
import logging.Logger

class PlayWithPlaylistUseCase(
    val getNotPlayedItemsUseCase: GetNotPlayedPodcastPlaylistItemsUseCase,
    val repository: PodcastRepository
) {
    suspend fun playWithPlaylist(
        playerState: Player,
        episode: PodcastEpisode
    ) {
        // If the podcast is not found, the method returns without touching the player.
        val item = repository.findPodcast(episode.podcastId)
            ?: return

        val mediaItem: MediaItem = episode.toMediaItem(item)
        // Comparison is by media id only; on a match the existing queue is kept as it is.
        if (playerState.currentMediaItem?.mediaId == mediaItem.mediaId) {
            Logger.instance.info("Episode is already playing with id ${mediaItem.mediaId}")
            if (!playerState.isPlaying()) playerState.play()
        } else {
            // setMediaItem replaces the whole queue, so any earlier playlist is dropped before the
            // new one is appended.
            playerState.setMediaItem(mediaItem)
            playerState.prepare()
            // Playback is started before the playlist fetch. The track number is passed to the
            // fetch as its index, or Int.MAX_VALUE when the track number is absent.
            playerState.play()

            // Load playlist.
            val playlist = getNotPlayedItemsUseCase
                .getNotPlayedItems(item, mediaItem.mediaMetadata.trackNumber ?: Int.MAX_VALUE)
            // Update playlist
            playerState.addMediaItems(playlist)
        }
    }

}
