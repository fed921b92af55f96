/*
 * Describes navigation to the episode detail sheet, carrying a podcast, one of its episodes and an
 * optional Coil memory-cache key for a shared image. Each read of arguments builds a new Bundle
 * and picks Parcelable or Serializable storage for each value by checking its declared class with
 * reflection.
 */
package app.podcasts.detail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import coil.memory.MemoryCache

import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

import java.io.Serializable

data class ActionToEpisodeDetailSheet(
    val podcastItem: PodcastItem,
    val podcastEpisode: PodcastEpisode,
    val sharedImageMemoryKey: MemoryCache.Key?
) : NavDirections {
    override val actionId = R.id.action_to_episodeDetailSheet

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
        val result = Bundle()
        // The test is made on the declared class, not on the runtime object, so the same branch is
        // taken every time. If PodcastItem implemented neither interface, every read of arguments
        // would throw.
        if (Parcelable::class.java.isAssignableFrom(PodcastItem::class.java)) {
            result.putParcelable("podcastItem", this.podcastItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PodcastItem::class.java)) {
            result.putSerializable("podcastItem", this.podcastItem as Serializable)
        } else {
            throw UnsupportedOperationException("${PodcastItem::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PodcastEpisode::class.java)) {
            result.putParcelable("podcastEpisode", this.podcastEpisode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PodcastEpisode::class.java)) {
            result.putSerializable("podcastEpisode", this.podcastEpisode as Serializable)
        } else {
            throw UnsupportedOperationException("${PodcastEpisode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike the two required values, this one has no throwing branch. A null key is stored as
        // a null entry, and a key type that was neither Parcelable nor Serializable would be left
        // out of the bundle.
        if (Parcelable::class.java.isAssignableFrom(MemoryCache.Key::class.java)) {
            result.putParcelable("sharedImageMemoryKey", this.sharedImageMemoryKey as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MemoryCache.Key::class.java)) {
            result.putSerializable("sharedImageMemoryKey", this.sharedImageMemoryKey as Serializable?)
        }
        return result
    }
}
