/*
 * Gathers the app's Koin definitions into one module, handing each construction to a factory
 * object that resolves its own dependencies. Factory entries give a new instance per lookup, and
 * single entries one shared instance.
 */
package app.di3

import app.settings.config.Initializer
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import settings.KeyedValue
import settings.SettingsConfigValue

object AppModule {

    private object AppModuleDefinitions {

        operator fun invoke(module: Module) {
            with(module) {

                factory { ContextClientFactory.create(this, it) }

                factory { StoreFactory.create(this, it) }

                // ViewModel
                viewModel { SettingsViewModelFactory.create(this, it) }

                // ViewModel
                viewModel { NotificationViewModelFactory.create(this, it) }

                // ViewModel
                viewModel { SessionViewModelFactory.create(this, it) }

                // Also registered under Initializer, so lookups of either type return this same
                // instance.
                single { ServiceFactory.create(this, it) } bind Initializer::class

                // The settings screen's config.
                single<KeyedValue> { SettingsConfigValue(get()) }

                single { ContextServiceFactory.create(this, it) }
            }
        }
    }

    /**
     * Module(false) keeps singles lazy; the definitions are added as soon as the module exists.
     */
    val module = Module(false).apply {
        AppModuleDefinitions(this)
    }
}
