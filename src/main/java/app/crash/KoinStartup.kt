/*
 * Configures a Koin application in one pass: it installs Android logging and the context, sets up
 * WorkManager with a delegating worker factory, and then loads the feature modules in a single
 * call. Steps run in a fixed order, because the WorkManager setup reads the context back out of
 * the container that androidContext has just filled.
 */
package app.crash

import android.content.Context

import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager

import app.di.AppModules as AuthModules
import app.billing2.BillingModules
import app.cmp.AppModules as CmpModules
import app.di2.AppModules
import di.pur.PurDiModule
import navigation.AppModules as NavigationModules
import app.di6.billingModule
import app.di8.MODULE as TrackingModule
import app.di3.AppModule as SettingsModules
import app.di7.CacheModules
import podcast.di.appModule as podcastModule
import app.review.ReviewKoinModule
import app.featureflags.KoinMainThreadWorkerFactory
import app.intent.MainIntentFactory

import de.dorvonor.oneplatform.AppInitializer

import di.pushModule

import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module

import widgets.widgetModule

/**
 * All startup instructions in one place
 */
class KoinStartup(
    private val context: Context,
    private val initializer: AppInitializer,
    private val koinModules: Module
) : (KoinApplication) -> Unit {

    override fun invoke(app: KoinApplication) {
        with(app) {
            logger(AndroidLogger())
            androidContext(context)
            // WorkManager is initialised by hand so that it uses the app's worker factory.
            val workerFactory = DelegatingWorkerFactory().apply {
                // DelegatingWorkerFactory asks its factories in the order they were added and uses
                // the first worker that is not null.
                addFactory(KoinMainThreadWorkerFactory())
            }
            val workConfig = Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
            // This depends on androidContext above, because it reads the Context from Koin.
            // WorkManager.initialize can run only once per process and throws if WorkManager is
            // already initialised, so this block must not run twice.
            WorkManager.initialize(koin.get<Context>(), workConfig)
            // Worker definitions come with the modules of their features (app.di, di.PushModule and
            // widgets.widgetModule; app.di6 once it loads).
            modules(
                listOf(koinModules, AppModules.coreModule, AppModules.appModule, AuthModules.appModule) +
                    listOf(module(moduleDeclaration = AppModule), TrackingModule, ReviewKoinModule.reviewModule) +
                    listOf(billingModule, BillingModules.billingModule) + pushModule + widgetModule +
                    listOf(CmpModules.appModule, PurDiModule.purModule, NavigationModules.appModule) +
                    listOf(SettingsModules.module, podcastModule, CacheModules.cacheModule, MainIntentFactory.module)
            )
        }
    }
}
