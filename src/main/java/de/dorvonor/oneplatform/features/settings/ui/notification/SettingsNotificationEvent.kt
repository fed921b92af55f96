/*
 * Screen-to-view-model events: resume, view destruction, and one topic switch being toggled.
 */
package de.dorvonor.oneplatform.features.settings.ui.notification

import app.push.model.PushTopicId
import app.mvi.ui.Event

sealed class SettingsNotificationEvent : Event {

    object ViewResumed : SettingsNotificationEvent()

    object ViewDestroyed : SettingsNotificationEvent()

    /**
     * Only recorded by the view model; for each id the last value wins until the view is
     * destroyed.
     */
    data class NotificationTagChanged(val id: PushTopicId, val enabled: Boolean) :
        SettingsNotificationEvent() {

        override fun toString() =
            "NotificationTagChanged(id=$id, " +
                    "enabled=$enabled)"
    }
}
