/*
 * Retrofit endpoint whose relative path is resolved against the base URL and returns topic groups
 * as JSON.
 */
package app.push.remote

import retrofit2.http.GET

interface PushTopicApi {

    @GET("arc/outboundfeeds/pushtopics/?outputType=json")
    suspend fun getPushTopics(): List<PushTopicListDto>
}
