/*
 * Builds a settings screen holding a single list preference whose setup is handed to
 * AppearancePreferenceConfigurator, then launches AppearanceSync as a coroutine in the fragment's
 * lifecycle scope with that same preference. The preference is created and added before the
 * coroutine starts.
 */
package de.dorvonor.oneplatform.features.settings.ui.appearance

import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import app.settings2.SettingsStore
import app.settings3.SettingsPreferenceFragment
import app.settings3.applyDefaults
import appearance.AppearancePreferenceConfigurator
import appearance.AppearanceSync
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class AppearanceFragment : SettingsPreferenceFragment() {

    val settingsStore = inject<SettingsStore>()

    override fun buildPreferenceScreen() {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())

        val appearancePref = ListPreference(requireContext()).apply {
            // Defaults are applied first, so whatever the configurator sets comes after them.
            applyDefaults()
            val nightModeConfigurator = AppearancePreferenceConfigurator(this@AppearanceFragment)
            nightModeConfigurator.invoke(this)
        }
        preferenceScreen.addPreference(appearancePref)

        lifecycleScope.launch(block = AppearanceSync(this@AppearanceFragment, appearancePref))
    }
}
