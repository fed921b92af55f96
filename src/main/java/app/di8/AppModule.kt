package app.di8

import app.advertising.AdvertisingIdSource
import app.advertising.AdvertisingIdSourceImpl
import app.analytics2.CrashlyticsInitializer
import app.analytics2.PerformanceInitializer
import app.analytics3.AnalyticsInitializer
import app.analytics3.AnalyticsTracker
import app.analytics3.ConsentEventTracker
import app.analytics3.PodcastPlayTracker
import app.analytics3.ProfileEventTracker
import app.analytics3.ReadingEventTracker
import app.analytics3.RegistrationTracker
import app.analytics3.SearchEventTracker
import app.analytics3.SettingsEventTracker
import app.analytics3.ShareEventTracker
import app.analytics3.WebAnalyticsLogger
import analytics.WebAnalyticsService
import app.navigation3.DestinationNameResolver
import app.navigation3.NavigationTabListener
import app.di2.AppModules
import app.auth3.AccountDataProvider
import kotlinx.coroutines.flow.map
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import preferences.PreferencesManager

/**
 * The three initializers are singles created at start; every other binding here is a factory,
 * so each resolution builds a new instance.
 */
val MODULE = module {
    // The consent flags and the CMP auth id, which the CMP writes and the initializers read.
    single { PreferencesManager(androidContext()) }

    // The signed-in user's id, empty while signed out, for analytics and crash reports.
    single<StatusSource> {
        val accounts = get<AccountDataProvider>()
        object : StatusSource {
            override fun observeStatus() = accounts.getAccountData().map { it?.puid.orEmpty() }
        }
    }

    // NavigationTabListener needs the AppBarConfiguration passed as a parameter on every
    // resolution; without one, resolution fails naming the missing type.
    factory { params ->
        NavigationTabListener(
            params.get(),
            androidContext(),
            get<SettingsEventTracker>(),
            get()
        )
    }
    // No custom tab names: the destinations' resource entry names are tracked.
    factory { DestinationNameResolver { null } }

    // Consumers depend on the AdvertisingIdSource interface; AdvertisingIdSourceImpl, built with
    // androidContext(), is the implementation bound here.
    factory<AdvertisingIdSource> {
        AdvertisingIdSourceImpl(
            context = androidContext()
        )
    }

    // The application scope is resolved by the AppModules.applicationScope qualifier, not by type
    // alone; the initializers and WebAnalyticsLogger all take it this way.
    single(createdAtStart = true) {
        AnalyticsInitializer(
            scope = get(AppModules.applicationScope),
            consentManager = get(),
            userSettings = get()
        )
    }

    single(createdAtStart = true) {
        // This is the only initializer here that also needs androidContext() and config.
        CrashlyticsInitializer(
            context = androidContext(),
            scope = get(AppModules.applicationScope),
            settings = get(),
            buildConfig = get(),
            userIdSource = get()
        )
    }

    single(createdAtStart = true) {
        PerformanceInitializer(
            context = get(AppModules.applicationScope),
            settings = get()
        )
    }

    // RegistrationTracker and the other argument-free trackers are factories, so each injection
    // point receives its own instance.
    factory { RegistrationTracker() }
    factory { ConsentEventTracker() }
    factory { ProfileEventTracker() }
    factory { PodcastPlayTracker() }
    factory { ReadingEventTracker() }
    factory { ShareEventTracker() }
    factory { SettingsEventTracker() }
    // Callers that only log clicks and events take the base type.
    factory<AnalyticsTracker> { ReadingEventTracker() }

    // WebAnalyticsLogger is a factory, so every resolution builds a new logger, each with the
    // qualified application scope and the user id source.
    factory {
        WebAnalyticsLogger(
            scope = get(AppModules.applicationScope),
            repository = get()
        )
    }

    factory { SearchEventTracker() }
    factory { WebAnalyticsService(get()) }
}
