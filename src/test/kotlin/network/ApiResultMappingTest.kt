/*
 * Checks how calls on OutboundFeedApi map to ApiResult. Retrofit is built with an OkHttp
 * interceptor that answers every request itself, JsonConverterFactory as the call adapter and the
 * kotlinx JSON converter. A 200 answer gives Success with the parsed body, a 403 answer gives
 * ServerError with the decoded error body and code, and a thrown IOException gives Error carrying
 * it.
 */
package network

import app.conversion.api.OutboundFeedApi
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class ApiResultMappingTest {
    /**
     * The base url is never reached, because the interceptor answers before any network call.
     */
    private fun api(answer: Interceptor): OutboundFeedApi = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .client(OkHttpClient.Builder().addInterceptor(answer).build())
        .addCallAdapterFactory(JsonConverterFactory())
        .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(OutboundFeedApi::class.java)

    /**
     * Builds a fixed response with the given code and JSON body and an empty message, echoing the
     * request.
     */
    private fun answering(code: Int, json: String) = Interceptor { chain ->
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
            .body(json.toResponseBody("application/json".toMediaType())).build()
    }

    @Test
    fun okAnswerIsSuccessWithTheBody() = runBlocking {
        // The term_id field is read into termId.
        val result = api(answering(200, """{"terms":[{"term_id":"T1"}]}""")).fetchOutboundTerms()
        assertEquals("T1", (result as ApiResult.Success).value.terms.single().termId)
    }

    @Test
    fun errorAnswerIsServerErrorWithTheErrorBody() = runBlocking {
        // The body is a JSON string literal, so the error text arrives without its quotes.
        val result = api(answering(403, "\"no access\"")).fetchOutboundTerms()
        assertEquals(ApiResult.ServerError("no access", 403), result)
    }

    @Test
    fun failedCallIsErrorWithItsCause() = runBlocking {
        // The call returns Error rather than throwing the interceptor's exception.
        val result = api { throw IOException("offline") }.fetchOutboundTerms()
        assertTrue((result as ApiResult.Error).exception is IOException)
    }
}
