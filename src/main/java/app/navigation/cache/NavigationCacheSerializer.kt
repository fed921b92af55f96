/*
 * Converts the navigation tab list to and from JSON text for DataStore. Reading takes the whole
 * stream as text. Empty text gives the empty default list, and so does text that fails to decode
 * as a tab list, which is also logged. Writing encodes the list and copies the bytes to the output
 * stream.
 */
package app.navigation.cache

import androidx.datastore.core.Serializer
import features.navigation.MainNavigationTab
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import logging.Logger

class NavigationCacheSerializer : Serializer<List<MainNavigationTab>> {

    private val json = Json

    override val defaultValue = emptyList<MainNavigationTab>()

    override suspend fun readFrom(input: InputStream): List<MainNavigationTab> =
        input.use { stream ->
            try {
                val rawText = stream.reader().readText()

                rawText.parseList()
            } catch (e: SerializationException) {
                Logger.error(e, "Error during navigation deserialization. Return defaultValue.")
                defaultValue
            }
        }

    override suspend fun writeTo(
        t: List<MainNavigationTab>,
        output: OutputStream
    ) {
        val text =
            json
                .encodeToString(
                    ListSerializer(MainNavigationTab.serializer()),
                    t
                )
                .toByteArray()

        text.inputStream().use { stream -> stream.copyTo(output) }
    }

    fun String.parseList() =
        when {
            isNotEmpty() -> json.decodeFromString(ListSerializer(MainNavigationTab.serializer()), this)
            else -> defaultValue
        }
}
