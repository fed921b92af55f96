/*
 * Applies the requested night mode app-wide through AppCompatDelegate when invoked.
 */
package settings.appearance

import androidx.appcompat.app.AppCompatDelegate

suspend operator fun SetAppearanceModeSuspend.invoke() {
    val request = request.value
    AppCompatDelegate.setDefaultNightMode(request)
}
