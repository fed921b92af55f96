/*
 * Adds the app settings category with a single appearance entry that, when tapped, navigates from
 * the settings screen to the appearance screen through the fragment's NavController.
 */
package settings

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.settings3.SettingsPreferenceFragment.Companion.addPreferences
import app.settings3.applyDefaults
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment

internal class AppSettingsCategoryInit(
    private val fragment: SettingsFragment
) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        category.setTitle(R.string.settings_title_app_settings)
        category.addPreference(
            Preference(fragment.requireContext()).apply {
                applyDefaults()
                setTitle(R.string.settings_title_appearance)
                setOnPreferenceClickListener {
                    // The controller is looked up at click time; navigate throws
                    // IllegalArgumentException if this action is not available from the current
                    // destination, for example on a second quick tap after the first already
                    // navigated.
                    this@AppSettingsCategoryInit.fragment.findNavController().navigate(R.id.action_settingsFragment_to_appearanceFragment)
                    true
                }
            }
        )
    }
}
