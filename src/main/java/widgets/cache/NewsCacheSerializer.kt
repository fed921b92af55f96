/*
 * Converts the widget news map to and from JSON for DataStore. writeTo encodes the whole map in
 * one pass. readFrom reads the full text and hands it to decode. Malformed JSON yields the empty
 * default map instead of an error.
 */
package widgets.cache

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import logging.Logger
import news.NewsItem

internal class NewsCacheSerializer : Serializer<Map<Int, List<NewsItem>>> {

    /**
     * Default configuration: an unknown or missing required NewsItem field fails decoding, and
     * readFrom turns that failure into an empty map.
     */
    private val json = Json.Default

    /**
     * DataStore uses this when the file does not exist yet. It is also the fallback for
     * undecodable content.
     */
    override val defaultValue: Map<Int, List<NewsItem>> = emptyMap()

    override suspend fun writeTo(t: Map<Int, List<NewsItem>>, output: OutputStream) {
        // Int keys are written as JSON strings, so {3=[a]} is stored as an object whose key is
        // "3".
        json.encodeToString(
            MapSerializer(keySerializer = Int.serializer(), valueSerializer = ListSerializer(NewsItem.serializer())),
            t,
        ).toByteArray().inputStream().use { it.copyTo(output) }
    }

    override suspend fun readFrom(input: InputStream): Map<Int, List<NewsItem>> {
        return input.use {
            try {
                decode(it.reader().readText())
            } catch (ex: SerializationException) {
                // Only SerializationException is caught; I/O errors while reading still propagate
                // to DataStore.
                Logger.error(ex, "Error during deserialization. Return defaultValue.")
                defaultValue
            }
        }
    }

    // An empty file yields the default value
    fun decode(content: String): Map<Int, List<NewsItem>> {
        // Whitespace-only content is not empty, so it reaches the decoder, fails there and falls
        // back in readFrom.
        return if (content.isNotEmpty()) {
            json.decodeFromString(
                MapSerializer(
                    keySerializer = Int.serializer(),
                    valueSerializer = ListSerializer(NewsItem.serializer())
                ),
                content
            )
        } else {
            defaultValue
        }
    }
}
