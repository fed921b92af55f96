/*
 * Maps stored lists and their podcasts into UI list entries. It makes one ItemEntry per list, in
 * input order, and each entry holds its podcasts as PodcastItem values tagged with their
 * positions. Because the object is itself a function type, it can be passed wherever such a
 * mapping function is expected.
 */
package app.podcasts.usecase

import app.podcast.entity.PodcastEntityWithItems
import app.podcast.entity.PodcastListEntityWithItems
import app.podcasts.ui.ItemType
import app.podcasts.ui.PodcastListItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

object PlaylistMapper : (List<PodcastListEntityWithItems>) -> List<PodcastListItem> {
    override fun invoke(playlists: List<PodcastListEntityWithItems>): List<PodcastListItem> {
        // i is the list's position in the input and becomes each podcast's groupIndex, and
        // listIndex is the podcast's place inside its list. For example, the third podcast of the
        // second list gets groupIndex 1 and indexInGroup 2.
        return playlists.mapIndexed { i: Int, list: PodcastListEntityWithItems ->
            val listId = list.entity.id
            val entityType = list.entity.type
            PodcastListItem.ItemEntry(
                listId.toString(),
                // Maps the stored list type to the item's type.
                when (entityType.ordinal) {
                    // Ordinal 0 becomes HIGHLIGHT and 1 becomes LIST, and any other ordinal throws
                    // NoWhenBranchMatchedException. Since the match is by ordinal, reordering or
                    // adding constants in the stored type enum changes or breaks this mapping.
                    0 -> ItemType.HIGHLIGHT
                    1 -> ItemType.LIST
                    else -> throw NoWhenBranchMatchedException()
                },
                list.entity.title,
                list.items.mapIndexed { listIndex: Int, it: PodcastEntityWithItems ->
                    PodcastItem(
                        id = it.entity.id,
                        title = it.entity.title,

                        indexInGroup = listIndex,
                        groupIndex = i,
                        description = it.entity.description,

                        thumbnailSmall = it.entity.thumbnailSmall,
                        thumbnailBig = it.entity.thumbnailBig,
                        thumbnailHighlight = it.entity.thumbnailHighlight,
                    )
                }
            )
        }
    }

}
