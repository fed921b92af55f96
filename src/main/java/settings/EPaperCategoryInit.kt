package settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment

class EPaperCategoryInit(
    private val fragment: SettingsFragment
) : (PreferenceCategory) -> Unit {
    /**
     * Adds one entry whose click listener only returns true, consuming the click without further
     * action.
     */
    override fun invoke(category: PreferenceCategory) {
        category.I(R.string.settings_title_e_paper)
        category.O(
            Preference(fragment.requireContext()).apply {
                G()
                I(R.string.settings_title_delete_automatically)
                setOnPreferenceClickListener {
                    true
                }
            }
        )
    }
}
