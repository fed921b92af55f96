/*
 * Rebuilds the podcast detail screen's arguments from a navigation Bundle. These are a required
 * podcast id, an autoplay flag, an optional podcast item and an optional Coil memory-cache key.
 * Each optional value is read only when its key is present.
 */
package app.podcasts.detail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import coil.memory.MemoryCache

import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

import java.io.Serializable

data class PodcastDetailFragmentArgs(
    val podcastId: String,
    val autoplay: Boolean,
    val podcastItem: PodcastItem?,
    val sharedImageMemoryKey: MemoryCache.Key?
) : NavArgs {
    companion object {
        @JvmStatic
        @Throws(IllegalArgumentException::class, UnsupportedOperationException::class)
        fun fromBundle(bundle: Bundle): PodcastDetailFragmentArgs {
            // The bundle's class loader is set to this class's loader so that the Parcelable or
            // Serializable values below can be restored as app types.
            bundle.classLoader = PodcastDetailFragmentArgs::class.java.classLoader
            // A missing podcastId key and a present key holding null both throw
            // IllegalArgumentException, each with its own message.
            if (bundle.containsKey("podcastId")) {
                val podcastId = bundle.getString("podcastId")
                    ?: throw IllegalArgumentException("Argument \"podcastId\" is marked as non-null but was passed a null value.")
                // Only autoplay has a default: an absent key gives false.
                val autoplay = if (bundle.containsKey("autoplay")) {
                    bundle.getBoolean("autoplay")
                } else {
                    false
                }
                var podcastItem: PodcastItem? = null
                if (bundle.containsKey("podcastItem")) {
                    // The declared type is checked before the cast. A present key that holds null
                    // still yields null, the same result as an absent key.
                    if (!Parcelable::class.java.isAssignableFrom(PodcastItem::class.java) && !Serializable::class.java.isAssignableFrom(
                            PodcastItem::class.java
                        )
                    ) {
                        throw UnsupportedOperationException(PodcastItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    podcastItem = bundle["podcastItem"] as PodcastItem?
                }
                var sharedImageMemoryKey: MemoryCache.Key? = null
                if (bundle.containsKey("sharedImageMemoryKey")) {
                    if (!Parcelable::class.java.isAssignableFrom(MemoryCache.Key::class.java) && !Serializable::class.java.isAssignableFrom(
                            MemoryCache.Key::class.java
                        )
                    ) {
                        throw UnsupportedOperationException(MemoryCache.Key::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // This follows the same rule as podcastItem: an absent key or a null entry
                    // leaves the key null.
                    sharedImageMemoryKey = bundle["sharedImageMemoryKey"] as MemoryCache.Key?
                }
                return PodcastDetailFragmentArgs(podcastId, autoplay, podcastItem, sharedImageMemoryKey)
            } else {
                throw IllegalArgumentException("Required argument \"podcastId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
