/*
 * Declares the Retrofit call that fetches the news ticker feed.
 */
package widgets.remote

import retrofit2.http.GET
import retrofit2.http.Query

interface NewstickerApi {
    /**
     * The path is resolved against the base URL set in NewstickerClient.
     */
    @GET("arc/outboundfeeds/app-newsticker")
    suspend fun getNewsTicker(
        @Query("size") size: Int?,
        @Query("excludePaid") excludePaid: Boolean?
    ): NewsFeed
}
