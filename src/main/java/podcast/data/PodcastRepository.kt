/*
 * Keeps podcast lists, podcasts and episodes in a local database and fills it from the remote API
 * client. Podcast lists go through a Store: its fetcher calls the API and turns the response into
 * entity trees, its writer saves them with podcastDao.replaceAll, and its reader observes them
 * with podcastDao.observeAll. Single podcasts and episodes are read straight from the DAOs.
 * getEpisode falls back to the API when nothing is stored locally, saves the podcast and then the
 * episode, and re-reads the episode so the caller gets the stored copy.
 */
package podcast.data

import api.PodcastApiClient
import app.podcast.entity.PodcastEntity
import app.podcast.entity.PodcastEntityWithItems
import app.podcast.entity.PodcastListEntity
import app.podcast.entity.PodcastListEntityWithItems
import app.podcast.entity.PodcastListType
import app.podcast.mapper.toPodcastEpisode
import app.podcastepisode.db.PodcastDao
import app.podcastepisode.db.PodcastEpisodeDao
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlinx.coroutines.flow.map
import logging.Logger
import mapping.toEpisodeEntities
import mapping.toEpisodeEntity
import podcast.model.Type
import java.util.UUID

class PodcastRepository(
    val remoteSource: PodcastApiClient,
    val database: PodcastDatabase
) {

    /**
     * Both DAOs are taken once when the repository is built; EpisodeFlowProvider reads episodeDao
     * through this property.
     */
    val episodeDao: PodcastEpisodeDao = database.getEpisodeDao()
    val podcastDao: PodcastDao = database.getPodcastDao()

    /**
     * Keyed by Unit, so there is a single cached value holding every podcast list at once. Built on
     * first use: Store4 4.0.5 (StoreDefaults) calls Duration.hours(Int), which Kotlin 2.1's stdlib no
     * longer has, so building it fails with NoSuchMethodError and must not take the repository along.
     */
    val podcastStore: Store<Unit, List<PodcastListEntityWithItems>> by lazy {
        // The fetcher and the database use the same list type, so nothing converts between network
        // and stored forms.
        StoreBuilder.from<Unit, List<PodcastListEntityWithItems>, List<PodcastListEntityWithItems>>(
            fetcher = Fetcher.of {
                // Every fetch builds a new entity tree, and each list gets a new UUID. A refresh
                // therefore gives every list a new id, and each podcast is linked to that id
                // through podcastListId.
                remoteSource.fetchPodcastLists()
                    .map { podcastList ->
                        val listEntity = PodcastListEntity(
                            id = UUID.randomUUID(),
                            title = podcastList.title,
                            type = when (podcastList.type) {
                                // Stored by name, HIGHLIGHT or LIST, as the database reads it
                                // back.
                                Type.HIGHLIGHT -> PodcastListType.HIGHLIGHT
                                Type.LIST -> PodcastListType.LIST
                            }
                        )
                        // Each podcast points at the list entity built just above, and its
                        // episodes are converted with the podcast's own id as their owner.
                        val podcasts = podcastList.podcasts
                            .map { podcast ->
                                val podcastEntity = PodcastEntity(
                                    id = podcast.id,
                                    podcastListId = listEntity.id,
                                    title = podcast.title,
                                    description = podcast.description,
                                    totalCount = podcast.totalCount,
                                    thumbnailSmall = podcast.thumbnailSmall,
                                    thumbnailBig = podcast.thumbnailBig,
                                    thumbnailHighlight = podcast.thumbnailHighlight
                                )
                                PodcastEntityWithItems(
                                    podcastEntity,
                                    toEpisodeEntities(podcastEntity.id, podcast.episodes)
                                )
                            }
                        PodcastListEntityWithItems(
                            listEntity,
                            podcasts
                        )
                    }
            },
            sourceOfTruth = SourceOfTruth.of(
                reader = {
                    podcastDao.observeAll()
                        .map { list ->
                            if(list.isEmpty()) {
                                // An empty table is reported as null rather than as an empty list,
                                // so Store treats it as no cached value and fetches from the API.
                                null
                            } else {
                                list
                            }
                        }
                },
                writer = { _, input ->
                    podcastDao.replaceAll(input)
                },
                deleteAll = podcastDao::deleteAll
            )
        )
            .build()
    }



    /**
     * Looks only in the database. If nothing is found, it logs a warning and returns null.
     * indexInGroup and groupIndex are always 0, wherever the podcast sits in a list.
     */
    suspend fun findPodcast(podcastId: String): PodcastItem? {
        val podcastEntity = podcastDao.findPodcast(podcastId)

        if(podcastEntity == null) {
            Logger.warn("Could not find a podcast with the podcastId $podcastId in the database")
        }

        return podcastEntity?.let {
            PodcastItem(
                id = it.id,
                title = it.title,
                description = it.description,
                thumbnailSmall = it.thumbnailSmall,
                thumbnailBig = it.thumbnailBig,
                thumbnailHighlight = it.thumbnailHighlight,
                indexInGroup = 0,
                groupIndex = 0
            )
        }
    }

    /**
     * Saves the item as a podcast outside any list. podcastListId is null, and totalCount is set
     * to -1 instead of coming from the item.
     */
    suspend fun savePodcast(item: PodcastItem) {
        val entity = PodcastEntity(
            id = item.id,
            podcastListId = null,
            title = item.title,
            description = item.description,
            totalCount = -1,
            thumbnailSmall = item.thumbnailSmall,
            thumbnailBig = item.thumbnailBig,
            thumbnailHighlight = item.thumbnailHighlight
        )

        podcastDao.insertPodcast(
            entity
        )
    }

    /**
     * Passes offset and limit to the DAO unchanged and converts each row it returns into a
     * PodcastEpisode.
     */
    suspend fun podcastEpisodes(podcastId: String, offset: Int, limit: Int): kotlin.collections.List<PodcastEpisode> {
        return episodeDao.fetchEpisodes(podcastId, offset, limit)
            .map {
                it.toPodcastEpisode()
            }
    }

    /**
     * Looks only in the database, using episodeDao.findEpisode, the same query getEpisode runs
     * with an episode id. If nothing is found, it logs at info level and returns null.
     */
    suspend fun findEpisode(podcastId: String): PodcastEpisode? {
        val podcast = episodeDao.findEpisode(podcastId)

        if(podcast == null) {
            Logger.info("Could not find a podcast with the podcastId $podcastId in the database")
        }

        return podcast?.toPodcastEpisode()
    }

    /**
     * The API is called only when no episode with this episodeId is stored locally. A stored
     * episode is returned as it is.
     */
    suspend fun getEpisode(podcastId: String, episodeId: String): PodcastEpisode? {
        val localEpisode = episodeDao.findEpisode(episodeId)

        if(localEpisode != null) {
            return localEpisode.toPodcastEpisode()
        }

        // An exception from the API call is caught here. It is logged below and makes the method
        // return null instead of throwing.
        val result = runCatching {
            remoteSource.fetchEpisode(podcastId, episodeId)
        }

        result.onFailure {
            Logger.error(it, "Error receiving episode")
        }

        return result
            .getOrNull()
            ?.let {
                // The first part of the response carries the podcast. It is saved with no list id,
                // since it comes from a single-episode fetch.
                val podcast = with(it.first) {
                    PodcastEntity(
                        id = id,
                        podcastListId = null,
                        title = title,
                        description = description,
                        totalCount = totalCount,
                        thumbnailSmall = thumbnailSmall,
                        thumbnailBig = thumbnailBig,
                        thumbnailHighlight = thumbnailHighlight
                    )
                }

                // The podcast row is written before the episode that belongs to it.
                podcastDao.insertPodcast(podcast)

                // The episode takes the podcastId argument as its owner, not an id read from the
                // response.
                val episode = it.second.toEpisodeEntity(podcastId)
                episodeDao.updateEpisode(episode)

                    // The episode is read back from the database instead of converting the
                    // response directly, so the result matches what was stored. If nothing is
                    // stored under episodeId, the result is null.
                    episodeDao.findEpisode(episodeId)
            }
            ?.let {
                it.toPodcastEpisode()
            }
    }

}
