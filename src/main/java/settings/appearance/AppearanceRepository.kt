/*
 * Applies an appearance mode by wrapping it in a SetAppearanceModeSuspend request and invoking
 * that as a suspend call.
 */
package settings.appearance

import app.settings.AppearanceMode

/**
 * Applies the appearance mode (day, night or the system's) to the whole app.
 */
class AppearanceRepository {
    suspend fun setAppearanceMode(mode: AppearanceMode) = SetAppearanceModeSuspend(mode).invoke()
}

/**
 * A request to apply [request] as the app's night mode.
 */
class SetAppearanceModeSuspend(val request: AppearanceMode)
