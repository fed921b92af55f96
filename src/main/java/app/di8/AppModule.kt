package app.di8

import androidext.androidContext
import app.advertising.AdvertisingIdSource
import app.advertising.AdvertisingIdSourceImpl
import app.analytics2.CrashlyticsInitializer
import app.analytics2.PerformanceInitializer
import app.analytics3.AnalyticsInitializer
import app.analytics3.ConsentEventTracker
import app.analytics3.PodcastPlayTracker
import app.analytics3.ProfileEventTracker
import app.analytics3.ReadingEventTracker
import app.analytics3.RegistrationTracker
import app.analytics3.SearchEventTracker
import app.analytics3.SettingsEventTracker
import app.analytics3.ShareEventTracker
import app.analytics3.WebAnalyticsLogger
import app.navigation3.NavigationTabListener
import app.di2.AppModules
import common.registerFactory
import definition.BeanDefinition
import instance.InstanceHolder
import module.ModuleDefinition
import naming.typeName
import org.koin.core.error.DefinitionParameterException
import registry.ScopeRegistry
import routing.Navigator

/**
 * The three initializers are kind-1 singles; every other binding here is kind 2, so each
 * resolution builds a new instance.
 */
val MODULE = ModuleDefinition(false).apply {
    // Last BeanDefinition argument: 1 = single, 2 = factory
    val single1 = BeanDefinition<NavigationTabListener>(
        ScopeRegistry.rootQualifier,
        NavigationTabListener::class,
        null,
        { params ->
            NavigationTabListener(
                navigator = params.getOrNull(Navigator::class)
                    ?: throw DefinitionParameterException("No value found for type '${typeName(Navigator::class)}'"),
                context = androidContext(),
                settingsEventTracker = get(),
                destinationNameResolver = get()
            )
        },
        2
    )
    // NavigationTabListener needs a Navigator passed as a parameter on every resolution; without
    // one, DefinitionParameterException is thrown naming the Navigator type.
    registerFactory(single1, this@apply)

    // Consumers depend on the AdvertisingIdSource interface; AdvertisingIdSourceImpl, built with
    // androidContext(), is the implementation bound here.
    val single2 = BeanDefinition<AdvertisingIdSource>(
        ScopeRegistry.rootQualifier,
        AdvertisingIdSource::class,
        null,
        {
            AdvertisingIdSourceImpl(
                context = androidContext()
            )
        },
        2
    )
    registerFactory(single2, this@apply)

    // The application scope is resolved by the AppModules.applicationScope qualifier, not by type
    // alone; the initializers and WebAnalyticsLogger all take it this way.
    val single3 = BeanDefinition<AnalyticsInitializer>(
        ScopeRegistry.rootQualifier,
        AnalyticsInitializer::class,
        null,
        {
            AnalyticsInitializer(
                applicationScope = get(AppModules.applicationScope),
                preferencesManager = get(),
                statusSource = get()
            )
        },
        1
    )
    // Kind-1 definitions are wrapped in an InstanceHolder, then registered and prepared, whereas
    // kind-2 definitions go through registerFactory.
    val holder3 = InstanceHolder(single3)
    register(holder3)
    prepare(holder3)

    val single4 = BeanDefinition<CrashlyticsInitializer>(
        ScopeRegistry.rootQualifier,
        CrashlyticsInitializer::class,
        null,
        {
            // This is the only initializer here that also needs androidContext() and config.
            CrashlyticsInitializer(
                context = androidContext(),
                applicationScope = get(AppModules.applicationScope),
                preferencesManager = get(),
                config = get(),
                statusSource = get()
            )
        },
        1
    )
    val holder4 = InstanceHolder(single4)
    register(holder4)
    prepare(holder4)

    val single5 = BeanDefinition<PerformanceInitializer>(
        ScopeRegistry.rootQualifier,
        PerformanceInitializer::class,
        null,
        {
            PerformanceInitializer(
                applicationScope = get(AppModules.applicationScope),
                preferencesManager = get()
            )
        },
        1
    )
    val holder5 = InstanceHolder(single5)
    register(holder5)
    prepare(holder5)

    // RegistrationTracker and the other argument-free trackers are factories, so each injection
    // point receives its own instance.
    val single6 = BeanDefinition<RegistrationTracker>(
        ScopeRegistry.rootQualifier,
        RegistrationTracker::class,
        null,
        {
            RegistrationTracker()
        },
        2
    )
    registerFactory(single6, this@apply)

    val single7 = BeanDefinition<ConsentEventTracker>(
        ScopeRegistry.rootQualifier,
        ConsentEventTracker::class,
        null,
        {
            ConsentEventTracker()
        },
        2
    )
    registerFactory(single7, this@apply)

    val single8 = BeanDefinition<ProfileEventTracker>(
        ScopeRegistry.rootQualifier,
        ProfileEventTracker::class,
        null,
        {
            ProfileEventTracker()
        },
        2
    )
    registerFactory(single8, this@apply)

    val single9 = BeanDefinition<PodcastPlayTracker>(
        ScopeRegistry.rootQualifier,
        PodcastPlayTracker::class,
        null,
        {
            PodcastPlayTracker()
        },
        2
    )
    registerFactory(single9, this@apply)

    val single10 = BeanDefinition<ReadingEventTracker>(
        ScopeRegistry.rootQualifier,
        ReadingEventTracker::class,
        null,
        {
            ReadingEventTracker()
        },
        2
    )
    registerFactory(single10, this@apply)

    val single11 = BeanDefinition<ShareEventTracker>(
        ScopeRegistry.rootQualifier,
        ShareEventTracker::class,
        null,
        {
            ShareEventTracker()
        },
        2
    )
    registerFactory(single11, this@apply)

    val single12 = BeanDefinition<SettingsEventTracker>(
        ScopeRegistry.rootQualifier,
        SettingsEventTracker::class,
        null,
        {
            SettingsEventTracker()
        },
        2
    )
    registerFactory(single12, this@apply)

    // WebAnalyticsLogger is a factory, so every resolution builds a new logger, each with the
    // qualified application scope and preferencesManager.
    val single13 = BeanDefinition<WebAnalyticsLogger>(
        ScopeRegistry.rootQualifier,
        WebAnalyticsLogger::class,
        null,
        {
            WebAnalyticsLogger(
                applicationScope = get(AppModules.applicationScope),
                preferencesManager = get()
            )
        },
        2
    )
    registerFactory(single13, this@apply)

    val single14 = BeanDefinition<SearchEventTracker>(
        ScopeRegistry.rootQualifier,
        SearchEventTracker::class,
        null,
        {
            SearchEventTracker()
        },
        2
    )
    registerFactory(single14, this@apply)
}
