/*
 * Declares the Piano calls: fetching outbound terms, creating an external conversion and listing
 * conversions. Each call suspends and returns an ApiResult.
 */
package piano

import network.ApiResult
import piano.models.ConversionResult
import piano.models.ExternalConversionResult
import piano.models.TermList

interface PianoService {
    suspend fun fetchAccount(): ApiResult<TermList, String>
    suspend fun createExternalConversion(ownerId: String, eventName: String, value: String): ApiResult<ExternalConversionResult, String>
    suspend fun getConversionList(): ApiResult<ConversionResult, String?>
}
