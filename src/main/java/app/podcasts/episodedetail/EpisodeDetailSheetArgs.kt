/*
 * Navigation arguments for the episode detail sheet, rebuilt from a Bundle by fromBundle. The item
 * and episode are required: each key must be present and hold a non-null value of a Serializable
 * or Parcelable type, otherwise an exception is thrown. The shared image memory key is optional
 * and becomes null when absent or stored as null.
 */
package app.podcasts.episodedetail

import android.os.Bundle
import androidx.navigation.NavArgs
import coil.memory.MemoryCache
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

data class EpisodeDetailSheetArgs(
  val podcastItem: PodcastItem,
  val podcastEpisode: PodcastEpisode,
  val sharedImageMemoryKey: MemoryCache.Key? = null,
) : NavArgs {

  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): EpisodeDetailSheetArgs {
      // Uses this class's loader so Parcelable values from the app can be unmarshalled.
      bundle.classLoader = EpisodeDetailSheetArgs::class.java.classLoader
      return EpisodeDetailSheetArgs(
        podcastItem =
          if (bundle.containsKey("podcastItem")) {
            // Checked on the declared class, not the stored value, so it depends only on whether
            // PodcastItem implements either interface.
            if (
              java.io.Serializable::class.java.isAssignableFrom(PodcastItem::class.java) ||
                android.os.Parcelable::class.java.isAssignableFrom(PodcastItem::class.java)
            ) {
              // A present key holding null fails with its own message, and a value of another type
              // fails the cast with ClassCastException.
              bundle.get("podcastItem") as PodcastItem? ?: throw
                IllegalArgumentException("Argument \"podcastItem\" is marked as non-null but was passed a null value.")
            } else {
              throw UnsupportedOperationException(PodcastItem::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
            }
          } else {
            throw IllegalArgumentException("Required argument \"podcastItem\" is missing and does not have an android:defaultValue")
          },
        podcastEpisode =
          if (bundle.containsKey("podcastEpisode")) {
            if (
              java.io.Serializable::class.java.isAssignableFrom(PodcastEpisode::class.java) ||
                android.os.Parcelable::class.java.isAssignableFrom(PodcastEpisode::class.java)
            ) {
              // Same rule as for the item: a stored null is rejected and a wrong type fails the
              // cast.
              bundle.get("podcastEpisode") as PodcastEpisode? ?: throw
                IllegalArgumentException("Argument \"podcastEpisode\" is marked as non-null but was passed a null value.")
            } else {
              throw UnsupportedOperationException(PodcastEpisode::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
            }
          } else {
            throw IllegalArgumentException("Required argument \"podcastEpisode\" is missing and does not have an android:defaultValue")
          },
        sharedImageMemoryKey = if (bundle.containsKey("sharedImageMemoryKey")) {
          if (
            java.io.Serializable::class.java.isAssignableFrom(MemoryCache.Key::class.java) ||
            android.os.Parcelable::class.java.isAssignableFrom(MemoryCache.Key::class.java)
          ) {
            // Unlike the required arguments, a stored null is accepted here and gives a null key.
            bundle.get("sharedImageMemoryKey") as MemoryCache.Key?
          } else {
            throw UnsupportedOperationException(
              MemoryCache.Key::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum."
            )
          }
        } else null,
      )
    }
  }
}
