/*
 * Serializes a ticker item with the app's Instant serializer for its times and a path serializer
 * for its image, so a cached item reads back with the same file path it was written with. The
 * companion's extension turns a remote item into this model, using an image file the caller has
 * already resolved.
 */
package news

import java.io.File
import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serialization.InstantSerializer

/**
 * One news-ticker item as the widgets show and cache it; [image] is the downloaded teaser image,
 * if any.
 */
@Serializable
data class NewsItem(
    val title: String,
    val text: String,
    @Serializable(with = InstantSerializer::class)
    val published: Instant,
    @Serializable(with = InstantSerializer::class)
    val freeUntil: Instant? = null,
    @Serializable(with = FilePathSerializer::class)
    val image: File? = null,
    val url: String,
) {
    /**
     * A missing overline becomes an empty title, not null.
     */
    companion object {
        /** The overline is the item's title line, the headline its text. */
        fun widgets.remote.NewsItem.toNewsItem(tempImagePath: File?) = NewsItem(
            title = overline.orEmpty(),
            text = headline,
            published = releaseDate,
            freeUntil = freeUntil,
            image = tempImagePath,
            url = url,
        )
    }
}

/** A [File] as its path. */
private object FilePathSerializer : KSerializer<File> {
    override val descriptor = PrimitiveSerialDescriptor("news.FilePathSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: File) = encoder.encodeString(value.path)

    /**
     * Only the path is restored; nothing checks whether the file still exists.
     */
    override fun deserialize(decoder: Decoder): File = File(decoder.decodeString())
}
