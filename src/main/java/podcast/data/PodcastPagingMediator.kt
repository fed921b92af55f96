/*
 * Fills the local episode table for one podcast from the network as Paging asks for more data. A
 * refresh fetches with key 0 and replaces that podcast's stored episodes in one transaction. An
 * append fetches using the episode value of the last loaded item, and a prepend never fetches. Any
 * thrown error becomes MediatorResult.Error.
 */
package podcast.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction

import api.PodcastApiClient

import app.podcast.PodcastEpisodeWithPosition

import app.podcastepisode.db.PodcastEpisodeDao

import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase

import mapping.toEpisodeEntities

@OptIn(ExperimentalPagingApi::class)
class PodcastPagingMediator(
    private val podcastId: String,
    private val database: PodcastDatabase,
    private val podcastClient: PodcastApiClient
) : RemoteMediator<Int, PodcastEpisodeWithPosition>() {

    private val dao: PodcastEpisodeDao = database.getEpisodeDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PodcastEpisodeWithPosition>
    ): MediatorResult {
        return try {
            val loadKey = when (loadType) {
                LoadType.REFRESH -> 0
                // Stored lists only grow at the end, so prepending reports its end immediately.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    // Takes the last item of the last non-empty page, the oldest episode loaded;
                    // with no loaded items, appending stops.
                    val lastItem =
                        state.pages.lastOrNull() { it.data.isNotEmpty() }?.data?.lastOrNull()
                            ?.episode
                            ?: return MediatorResult.Success(endOfPaginationReached = true)
                    // The episode field of that item is the key passed to fetchPodcast.
                    lastItem.episode
                }
            }

            val podcast = podcastClient.fetchPodcast(podcastId, loadKey)
            // app-specific code to store the network response to the database
            database.withTransaction {
                // Deleting and inserting in the same transaction means observers never see the
                // table empty between the two steps.
                if (loadType == LoadType.REFRESH) {
                    dao.deleteEpisode(podcastId)
                }
                dao.insertAll(toEpisodeEntities(podcastId, podcast.episodes))
            }

            // The end is reached only when the first returned episode has endOfPage equal to 1. An
            // empty response gives null here, which does not stop appending.
            MediatorResult.Success(endOfPaginationReached = podcast.episodes.firstOrNull()?.endOfPage == 1)
        } catch (e: Throwable) {
            MediatorResult.Error(e)
        }
    }
}
