package app.di7

import app.auth.callback.ApiService
import app.connectivity.AppDependencies
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import zaldevan.CmpListener
import pur.PurStore

object CacheModules {
    val cacheModule = module {
        // One store for the app: only one DataStore per file may exist in a process.
        single(definition = CacheRepositoryDefinition)
        single { ApiService(get()) }
        single { AppDependencies(androidContext(), get(), get()) }
        // The manager is also registered under its interface type.
        single(definition = ControllerDefinition) bind CmpListener::class
    }
}
