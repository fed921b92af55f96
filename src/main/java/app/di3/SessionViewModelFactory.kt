/*
 * Creates the status settings view model from two dependencies resolved by type; parameters are
 * unused.
 */
package app.di3

import app.settings.status.SettingsStatusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionViewModelFactory {

    fun create(scope: Scope, params: ParametersHolder) : SettingsStatusViewModel {
        return SettingsStatusViewModel(scope.get(), scope.get())
    }
}
