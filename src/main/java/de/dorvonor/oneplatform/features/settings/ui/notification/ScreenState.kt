/*
 * Defines the states the notification settings screen can be in. Each state carries the system
 * notification flag, so the global toggle can be drawn in every state; only Success carries the
 * topic list.
 */
package de.dorvonor.oneplatform.features.settings.ui.notification

import app.push.model.PushTopicListState
import app.mvi.ui.State

sealed class ScreenState : State {

    abstract val isAndroidNotificationEnabled: Boolean

    /**
     * With isPushWooshEnabled false, the fragment shows no topic switches. The view model sets it
     * false only when the store emits null, and then with an empty list.
     */
    data class Success(
        val pushList: List<PushTopicListState>,
        override val isAndroidNotificationEnabled: Boolean,
        val isPushWooshEnabled: Boolean
    ) : ScreenState() {

        override fun toString() =
            "Success(pushList=$pushList, "+
                    "isAndroidNotificationEnabled=$isAndroidNotificationEnabled, " +
                    "isPushWooshEnabled=$isPushWooshEnabled)"
    }

    data class Loading(
        override val isAndroidNotificationEnabled: Boolean,
    ) : ScreenState() {
        override fun toString() =
            "Loading(isAndroidNotificationEnabled=$isAndroidNotificationEnabled)"
    }

    data class Error(override val isAndroidNotificationEnabled: Boolean) : ScreenState() {
        override fun toString() =
            "Error(isAndroidNotificationEnabled=$isAndroidNotificationEnabled)"
    }
}
