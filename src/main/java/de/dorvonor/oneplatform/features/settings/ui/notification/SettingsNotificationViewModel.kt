package de.dorvonor.oneplatform.features.settings.ui.notification

import androidx.lifecycle.viewModelScope
import data.DataStore
import kotlinx.coroutines.launch
import app.push.model.PushTopicId
import app.mvi.ui.Effect
import app.mvi.ui.MviViewModel
import navigation.NavigationState
import push.PushRepository
import push.PushStore

class SettingsNotificationViewModel(
    private val dataStore: DataStore,
    pushStore: PushStore,
    private val pushRepository: PushRepository,
) : MviViewModel<SettingsNotificationEvent, ScreenState, Effect>() {

    private val pendingChanges: MutableMap<PushTopicId, Boolean> = mutableMapOf()

    init {
        viewModelScope.launch {
            pushStore.state.collect { navigationState ->
                setState {
                    when (navigationState) {
                        is NavigationState.Error -> ScreenState.Error(isSystemNotificationEnabled()) // Error
                        is NavigationState.Loading -> ScreenState.Loading(isSystemNotificationEnabled()) // Loading
                        is NavigationState.Success -> ScreenState.Success(
                            pushList = navigationState.data,
                            isAndroidNotificationEnabled = isSystemNotificationEnabled(),
                            isPushWooshEnabled = true
                        ) // Success
                        null -> ScreenState.Success(
                            pushList = emptyList(),
                            isAndroidNotificationEnabled = isSystemNotificationEnabled(),
                            isPushWooshEnabled = false
                        )
                    }
                }
            }
        }
    }

    fun isSystemNotificationEnabled(): Boolean = dataStore.isSystemNotificationEnabled()

    /**
     * Starts as Loading with notifications assumed on until the first store emission arrives.
     */
    override fun createInitialState(): ScreenState = ScreenState.Loading(true)

    override fun handleEvent(event: SettingsNotificationEvent) {
        when (event) {
            SettingsNotificationEvent.ViewDestroyed -> pushRepository.change(pendingChanges)

            is SettingsNotificationEvent.NotificationTagChanged ->
                pendingChanges[event.id] = event.enabled

            SettingsNotificationEvent.ViewResumed -> {
                setState {
                    when (this) {
                        is ScreenState.Error -> ScreenState.Error(
                            isAndroidNotificationEnabled = isSystemNotificationEnabled()
                        ) // Error

                        is ScreenState.Loading -> ScreenState.Loading(
                            isAndroidNotificationEnabled = isSystemNotificationEnabled(),
                        ) // Loading

                        is ScreenState.Success -> ScreenState.Success(
                            pushList = pushList,
                            isAndroidNotificationEnabled = isSystemNotificationEnabled(),
                            isPushWooshEnabled = this.isPushWooshEnabled
                        ) // Success
                    }
                }
            }
        }
    }
}
