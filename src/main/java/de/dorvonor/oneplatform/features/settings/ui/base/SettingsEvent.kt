/*
 * Events the settings view model accepts; ScreenResumed is the only one.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import app.mvi.ui.Event

internal sealed class SettingsEvent : Event {
    object ScreenResumed : SettingsEvent()
}
