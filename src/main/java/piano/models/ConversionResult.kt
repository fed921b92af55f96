/*
 * Serializable list of term conversions; it decodes to an empty list when the field is absent.
 */
package piano.models

import kotlinx.serialization.Serializable

@Serializable
data class ConversionResult(
    val conversions: List<TermConversion> = emptyList()
) {
    companion object
}
