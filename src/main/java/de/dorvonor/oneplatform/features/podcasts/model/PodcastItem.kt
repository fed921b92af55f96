package de.dorvonor.oneplatform.features.podcasts.model

import android.os.Parcel
import android.os.Parcelable
import org.koin.core.component.KoinComponent

/**
 * Represents a single podcast and holds the displayed information.
 *
 * @property id The unique id of the podcast.
 * @property title The displayed title of the podcast.
 * @property indexInGroup The position of the podcast in its group. `-1` if it is outside any group.
 * @property groupIndex The index of the group the podcast item is in.
 * @property description A short description of the podcast.
 * @property thumbnailSmall A small thumbnail of the podcast.
 * @property thumbnailBig A big thumbnail of the podcast.
 * @property thumbnailHighlight A thumbnail used for highlighting the podcast. `null` if none is given.
 */
data class PodcastItem(
    val id: String,
    val title: String,
    val indexInGroup: Int,
    val groupIndex: Int,
    val description: String,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val thumbnailHighlight: String?,
) : KoinComponent, Parcelable {

    /**
     * Creates a podcast item outside of any group.
     *
     * @param id The unique id of the podcast.
     * @param title The displayed title of the podcast.
     * @param description A short description of the podcast.
     * @param thumbnailSmall A small thumbnail of the podcast.
     * @param thumbnailBig A big thumbnail of the podcast.
     * @param thumbnailHighlight A thumbnail used for highlighting the podcast.
     *
     * @constructor Creates a podcast item with the index in group and the group index set to `-1`,
     * which stands for not in a group.
     */
    constructor(
        id: String,
        title: String,
        description: String,
        thumbnailSmall: String,
        thumbnailBig: String,
        thumbnailHighlight: String?,
    ) : this(
        id = id,
        title = title,
        indexInGroup = -1,
        groupIndex = -1,
        description = description,
        thumbnailSmall = thumbnailSmall,
        thumbnailBig = thumbnailBig,
        thumbnailHighlight = thumbnailHighlight
    )

    /**
     * Nothing special, such as file descriptors, is stored, so 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match createFromParcel exactly; adding a field means changing both sides.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(id)
        out.writeString(title)

        // Values of -1 mean the podcast is outside any group, and they are kept as they are.
        out.writeInt(indexInGroup)
        out.writeInt(groupIndex)

        out.writeString(description)
        out.writeString(thumbnailSmall)
        out.writeString(thumbnailBig)
        // The only field that may be written as null.
        out.writeString(thumbnailHighlight)
    }

    class ParcelCreator : Parcelable.Creator<PodcastItem> {
        override fun createFromParcel(parcel: Parcel): PodcastItem {
            // Every string except the last is cast to non-null and throws if it was written as
            // null.
            return PodcastItem(
                parcel.readString() as String,
                parcel.readString() as String,

                parcel.readInt(),
                parcel.readInt(),

                (parcel.readString() as String),
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PodcastItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field, as the Parcelable mechanism requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastItem> = ParcelCreator()
    }
}
