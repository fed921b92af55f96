/*
 * Resolves MainViewModel's dependencies from the Koin scope for the viewModel factory definition.
 */
package app.cmp

import app.main.MainViewModel
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single stateless instance; every call builds a fresh MainViewModel, with Play's update manager
 * for the app's context.
 */
object ViewModelDefinition : Function2<Scope, ParametersHolder, MainViewModel> {
    /**
     * The parameters holder goes unused; androidContext() needs Koin to have been started with an
     * Android context.
     */
    override fun invoke(
        `$this$viewModel`: Scope,
        it: ParametersHolder
    ): MainViewModel {
        // Each get() infers its type from the matching constructor parameter, so the scope must
        // define each of those types.
        return MainViewModel(
            context = `$this$viewModel`.androidContext(),
            appUpdateManager = AppUpdateManagerFactory.create(`$this$viewModel`.androidContext()),
            userRepository = `$this$viewModel`.get(),
            featureFlags = `$this$viewModel`.get(),
            loggedOutTrigger = `$this$viewModel`.get(),
            repository = `$this$viewModel`.get()
        )
    }
}
