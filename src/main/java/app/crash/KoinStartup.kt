package app.crash

import android.content.Context

import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager

import core.AppWorkerFactory

import data.dataModule

import de.dorvonor.oneplatform.AppInitializer

import domain.domainModule

import feature.featureModules


import app.di2.AppModules.coreModule as networkModule

import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.KoinApplication
import org.koin.core.module.Module

import platform.platformModule
import platform.platformModules

import storage.storageModule

import tracking.trackingModule

import ui.uiModule

import work.workerModule

/**
 * All startup instructions in one place
 */
class KoinStartup(
    private val context: Context,
    private val initializer: AppInitializer,
    private val koinModules: Module
) : (KoinApplication) -> Unit {

    /**
     * Order matters: koin.get<Context>() works only after androidContext has registered it.
     */
    override fun invoke(app: KoinApplication) {
        with(app) {
            logger(AndroidLogger())
            androidContext(context)
            // WorkManager is initialised by hand so that it uses the app's worker factory.
            val workerFactory = DelegatingWorkerFactory().apply {
                addFactory(AppWorkerFactory())
            }
            val workConfig = Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
            // WorkManager throws if it has already been initialised, so this runs only once.
            WorkManager.initialize(koin.get<Context>(), workConfig)
            // Worker definitions load before the main module list.
            koin.loadModules(listOf(workerModule))
            modules(
                platformModules(koinModules) + featureModules + dataModule + networkModule +
                    storageModule + domainModule + trackingModule + platformModule + uiModule
            )
        }
    }
}
