/*
 * Registers the widget feature's Koin singletons, so every consumer shares one NewsCache and both
 * repositories wrap that same instance. Each time WorkManager creates an update worker, the worker
 * definition pulls four more dependencies from the graph.
 */
package widgets

import app.analytics3.ActivityIntentProvider
import app.di2.AppModules
import app.featureflags.UriFactory
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import widgets.cache.NewsCache
import widgets.cache.NewsRepository
import widgets.cache.WidgetRepository
import widgets.remote.NewstickerClient

/** The news-ticker widgets: their cache (one DataStore per process), the feed client and the update worker. */
val widgetModule = module {
    single { NewsCache(androidContext()) }
    single { NewsRepository(get()) }
    single { WidgetRepository(get()) }
    // The converter factory is looked up by its qualifier, and the two plain get() calls resolve
    // by type.
    single { NewstickerClient(get(), get(AppModules.serializerConverterFactory), get()) }
    single { ActivityIntentProvider() }
    single { UriFactory() }
    worker { WidgetUpdateWorker(androidContext(), get(), get(), get(), get()) }
}
