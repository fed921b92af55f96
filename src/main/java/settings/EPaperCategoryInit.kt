/*
 * Builds the e-paper category by setting its title from resources and adding a single preference
 * with default styling and an automatic deletion title.
 */
package settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.settings3.SettingsPreferenceFragment.Companion.addPreferences
import app.settings3.applyDefaults
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment

internal class EPaperCategoryInit(
    private val fragment: SettingsFragment
) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        category.setTitle(R.string.settings_title_e_paper)
        category.addPreference(
            Preference(fragment.requireContext()).apply {
                applyDefaults()
                setTitle(R.string.settings_title_delete_automatically)
                // Returning true reports the click as handled, so the preference's own fragment or
                // intent handling does not run.
                setOnPreferenceClickListener {
                    true
                }
            }
        )
    }
}
