/*
 * Fills a preference category with the account section. It sets the category title from resources
 * and adds one preference titled from resources, whose clicks go to a PreferenceClickHandler built
 * with the fragment.
 */
package app.settings.status

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.settings3.applyDefaults
import bridge.PreferenceClickHandler
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.status.SettingsStatusFragment

class AccountCategoryBuilder(val fragment: SettingsStatusFragment) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        category.title = fragment.getString(R.string.settings_status_title_account)
        val accountPreference = Preference(fragment.requireContext()).apply {
            applyDefaults()
            // The qualified this is required here: inside apply, a bare fragment would resolve to
            // the Preference's own fragment property, not to this builder's fragment.
            title = this@AccountCategoryBuilder.fragment.getString(R.string.settings_status_title_account_edit)
            onPreferenceClickListener = PreferenceClickHandler(13, this@AccountCategoryBuilder.fragment)
        }
        category.addPreference(accountPreference)
    }
}
