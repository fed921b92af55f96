/*
 * Pairs an episode id with a playback position value.
 */
package app.podcast.entity

data class EpisodeIdAndPosition(@JvmField val episodeId: String, @JvmField val position: Int)
