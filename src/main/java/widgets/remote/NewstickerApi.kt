package widgets.remote

import app.encoding.GET
import app.encoding.Query

interface NewstickerApi {
    /**
     * Relative path, so it is appended after the base URL's last slash.
     */
    @GET("arc/outboundfeeds/app-newsticker")
    suspend fun getNewsTicker(
        @Query("size") size: Int?,
        @Query("excludePaid") excludePaid: Boolean?
    ): NewsFeed
}
