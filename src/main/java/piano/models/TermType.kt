/*
 * Enum of term types, each matched against a lowercase JSON string.
 */
package piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OTHER is the default type in both Term and TermListTerm.
 */
@Serializable
enum class TermType {
    @SerialName("external")
    EXTERNAL,
    @SerialName("payment")
    PAYMENT,
    @SerialName("other")
    OTHER;
}
