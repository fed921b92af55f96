/*
 * Module-internal factory that creates the base settings view model from three dependencies
 * resolved by type; parameters are unused.
 */
package app.di3

import de.dorvonor.oneplatform.features.settings.ui.base.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsViewModelFactory {

    fun create(scope: Scope, params: ParametersHolder) : SettingsViewModel {
        return SettingsViewModel(scope.get(), scope.get(), scope.get())
    }
}
