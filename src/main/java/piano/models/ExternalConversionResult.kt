/*
 * Serializable outcome of an external conversion; isSuccess is true only when code is 0.
 */
package piano.models

import kotlinx.serialization.Serializable

@Serializable
data class ExternalConversionResult(
    val code: Int,
    val message: String? = null,
    val conversion: TermConversion? = null,
) {
    val isSuccess: Boolean get() = code == 0

    companion object
}
