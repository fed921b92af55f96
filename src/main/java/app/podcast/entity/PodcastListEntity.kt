/*
 * Identifies a typed podcast list by its UUID and title.
 */
package app.podcast.entity

import java.util.UUID

data class PodcastListEntity(@JvmField val id: UUID, @JvmField val title: String, @JvmField val type: PodcastListType) {
    /**
     * Prints the enum constant's declared name rather than its toString result.
     */
    override fun toString() = "PodcastListEntity(id=$id, title=$title, type=${type.name})"
}
