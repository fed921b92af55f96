/*
 * Tells a highlight list apart from a plain list.
 */
package podcast.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.Type")
enum class Type {
    /**
     * Each constant is written and read by its SerialName text, such as Highlight.
     */
    @SerialName("Highlight")
    HIGHLIGHT,

    @SerialName("List")
    LIST
}
