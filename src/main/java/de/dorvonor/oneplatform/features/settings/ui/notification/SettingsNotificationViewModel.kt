/*
 * Maps the push store's flow to screen states and collects topic switch changes, handing them to
 * the topics updater in one call when the view is destroyed. The system notification flag is read
 * from the data store on each store emission and again on each resume. On resume only that flag
 * changes; the rest of the state is kept.
 */
package de.dorvonor.oneplatform.features.settings.ui.notification

import androidx.lifecycle.viewModelScope
import data.DataStore
import kotlinx.coroutines.launch
import app.push.model.PushTopicId
import app.mvi.ui.Effect
import app.mvi.ui.MviViewModel
import push.PushStore
import push.TopicsUpdater
import state.NavigationState

class SettingsNotificationViewModel(
    private val dataStore: DataStore,
    pushStore: PushStore,
    private val pushRepository: TopicsUpdater,
) : MviViewModel<SettingsNotificationEvent, ScreenState, Effect>() {

    /**
     * Holds the latest requested value per topic, so toggling a topic on and then off keeps only
     * false. Entries are not removed after sending, so each later ViewDestroyed sends the whole
     * map again.
     */
    private val pendingChanges: MutableMap<PushTopicId, Boolean> = mutableMapOf()

    init {
        viewModelScope.launch {
            pushStore.getFlow().collect { navigationState ->
                setState {
                    when (navigationState) {
                        is NavigationState.Failure -> ScreenState.Error(isSystemNotificationEnabled()) // Error
                        is NavigationState.Loading -> ScreenState.Loading(isSystemNotificationEnabled()) // Loading
                        is NavigationState.Loaded -> ScreenState.Success(
                            pushList = navigationState.value,
                            isAndroidNotificationEnabled = isSystemNotificationEnabled(),
                            isPushWooshEnabled = true
                        ) // Success
                        // A null store value becomes an empty Success with isPushWooshEnabled
                        // false, so the fragment draws only the global toggle.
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
     * Starts as Loading with the flag assumed on until the first store emission replaces it.
     */
    override fun createInitialState(): ScreenState = ScreenState.Loading(true)

    override fun handleEvent(event: SettingsNotificationEvent) {
        when (event) {
            // Passes a copy, so later toggles don't alter the map the updater received;
            // LinkedHashMap keeps each topic in the order it was first toggled.
            SettingsNotificationEvent.ViewDestroyed -> pushRepository.updateTopics(LinkedHashMap(pendingChanges))

            is SettingsNotificationEvent.NotificationTagChanged ->
                pendingChanges[event.id] = event.enabled

            SettingsNotificationEvent.ViewResumed -> {
                setState {
                    // Rebuilds the current state variant with a freshly read flag and all other
                    // fields unchanged.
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
