package app.podcast.entity

import java.util.UUID

/**
 * toString prints the type by name rather than its default form.
 */
data class PodcastListEntity(val id: UUID, val title: String, val type: PodcastListType) {
    override fun toString() = "PodcastListEntity(id=$id, title=$title, type=${type.name})"
}
