package app.podcast.entity

/**
 * Pairs an episode id with a playback position; carries no duration.
 */
data class EpisodeIdAndPosition(val episodeId: String, val position: Int)
