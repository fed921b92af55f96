package de.dorvonor.oneplatform.features.podcasts.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import java.time.LocalDateTime
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Represents a single podcast episode which holds all its data.
 *
 * @property episodeId A reference to the episodes id.
 * @property episode The number of the episode.
 * @property podcastId A reference to the id of the episodes podcast.
 * @property title The title of the episode.
 * @property description A short description of the episode. `null` if none is given.
 * @property pubDate The date and time when the episode was published. `null` when none is given.
 * @property duration The total duration of the episode.
 * @property position The latest position of the episode.
 * @property mp3 The url of the episodes mp3 file. It is used for streaming the episode.
 */
data class PodcastEpisode(
    val episodeId: String,
    val episode: Int,
    val podcastId: String,
    val title: String,
    val description: String?,
    val pubDate: LocalDateTime?,
    val duration: Duration,
    val position: Duration,
    val mp3: String,
) : Parcelable {
    /**
     * Determines if the episode is already completed.
     *
     * @return `true` if the position and duration are within `3` seconds.
     */
    fun isCompleted() =
        abs(position.inWholeSeconds - duration.inWholeSeconds) < 3

    /**
     * Converts the episode into a media item.
     *
     * @param podcast Details about the podcast, the episode is part of.
     *
     * @return A Media item build from the episodes data.
     */
    fun toMediaItem(podcast: PodcastItem): MediaItem {
        // A finished episode restarts from zero instead of resuming at its end.
        val episodePosition = if (isCompleted()) 0.seconds else position

        // Position travels in milliseconds, e.g. 90 s becomes 90000.
        val extras = bundleOf(
            "MEDIA_METADATA_EXTRA_PODCAST_ID" to podcast.id,
            "MEDIA_METADATA_EXTRA_URI" to mp3,
            "MEDIA_METADATA_POSITION_MS" to episodePosition.inWholeMilliseconds,
        )

        val metaData = MediaMetadata.Builder().apply {
            setTitle(title)
            setDescription(description)

            setArtist(podcast.title)
            setArtworkUri(Uri.parse(podcast.thumbnailBig))

            // Without a publication date, all three release fields are set to null.
            setReleaseDay(pubDate?.dayOfMonth)
            setReleaseMonth(pubDate?.monthValue)
            setReleaseYear(pubDate?.year)

            setTrackNumber(episode)

            setExtras(extras)
        }

        return MediaItem.Builder().apply {
            setMediaId(episodeId)
            setUri(Uri.parse(mp3))
            setMediaMetadata(metaData.build())
        }.build()
    }

    /**
     * No file descriptors are written, so no special contents are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is a contract: createFromParcel must read the same fields in exactly this
     * order and type.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(episodeId)
        out.writeInt(episode)
        out.writeString(podcastId)

        out.writeString(title)
        out.writeString(description)
        // Written as Serializable so a null date survives the round trip.
        out.writeSerializable(pubDate)

        // Durations are stored as whole milliseconds, so sub-millisecond precision is lost.
        out.writeLong(duration.inWholeMilliseconds)
        out.writeLong(position.inWholeMilliseconds)
        out.writeString(mp3)
    }

    class ParcelCreator : Parcelable.Creator<PodcastEpisode> {
        override fun createFromParcel(parcel: Parcel): PodcastEpisode {
            // Reads mirror writeToParcel. Casts to String throw if a required field was written as
            // null.
            return PodcastEpisode(
                parcel.readString() as String,
                parcel.readInt(),
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString(),
                parcel.readSerializable() as LocalDateTime?,
                parcel.readLong().milliseconds,
                parcel.readLong().milliseconds,
                parcel.readString() as String,
            )
        }

        override fun newArray(size: Int): Array<PodcastEpisode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up a static field named CREATOR, so JvmField exposes it without a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastEpisode> = ParcelCreator()
    }
}
