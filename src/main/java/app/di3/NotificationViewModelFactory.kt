/*
 * Creates the notification settings view model, resolving its three constructor arguments by type
 * from the scope; parameters are ignored.
 */
package app.di3

import de.dorvonor.oneplatform.features.settings.ui.notification.SettingsNotificationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NotificationViewModelFactory {

    fun create(scope: Scope, params: ParametersHolder) : SettingsNotificationViewModel {
        return SettingsNotificationViewModel(scope.get(), scope.get(), scope.get())
    }
}
