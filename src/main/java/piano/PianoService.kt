package piano

import network.Result
import piano.models.ConversionList
import piano.models.ConversionRequest

interface PianoService {
    suspend fun fetchAccount(): Any
    suspend fun createExternalConversion(ownerId: String, eventName: String, value: String): Result<ConversionRequest, String>
    suspend fun getConversionList(): Result<ConversionList, String?>
}
