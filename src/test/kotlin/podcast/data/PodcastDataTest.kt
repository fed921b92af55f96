/*
 * Checks the podcast data layer against a stub backend and Room. It covers feed lists written
 * through the DAO and deleted with their podcasts and episodes, episode paging through the remote
 * mediator and the database-backed paging source, search paging over the radio client, saved
 * playback positions, storing a tapped search result, and the schema on an SQLite file. setUp
 * starts the stub and points BackendHost.PROPERTY at it before the clients and their URL config
 * are built. Each test gets a fresh in-memory database, which tearDown closes before stopping the
 * stub.
 */
package podcast.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import api.PodcastApiClient
import api.PodcastRadioClient
import app.config.ApiConfig
import app.config.BackendHost
import app.config.OutBoundFeedsUrl
import app.connectivity.Clock
import app.podcast.PodcastEpisodeWithPosition
import app.podcast.entity.PodcastEntity
import app.podcast.entity.PodcastEntityWithItems
import app.podcast.entity.PodcastListEntity
import app.podcast.entity.PodcastListEntityWithItems
import app.podcast.entity.PodcastListType
import app.podcast2.PodcastSearchResultItem
import app.podcasts.paging.SearchEpisodePagingSource
import app.podcasts.paging.SearchPodcastPagingSource
import app.podcasts.usecase.InsertPodcastInDbUseCaseImpl
import app.podcasts.usecase.SetTimestampLambda
import app.podcasts.usecase.SetTimestampUseCaseImpl
import backend.StubBackend
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.data.pagingsource.EmptySearchException
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import mapping.toEpisodeEntities
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@RunWith(RobolectricTestRunner::class)
class PodcastDataTest {
    private lateinit var database: PodcastDatabase
    private lateinit var feeds: PodcastApiClient
    private lateinit var search: PodcastRadioClient
    private lateinit var repository: PodcastRepository

    @Before
    fun setUp() {
        System.setProperty(BackendHost.PROPERTY, StubBackend.start())
        // One URL config, with a clock fixed at 0, is shared by both clients.
        val config = OutBoundFeedsUrl(ApiConfig(0L, Clock { 0L }))
        // ignoreUnknownKeys lets the stub's JSON carry fields the models do not declare without
        // failing decoding.
        val converter = Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())
        feeds = PodcastApiClient(OkHttpClient(), converter, config)
        search = PodcastRadioClient(OkHttpClient(), converter, config, "de", "test")
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PodcastDatabase::class.java).build()
        // The repository wraps the same database the mediator and raw queries use below.
        repository = PodcastRepository(feeds, database)
    }

    @After
    fun tearDown() {
        database.close()
        StubBackend.stop()
        System.clearProperty(BackendHost.PROPERTY)
    }

    @Test
    fun feedListsLandInTheDatabaseAndComeBackOut() = runBlocking {
        // Store4 4.0.5 can't be built on Kotlin 2.1's stdlib (see PodcastRepository.podcastStore),
        // so the feed goes through the store's own source of truth, the DAO, here.
        val lists = feeds.fetchPodcastLists().mapIndexed { i, list ->
            PodcastListEntityWithItems(
                PodcastListEntity(java.util.UUID(0L, i.toLong()), list.title, PodcastListType.valueOf(list.type.name)),
                list.podcasts.map { p ->
                    PodcastEntityWithItems(
                        PodcastEntity(p.id, java.util.UUID(0L, i.toLong()), p.title, p.description, p.totalCount, p.thumbnailSmall, p.thumbnailBig, p.thumbnailHighlight),
                        toEpisodeEntities(p.id, p.episodes)
                    )
                })
        }
        // Each list's id is UUID(0, index), and its podcasts carry that same id as their parent
        // key, so the rows link up as the store would write them; first() then reads one snapshot.
        repository.podcastDao.replaceAll(lists)
        val stored = repository.podcastDao.observeAll().first()

        // Lists come back in feed order, highlight first.
        assertEquals(listOf(PodcastListType.HIGHLIGHT, PodcastListType.LIST), stored.map { it.entity.type })
        assertEquals(listOf("stadtgefluester"), stored[0].items.map { it.entity.id })
        assertEquals(listOf("sportmontag", "wissenkompakt"), stored[1].items.map { it.entity.id })
        // One page of episodes per podcast, kept with it.
        assertEquals(listOf("stadtgefluester-e7", "stadtgefluester-e6", "stadtgefluester-e5"), stored[0].items[0].episodes.map { it.episodeId })
        // Whole-object equality shows every field written survives the round trip.
        assertEquals(lists, stored)

        // Deleting the lists (the store's deleteAll) cascades to their podcasts and episodes.
        repository.podcastDao.deleteAll()
        assertTrue(repository.podcastDao.observeAll().first().isEmpty())
        // Lookups of a missing id return null rather than throwing.
        assertEquals(null, repository.findPodcast("sportmontag"))
        assertEquals(null, repository.findEpisode("sportmontag-e5"))
    }

    @OptIn(ExperimentalPagingApi::class)
    @Test
    fun episodesPageThroughTheMediatorFromTheStubBackend() = runBlocking {
        // Saved first so the episodes the mediator writes have their podcast row.
        repository.savePodcast(PodcastItem("stadtgefluester", "Stadtgeflüster", "", "s", "b", null))
        val mediator = PodcastPagingMediator("stadtgefluester", database, feeds)
        // Page size 3 applies to the mediator's loads.
        val config = PagingConfig(pageSize = 3)
        val pages = mutableListOf<PagingSource.LoadResult.Page<Int, PodcastEpisodeWithPosition>>()
        val ends = mutableListOf<Boolean>()
        var loadType = androidx.paging.LoadType.REFRESH
        // One REFRESH and then two APPENDs; after each, all stored episodes (up to 20) are
        // reloaded through the paging source and passed to the next round as its only page, so the
        // mediator sees everything loaded so far.
        repeat(3) {
            val result = mediator.load(loadType, PagingState(pages.toList(), null, config, 0))
            // An Error result would fail here on the cast.
            ends += (result as RemoteMediator.MediatorResult.Success).endOfPaginationReached
            val source = EpisodeFlowProvider(repository, "stadtgefluester")()
            val all = (source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page).data
            pages.clear()
            pages += PagingSource.LoadResult.Page(all, null, null)
            loadType = androidx.paging.LoadType.APPEND
        }

        // With seven episodes in pages of three, the loads bring 3, 6 and then 7 episodes, so only
        // the third reports the end.
        assertEquals(listOf(false, false, true), ends)
        // Episodes come back newest first, e7 down to e1.
        assertEquals((7 downTo 1).map { "stadtgefluester-e$it" }, pages.single().data.map { it.episode.episodeId })
        assertTrue(pages.single().data.last().episode.mp3.endsWith("/audio/stadtgefluester-e1.wav"))
        // The database pages by episode number after a given one.
        assertEquals(listOf(3, 4), repository.podcastEpisodes("stadtgefluester", 2, 2).map { it.episode })
    }

    @Test
    fun searchPagesAndCounts() = runBlocking {
        val source = SearchEpisodePagingSource("Folge", search)
        // Paging loads the first page with three times the page size.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 6, false)) as PagingSource.LoadResult.Page
        // The append continues from the first page's nextKey with a load size of 2.
        val second = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 2, false)) as PagingSource.LoadResult.Page

        // The refresh of 6 returns six results and the append two more, eight distinct ids in all.
        assertEquals(6, first.data.size)
        // Every result's second value is 16 on both pages.
        assertEquals(setOf(16), (first.data + second.data).map { it.second }.toSet())
        assertEquals(null, first.prevKey)
        // The append's previous and next keys are 1 and 3.
        assertEquals(1 to 3, second.prevKey to second.nextKey)
        val ids = (first.data + second.data).map { it.first.id }
        assertEquals(8, ids.distinct().size)

        val podcasts = SearchPodcastPagingSource("NP", search).load(PagingSource.LoadParams.Refresh(null, 6, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("stadtgefluester", "sportmontag", "wissenkompakt"), podcasts.data.map { it.first.id })
        // Three results for a load of 6 and no next key, so paging stops there.
        assertEquals(null, podcasts.nextKey)
        val empty = SearchPodcastPagingSource("", search).load(PagingSource.LoadParams.Refresh(null, 6, false))
        // An empty query is reported as a LoadResult.Error carrying EmptySearchException rather
        // than thrown.
        assertTrue((empty as PagingSource.LoadResult.Error).throwable is EmptySearchException)
    }

    @Test
    fun aSavedPositionIsReadBackWithItsEpisode() = runBlocking {
        // An episode with no saved position reads back as zero seconds.
        val episode = repository.getEpisode("sportmontag", "sportmontag-e2")!!
        assertEquals(0.seconds, episode.position)
        assertEquals("sportmontag", repository.findPodcast("sportmontag")!!.id)

        val useCase = SetTimestampUseCaseImpl(repository)
        // The lambda is built with the use case, episode id and position, then invoked to save.
        SetTimestampLambda(useCase, "sportmontag-e2", 42.seconds)()
        assertEquals(42.seconds, repository.findEpisode("sportmontag-e2")!!.position)
        // A second save updates the stored row.
        SetTimestampLambda(useCase, "sportmontag-e2", 43.seconds)()
        // The update is visible through getEpisode as well as findEpisode.
        assertEquals(43.seconds, repository.getEpisode("sportmontag", "sportmontag-e2")!!.position)
    }

    @Test
    fun aTappedSearchResultIsStoredWithoutADescription() = runBlocking {
        val item = PodcastSearchResultItem("p", "small.png", "big.png", "Titel", true)
        // The stored description is empty, while the thumbnails come from the search result.
        assertEquals("", InsertPodcastInDbUseCaseImpl(repository).insertPodcast(item).description)
        assertEquals("big.png", repository.findPodcast("p")!!.thumbnailBig)
        assertEquals("", repository.findPodcast("p")!!.description)
    }

    @Test
    fun theSchemaOpensAndReopensOnSqlite() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Removes any file from an earlier run so the first open starts empty.
        context.deleteDatabase("podcastDatabase")
        // File-backed rather than in-memory, so closing and reopening shows what really persists.
        val first = Room.databaseBuilder(context, PodcastDatabase::class.java, "podcastDatabase").fallbackToDestructiveMigration().build()
        PodcastRepository(feeds, first).savePodcast(PodcastItem("p", "Titel", "", "s", "b", null))
        // Lists the Podcast tables from sqlite_master in name order.
        val tables = first.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'Podcast%' ORDER BY name")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("PodcastEntity", "PodcastEpisodeEntity", "PodcastEpisodePositionEntity", "PodcastListEntity"), tables)
        first.close()

        // Reopening the same file with the same schema keeps the row saved before closing.
        val again = Room.databaseBuilder(context, PodcastDatabase::class.java, "podcastDatabase").fallbackToDestructiveMigration().build()
        assertEquals("Titel", PodcastRepository(feeds, again).findPodcast("p")!!.title)
        again.close()
    }
}
