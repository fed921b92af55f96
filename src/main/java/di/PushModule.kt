/*
 * Koin module for the push feature. It keeps single instances of the cache, the topic source, the
 * Pushwoosh client and PushRepository. The three use cases get a fresh instance per request, and
 * two WorkManager workers are registered.
 */
package di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.bind
import org.koin.dsl.module
import app.push.cache.PushCache
import app.push.remote.PushTopicSource
import preferences.PreferencesManager
import push.PushStore as ChannelsUseCase
import push.SyncStep as RefreshTopicsUseCase
import push.TopicsUpdater as TagsUseCase

val pushModule = module {

    // The "settings" DataStore holding the push flag; one instance per process.
    single { PreferencesManager(androidContext()) }

    // The type argument registers PushCacheImpl under PushCache, so lookups must ask for
    // PushCache.
    single<PushCache>(definition = StoreDefinition())

    single<PushTopicSource>(definition = RepositoryDefinition())

    single(definition = PushwooshDefinition())

    // Built eagerly when Koin starts rather than on first lookup.
    single(createdAtStart = true, definition = PushServiceDefinition())

    factory(definition = TagsPresenterDefinition()) bind TagsUseCase::class

    factory(definition = ChannelsDefinition()) bind ChannelsUseCase::class

    factory(definition = TopicsDefinition()) bind RefreshTopicsUseCase::class

    worker(definition = PushTagsWorkerDefinition())

    worker(definition = RefreshTopicsWorkerDefinition())
}
