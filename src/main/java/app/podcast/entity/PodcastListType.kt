package app.podcast.entity

/**
 * How a podcast list is shown; stored by name as TEXT.
 */
enum class PodcastListType { HIGHLIGHT, LIST }
