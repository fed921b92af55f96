/*
 * Declares the Retrofit endpoint that fetches a list of navigation sections, filling both path
 * segments into the feed URL.
 */
package app.navigation.remote

import retrofit2.http.GET
import retrofit2.http.Path

interface NavigationApi {

    @GET("arc/outboundfeeds/navigation/{arcId}/{sideNavigationId}/?outputType=json")
    suspend fun fetchSections(
        @Path("arcId") arcId: String,
        @Path("sideNavigationId") sideNavigationId: String,
    ): List<Section>
}
