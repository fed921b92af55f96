package app.podcasts.ui

/**
 * Represents a shimmer placeholder for a podcast item.
 *
 * @property id The unique identifier for the podcast item.
 */
data class PodcastItemShimmer(
    val id: String,
)
