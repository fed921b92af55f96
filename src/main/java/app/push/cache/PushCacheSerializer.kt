/*
 * Converts the cached topic lists to and from UTF-8 JSON text for DataStore, using the default
 * Json instance. On reading, an empty file gives the empty default list. When the JSON fails to
 * decode, the error is logged and the same default is returned.
 */
package app.push.cache

import androidx.datastore.core.Serializer
import app.push.model.PushTopicListState
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

class PushCacheSerializer : Serializer<List<PushTopicListState>> {
    private val json = Json

    override val defaultValue: List<PushTopicListState> = emptyList()

    override suspend fun readFrom(input: InputStream): List<PushTopicListState> {
        return input.use { str ->
            try {
                InputStreamReader(str, Charsets.UTF_8)
                    .readText()
                    .parseTopics()
            } catch (e: SerializationException) {
                Timber.e(e, "Error during push deserialization. Return defaultValue.")
                defaultValue
            }
        }
    }

    override suspend fun writeTo(
        t: List<PushTopicListState>,
        output: OutputStream
    ) {
        // The whole list is encoded as one JSON array, the same shape that parseTopics decodes.
        val str = json.encodeToString(ListSerializer(PushTopicListState.serializer()), t).toByteArray(Charsets.UTF_8)
        ByteArrayInputStream(str).use { it.copyTo(output) }
    }

    private fun String.parseTopics(): List<PushTopicListState> {
        // An empty file, as before the first write, yields the empty default instead of a decode
        // error.
        return if (isNotEmpty()) {
            json.decodeFromString(ListSerializer(PushTopicListState.serializer()), this)
        } else {
            defaultValue
        }
    }
}
