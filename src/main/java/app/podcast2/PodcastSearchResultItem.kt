/*
 * Holds one podcast search hit with its thumbnails and playability flag.
 */
package app.podcast2

data class PodcastSearchResultItem(
    val id: String,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val name: String,
    val playable: Boolean,
)
