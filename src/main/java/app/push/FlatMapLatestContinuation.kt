package app.push

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import preferences.PreferenceKeys

/** Switches to the server connection status setting each time a registration is reported. */
@OptIn(ExperimentalCoroutinesApi::class)
fun PushRepository.pushRegistrationStatusChanged(registrationStatus: Flow<Boolean>) =
    registrationStatus.filterRegistered()
        .flatMapLatest { _ ->
            settings.preferenceFlow(PreferenceKeys.pushwooshEnabled)
        }
