package app.podcasts.ui

import androidx.media3.common.Player
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Represents the state of the media player.
 *
 * @property mediaId The ID of the currently playing media.
 * @property mediaTitle The title of the currently playing media.
 * @property mediaArtist The artist of the currently playing media.
 * @property mediaDescription The description of the currently playing media.
 * @property mediaArtworkUri The URI of the artwork for the currently playing media.
 * @property isPlaying Whether the player is currently playing.
 * @property playbackState The current playback state of the player.
 * @property duration The duration of the currently playing media as a [Duration].
 * @property currentPosition The current position within the playing media as a [Duration].
 * @property releaseDate The release date of the currently playing media as a LocalDate.
 * @property podcastId The ID of the podcast containing the currently playing media.
 */
data class PlayerState(
    val mediaId: String?,
    val mediaTitle: String?,
    val mediaArtist: String?,
    val mediaDescription: String?,
    val mediaArtworkUri: android.net.Uri?,
    val isPlaying: Boolean,
    val playbackState: Int,
    val duration: Duration?,
    val currentPosition: Duration?,
    val releaseDate: java.time.LocalDate?,
    val podcastId: String?,
) {
    object PlayerStateMapper {
        /**
         * Creates a PlayerState instance from a given player.
         *
         * @param player The player from which to create the PlayerState.
         * @return A new PlayerState instance reflecting the current state of the player.
         */
        fun fromPlayer(player: Player): PlayerState {
            val mediaItem = player.currentMediaItem
            val mediaId = mediaItem?.mediaId
            val metadata = player.mediaMetadata
            val mediaTitle = metadata.title?.toString()
            val mediaArtist = metadata.artist?.toString()
            val mediaDescription = metadata.description?.toString()
            val mediaArtworkUri = metadata.artworkUri
            val isPlaying = player.isPlaying
            val playbackState = player.playbackState
            // Convert duration from milliseconds to Duration
            val durationMillis = player.duration
            val duration =
                if (durationMillis > 0) {
                    durationMillis.toDuration(DurationUnit.MILLISECONDS)
                } else {
                    null
                }
            val currentPositionMillis = player.currentPosition
            // Unlike duration, the position is converted with no check, so it is never null here.
            // For example, 90000 ms becomes 1m 30s.
            val currentPosition = currentPositionMillis.toDuration(DurationUnit.MILLISECONDS)
            val year = metadata.releaseYear
            val month = metadata.releaseMonth
            val day = metadata.releaseDay
            // A date is built only when year, month and day are all present. If any one is
            // missing, the result is null.
            val releaseDate =
                if (year != null && month != null && day != null) {
                    // LocalDate.of throws DateTimeException on an out-of-range part such as month
                    // 13 or February 30. That exception would escape from fromPlayer.
                    java.time.LocalDate.of(year, month, day)
                } else {
                    null
                }
            val extras = metadata.extras
            // Null when there are no extras or the key is absent. The key must match the one
            // written when the media item was built.
            val podcastId = extras?.getString("MEDIA_METADATA_EXTRA_PODCAST_ID")

            return PlayerState(
                mediaId = mediaId,
                mediaTitle = mediaTitle,
                mediaArtist = mediaArtist,
                mediaDescription = mediaDescription,
                mediaArtworkUri = mediaArtworkUri,
                isPlaying = isPlaying,
                playbackState = playbackState,
                duration = duration,
                currentPosition = currentPosition,
                releaseDate = releaseDate,
                podcastId = podcastId,
            )
        }
    }
}
