/*
 * Wires the podcast feature into Koin. View models, use cases, repository holders and fragments
 * are factories built fresh on each request. The Room database, cache, repository, client holder
 * and both API clients are singletons. Every holder and use case here receives the one
 * PodcastRepository, which itself holds the single database and PodcastApiClient, so all of them
 * share one data source. The detail and episode-sheet view models need parameters passed in when
 * they are resolved. The implementations bound to interfaces can be requested by the interface
 * type.
 */
package podcast.di

import android.content.Context
import androidx.room.Room
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.overview.PodcastOverviewFragment
import app.podcasts.search.PodcastEpisodeSearchViewModel
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment
import app.podcasts.episodedetail.EpisodeDetailSheetViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import podcast.data.PodcastCache
import podcast.data.PodcastClientHolder
import podcast.data.PodcastRepository
import app.podcasts.detail.PodcastDetailViewModel
import podcast.ui.main.PodcastMainViewModel
import app.podcast.player.PodcastPlayerViewModel
import app.podcasts.search.PodcastEpisodeSearchFragment
import app.podcasts.overview.PodcastOverviewViewModel
import app.podcasts.search.PodcastParentSearchFragment
import app.podcasts.usecase.EpisodeRepositoryHolder
import app.podcasts.usecase.GetNotPlayedPodcastPlaylistItemsUseCase
import app.podcasts.usecase.GetOrSavePodcastEpisodeUseCase
import api.PodcastApiClient
import api.PodcastRadioClient
import app.config.ApiClient
import app.di2.AppModules
import app.podcasts.usecase.InsertPodcastUseCase
import app.podcasts.usecase.SetTimestampUseCaseImpl
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchViewModel
import app.podcasts.usecase.InsertPodcastInDbUseCaseImpl
import app.podcasts.usecase.PlayUseCase
import app.podcasts.usecase.PlayUseCaseImpl
import app.podcasts.usecase.PlayWithPlaylistUseCase
import app.podcasts.usecase.PlaylistRepositoryHolder
import app.podcasts.usecase.RepositoryHolder
import app.podcasts.usecase.SetTimestampUseCase

/**
 * Koin module for the podcast feature.
 */
val appModule =
    module {
        factory {
            PodcastOverviewViewModel(get<PlaylistRepositoryHolder>())
        }

        // Must be resolved with parameters: the String parameter is the podcast id. The
        // PodcastItem is optional, found by type among the passed values and null when none was
        // given.
        factory {
            val context = androidContext()
            val podcastId = it.get<String>()
            val podcastItem =
                it.values.find { value -> value is PodcastItem } as PodcastItem?
            PodcastDetailViewModel(
                context,
                podcastId,
                podcastItem,
                get<EpisodeRepositoryHolder>(),
                get<RepositoryHolder>(),
                get<PlayWithPlaylistUseCase>(),
            )
        }

        factory {
            PodcastPlayerViewModel(androidContext())
        }

        // Must be resolved with a PodcastEpisode parameter; the sheet view model is built around
        // that episode.
        factory {
            val context = androidContext()
            val episode = it.get<PodcastEpisode>()
            EpisodeDetailSheetViewModel(context, episode, get<PlayWithPlaylistUseCase>())
        }

        // PlayUseCase resolves to PlayUseCaseImpl through its bind below, and the client holder is
        // the shared single.
        factory {
            PodcastEpisodeSearchViewModel(
                get<Context>(),
                get<PlayUseCase>(),
                get<GetOrSavePodcastEpisodeUseCase>(),
                get<PodcastClientHolder>(),
            )
        }

        factory {
            PodcastSearchViewModel(
                get<PodcastClientHolder>(),
                get<InsertPodcastUseCase>(),
            )
        }

        factory {
            PodcastMainViewModel()
        }

        // One database per process. fallbackToDestructiveMigration lets Room drop and recreate the
        // tables when no migration covers a schema version change, so stored data is lost in that
        // case.
        single {
            Room.databaseBuilder(
                androidContext(),
                PodcastDatabase::class.java,
                "podcastDatabase",
            ).fallbackToDestructiveMigration().build()
        }

        single {
            PodcastCache(androidContext())
        }

        // Each request asks the single database for its episode DAO.
        factory {
            get<PodcastDatabase>().getEpisodeDao()
        }

        factory {
            PlaylistRepositoryHolder(get<PodcastRepository>())
        }

        factory {
            EpisodeRepositoryHolder(get<PodcastRepository>())
        }

        factory {
            GetNotPlayedPodcastPlaylistItemsUseCase(get<PodcastRepository>())
        }

        // Combines the unplayed-items use case with the repository. The detail view model, the
        // episode sheet and PlayUseCaseImpl each get a new instance.
        factory {
            PlayWithPlaylistUseCase(
                get<GetNotPlayedPodcastPlaylistItemsUseCase>(),
                get<PodcastRepository>(),
            )
        }

        factory {
            RepositoryHolder(get<PodcastRepository>())
        }

        // The bind registers this under InsertPodcastUseCase as well, which is how
        // PodcastSearchViewModel resolves it.
        factory {
            InsertPodcastInDbUseCaseImpl(
                get<PodcastRepository>(),
            )
        } bind InsertPodcastUseCase::class

        // Bound to PlayUseCase, the type PodcastEpisodeSearchViewModel requests.
        factory {
            PlayUseCaseImpl(get<PodcastRepository>(), get<PlayWithPlaylistUseCase>())
        } bind PlayUseCase::class

        factory {
            GetOrSavePodcastEpisodeUseCase(get<PodcastRepository>())
        }

        // Resolvable as SetTimestampUseCase through the bind.
        factory {
            SetTimestampUseCaseImpl(get<PodcastRepository>())
        } bind SetTimestampUseCase::class

        // Single instance shared by every holder and use case above, so they all work on one API
        // client and one database.
        single {
            PodcastRepository(
                get<PodcastApiClient>(),
                get<PodcastDatabase>(),
            )
        }

        single {
            PodcastClientHolder(get<PodcastRadioClient>())
        }

        // The feeds and the search, both on the publisher's host; search asks for German results.
        single {
            // The converter factory is looked up by the AppModules.serializerConverterFactory
            // qualifier; the other two arguments are resolved by their types.
            PodcastApiClient(get(), get(AppModules.serializerConverterFactory), get())
        }

        single {
            // The language code and ApiClient's applicationId are fixed when this single is first
            // created.
            PodcastRadioClient(get(), get(AppModules.serializerConverterFactory), get(), "de", get<ApiClient>().applicationId)
        }

        // Fragments are factories too, so each lookup returns a new instance.
        factory {
            PodcastOverviewFragment()
        }

        factory {
            PodcastParentSearchFragment()
        }

        factory {
            PodcastSearchFragment()
        }

        factory {
            PodcastEpisodeSearchFragment()
        }
    }
