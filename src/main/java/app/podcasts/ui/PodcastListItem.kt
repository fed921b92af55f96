package app.podcasts.ui

import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

/**
 * Represents an item in a podcast list.
 *
 * This sealed class defines two kinds of entries:
 * - [ShimmerEntry]: Used to display shimmer placeholders while content is loading.
 * - [ItemEntry]: Represents a podcast list entry with actual content.
 *
 * @property id The unique identifier for the list item.
 * @property type The type of the list item as defined in [ItemType].
 */
sealed class PodcastListItem {
    /**
     * Shimmer and Item share this id and type, so a list can key and group rows the same way
     * whether they are placeholders or real content.
     */
    abstract val id: String
    abstract val type: ItemType

    /**
     * Represents a shimmer placeholder entry in the podcast list.
     *
     * @property id The unique identifier for the shimmer entry.
     * @property type The type of the item.
     * @property shimmers The list of podcast shimmer placeholders.
     */
    data class ShimmerEntry(
        override val id: String,
        override val type: ItemType,
        val shimmers: List<PodcastItemShimmer>,
    ) : PodcastListItem()

    /**
     * Represents a podcast list entry with actual data.
     *
     * @property id The unique identifier for the entry.
     * @property type The type of the item.
     * @property title The header title associated with the items.
     * @property podcasts The list of podcast items in this entry.
     */
    data class ItemEntry(
        override val id: String,
        override val type: ItemType,
        val title: String,
        val podcasts: List<PodcastItem>,
    ) : PodcastListItem()
}
