/*
 * Handles a play or pause request. When playWhenReady is true, it pauses any current playback,
 * looks up the episode on the IO dispatcher and hands it to PlayWithPlaylistUseCase. Otherwise it
 * only pauses a playing player. A missing episode is logged as a warning and nothing else happens.
 */
package app.podcasts.usecase

import androidx.media3.common.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import podcast.data.PodcastRepository
import logging.Logger

class PlayUseCaseImpl(
    val repository: PodcastRepository,
    val playlistUseCase: PlayWithPlaylistUseCase
) : PlayUseCase {
    override suspend fun play(
        playerState: Player,
        playWhenReady: Boolean,
        podcastId: String,
        episodeId: String
    ) {
        if (playWhenReady) {
            playMediaItem(playerState, podcastId, episodeId)
        } else {
            // With playWhenReady false, a player that is not playing is left untouched.
            if (playerState.isPlaying()) playerState.pause()
        }
    }

    suspend fun playMediaItem(
        playerState: Player,
        podcastId: String,
        episodeId: String
    ) {
        // Pausing comes first, so the old item stays stopped even if the lookup then fails.
        if (playerState.isPlaying()) {
            playerState.pause()
        }
        // Find corresponding record on the database by ID.
        val item = withContext(Dispatchers.IO) {
            repository.getEpisode(
                podcastId,
                episodeId = episodeId
            )
        }
        if (item == null) {
            Logger.instance.warn("Podcast with podcast ID '$podcastId' and episode ID '$episodeId' could not be found in the database.")
        } else playlistUseCase.playWithPlaylist(playerState, item)
    }
}
