package piano

import network.ApiResult
import piano.models.ConversionList
import piano.models.ConversionRequest

interface PianoService {
    suspend fun fetchAccount(): Any
    suspend fun createExternalConversion(ownerId: String, eventName: String, value: String): ApiResult<ConversionRequest, String>
    suspend fun getConversionList(): ApiResult<ConversionList, String?>
}
