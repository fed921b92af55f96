/*
 * Declares a Retrofit GET endpoint that fetches the outbound terms list as JSON.
 */
package app.conversion.api

import network.ApiResult
import piano.models.TermList
import retrofit2.http.GET

interface OutboundFeedApi {
    @GET("arc/outboundfeeds/terms/?outputType=json")
    suspend fun fetchOutboundTerms(): ApiResult<TermList, String>
}
