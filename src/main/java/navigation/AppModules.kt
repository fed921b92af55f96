/*
 * Declares the Koin module that wires the navigation menu and tab view models, the navigation
 * cache, the store provider and the API client. View models pull in holder objects, and the
 * holders are factories, so each injection builds a new one. The cache, the store provider and the
 * API client are singles, and every request shares one instance.
 */
package navigation

import app.navigation.remote.NavigationApiClient
import app.navigation.cache.NavigationCache
import app.navigation.cache.NavigationCacheImpl
import app.di2.AppModules as Qualifiers
import app.navigation4.NavigationDataHolder
import app.navigation4.NavigationRepoHolder
import app.navigation4.NavigationSourceHolder
import app.navigation.side.NavigationMenuViewModel
import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.navigation2.NavigationRepositoryImpl
import app.navigation2.NavigationStoreProvider
import navigationtab.NavigationTabViewModel

object AppModules {

    val appModule = module {

        // topId is taken from the parameters supplied when the view model is requested, and scope
        // is the dependency bound under the defaultDispatcher qualifier.
        viewModel { parameters ->
            NavigationMenuViewModel(
                topId = parameters.get<String>(),
                scope = get(Qualifiers.defaultDispatcher),
                repository = get<NavigationDataHolder>(),
            )
        }
        viewModel {
            NavigationTabViewModel(
                repoHolder = get<NavigationRepoHolder>(),
                tabRepository = get<NavigationSourceHolder>(),
            )
        }
        single<NavigationCache> { NavigationCacheImpl(androidContext()) }
        // Bound under the NavigationStoreProvider interface and given the process-wide lifecycle
        // owner, plus three dependencies resolved by type.
        single<NavigationStoreProvider> {
            NavigationRepositoryImpl(
                ProcessLifecycleOwner.get(),
                get(),
                get(),
                get()
            )
        }
        factory { NavigationRepoHolder(get()) }
        factory { NavigationDataHolder(get()) }
        factory { NavigationSourceHolder(get()) }
        // Only the converter factory is looked up by qualifier, and both other arguments are
        // resolved by type.
        single {
            NavigationApiClient(
                get(),
                get(Qualifiers.serializerConverterFactory),
                get(),
            )
        }
    }
}
