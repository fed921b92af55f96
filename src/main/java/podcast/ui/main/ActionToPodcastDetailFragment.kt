/*
 * Carries a podcast id, an autoplay flag, and an optional podcast and cache key for the navigation
 * action to the podcast detail fragment. Every read of arguments serialises them into a new
 * Bundle.
 */
package podcast.ui.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import coil.memory.MemoryCache
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import java.io.Serializable

data class ActionToPodcastDetailFragment(
    val podcastId: String,
    val autoplay: Boolean,
    val podcastItem: PodcastItem?,
    val sharedImageMemoryKey: MemoryCache.Key?,
) : NavDirections {
    override val actionId: Int = R.id.action_to_podcastDetailFragment

    override val arguments: Bundle
        @Suppress("DEPRECATION")
        get() {
            val result = Bundle()
            // The id and flag are always written. The optional values below go through type checks
            // with no else branch, so an unsupported type would be omitted rather than throwing.
            result.putString("podcastId", podcastId)
            result.putBoolean("autoplay", autoplay)
            when {
                // A null podcastItem is still stored under its key as a null entry.
                Parcelable::class.java.isAssignableFrom(
                    PodcastItem::class.java
                ) -> result.putParcelable("podcastItem", podcastItem)
                Serializable::class.java.isAssignableFrom(
                    PodcastItem::class.java
                ) -> result.putSerializable("podcastItem", podcastItem as Serializable?)
            }
            when {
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
