/*
 * Bundles the podcast, the episode and an optional Coil memory-cache key for the navigation action
 * to the episode detail sheet. Each read of arguments builds a fresh Bundle. Each value is stored
 * as Parcelable or Serializable depending on its declared type, under the string key a receiver
 * must read it back with.
 */
package podcast.ui.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import coil.memory.MemoryCache
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import java.io.Serializable

data class ActionPodcastMainFragmentToEpisodeDetailSheet(
    val podcastItem: PodcastItem,
    val podcastEpisode: PodcastEpisode,
    val sharedImageMemoryKey: MemoryCache.Key?,
) : NavDirections {
    override val actionId: Int = R.id.action_podcastMainFragment_to_episodeDetailSheet

    /**
     * Parcelable is tried before Serializable, so a type implementing both is stored with
     * putParcelable. The checks test the declared classes, not the runtime values, so the branch
     * taken is fixed per type and never varies between calls.
     */
    override val arguments: Bundle
        @Suppress("DEPRECATION")
        get() {
            val result = Bundle()
            when {
                Parcelable::class.java.isAssignableFrom(
                    PodcastItem::class.java
                ) -> result.putParcelable("podcastItem", podcastItem)
                Serializable::class.java.isAssignableFrom(
                    PodcastItem::class.java
                ) -> result.putSerializable("podcastItem", podcastItem as Serializable)
                else -> throw UnsupportedOperationException(
                    PodcastItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            when {
                Parcelable::class.java.isAssignableFrom(
                    PodcastEpisode::class.java
                ) -> result.putParcelable("podcastEpisode", podcastEpisode)
                Serializable::class.java.isAssignableFrom(
                    PodcastEpisode::class.java
                ) -> result.putSerializable("podcastEpisode", podcastEpisode as Serializable)
                else -> throw UnsupportedOperationException(
                    PodcastEpisode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            when {
                // Unlike the two blocks above, this one has no else branch, so if the key's type
                // were neither Parcelable nor Serializable the entry would be silently left out. A
                // null key is written as a null entry.
                Parcelable::class.java.isAssignableFrom(
                    MemoryCache.Key::class.java
                ) -> result.putParcelable("sharedImageMemoryKey", sharedImageMemoryKey)
                Serializable::class.java.isAssignableFrom(
                    MemoryCache.Key::class.java
                ) -> result.putSerializable("sharedImageMemoryKey", sharedImageMemoryKey as Serializable?)
            }
            return result
        }
}
