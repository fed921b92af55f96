/*
 * Fills the about category with three preferences: an open source licences entry that asks the
 * presenter's view to show them, a row whose summary carries the app version name, and a logout
 * button whose visibility follows LogOutVisibilityFlow over the view model state, collected in the
 * given scope.
 */
package settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.settings3.SettingsPreferenceFragment.Companion.addPreferences
import app.settings3.applyDefaults
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment
import de.dorvonor.oneplatform.features.settings.ui.customprefs.ButtonPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AboutCategoryInit(
    private val fragment: SettingsFragment,
    private val scope: CoroutineScope
) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        // Collection starts while the list is built; a StateFlow hands a new collector its current
        // value at once, so the button is shown or hidden right away, and it stops updating when
        // the scope is cancelled.
        category.addPreferences(
            Preference(fragment.requireContext()).apply {
                applyDefaults()
                setTitle(R.string.settings_title_oss)
                setOnPreferenceClickListener {
                    this@AboutCategoryInit.fragment.presenter.view.showOssLicenses()
                    true
                }
            },
            Preference(fragment.requireContext()).apply {
                applyDefaults()
                // The version name is read once while the category is built, not each time the row
                // is shown.
                val version = this@AboutCategoryInit.fragment.settings.appInfo().versionName
                summary = this@AboutCategoryInit.fragment.getString(R.string.settings_subtitle_app_version, version)
            },
            ButtonPreference(fragment.requireContext(), onClickListener = {
                fragment.presenter.logout()
            }).also { preference ->
                LogOutVisibilityFlow(fragment.viewModel.state)
                    .onEach(ButtonVisibilityFunction(preference))
                    .launchIn(scope)
            }
        )
    }
}
