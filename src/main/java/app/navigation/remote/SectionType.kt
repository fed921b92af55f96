/*
 * Enum of section kinds whose JSON names are the capitalized strings given by each SerialName
 * annotation.
 */
package app.navigation.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SectionType {
    @SerialName("External") EXTERNAL,
    @SerialName("Article") ARTICLE,
    @SerialName("Frontpage") FRONTPAGE,
    @SerialName("Button") BUTTON,
    @SerialName("None") NONE
}
