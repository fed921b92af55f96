package app.podcasts.ui

import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlin.time.Duration

/**
 * Represents the view state for a podcast episode, including its parent podcast,
 * episode data, duration, and playback status.
 *
 * @property parentPodcast The podcast item to which this episode belongs.
 * @property episode The podcast episode data.
 * @property duration The duration of the episode, if available.
 * @property isSelected Whether the episode is currently selected.
 * @property isPlaying Whether the episode is currently playing.
 * @property isBuffering Whether the episode is currently buffering.
 */
data class PodcastEpisodeViewState(
    val parentPodcast: PodcastItem,
    val episode: PodcastEpisode,
    val duration: Duration?,
    val isSelected: Boolean,
    val isPlaying: Boolean,
    val isBuffering: Boolean,
) {
    object PodcastEpisodeViewStateFactory {
        /**
         * Creates a [PodcastEpisodeViewState] instance from the given [episode], [playerState],
         * and [podcastItem].
         *
         * @param episode The [PodcastEpisode] to represent.
         * @param playerState The current [PlayerState] of the player.
         * @param podcastItem The parent podcast item.
         * @return A [PodcastEpisodeViewState] instance reflecting the current state.
         */
        fun create(
            episode: PodcastEpisode,
            playerState: PlayerState,
            podcastItem: PodcastItem,
        ): PodcastEpisodeViewState {
            // An episode counts as selected only when its id equals the player's media id. A null
            // media id, with nothing loaded, selects no episode.
            val isSelected = playerState.mediaId == episode.episodeId
            return PodcastEpisodeViewState(
                parentPodcast = podcastItem,
                episode = episode,
                duration = if (isSelected) playerState.duration else episode.duration,
                isSelected = isSelected,
                isPlaying = isSelected && playerState.isPlaying,
                isBuffering = isSelected && playerState.playbackState == 2,
            )
        }
    }
}
