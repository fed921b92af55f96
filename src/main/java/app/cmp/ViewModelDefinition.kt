package app.cmp

import app.auth3.LoggedOutTriggerUseCase
import app.di8.Scope
import app.di6.ScopeParams
import app.featureflags.SplashScreenService
import app.featureflags.UriFactory
import app.main.MainViewModel

/**
 * Single stateless instance; every call builds a fresh MainViewModel, with its saved-state handle
 * taken from the resolving scope.
 */
object ViewModelDefinition : Function2<Scope, ScopeParams, MainViewModel> {
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ScopeParams
    ): MainViewModel {
        // Each dependency is resolved from the same scope, so a type missing from that scope fails
        // the whole construction.
        return MainViewModel(
            savedStateHandle = `$this$viewModel`.savedStateHandle(),
            preferences = `$this$viewModel`.get<Preferences>(),
            getSplashScreenServiceUseCase = `$this$viewModel`.get<SplashScreenService>(),
            getUrlFactoryUseCase = `$this$viewModel`.get<UriFactory>(),
            getLoggedOutTriggerUseCase =  `$this$viewModel`.get<LoggedOutTriggerUseCase>()
        )
    }
}
