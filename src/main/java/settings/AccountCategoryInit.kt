/*
 * Builds the account and subscription category: an account row that asks the presenter to open
 * InAppUrl.Account in the app, followed by the entries that fragment.addPreference returns for the
 * login and subscription configurators, which get the same fragment and scope. LoggedInPrefUpdater
 * updates the account row on each emission of the view model state for as long as the scope is
 * active.
 */
package settings

import androidx.preference.PreferenceCategory
import app.settings3.SettingsPreferenceFragment.Companion.addPreferences
import app.settings3.applyDefaults
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.AboPreferenceConfigurator
import de.dorvonor.oneplatform.features.settings.ui.base.LoggedInPrefUpdater
import de.dorvonor.oneplatform.features.settings.ui.base.LoginPreferenceConfigurator
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment
import de.dorvonor.oneplatform.features.settings.ui.customprefs.EllipsizedTitlePreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AccountCategoryInit(
    private val fragment: SettingsFragment,
    private val scope: CoroutineScope
) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        category.setTitle(R.string.settings_title_account_and_abo)
        category.addPreferences(
            EllipsizedTitlePreference(fragment.requireContext())
                .apply {
                    applyDefaults()
                    // The title is kept to one line, and icon space is reserved so this row lines
                    // up with rows that show an icon.
                    isSingleLineTitle = true
                    isIconSpaceReserved = true
                    setOnPreferenceClickListener {
                        this@AccountCategoryInit.fragment.presenter.openInApp(InAppUrl.Account())
                        true
                    }
                }
                .also { preference ->
                    fragment.viewModel.state
                        .onEach(LoggedInPrefUpdater(fragment, preference))
                        .launchIn(scope)
                },
            fragment.addPreference(LoginPreferenceConfigurator(fragment, scope)),
            fragment.addPreference(AboPreferenceConfigurator(fragment, scope)),
        )
    }
}
