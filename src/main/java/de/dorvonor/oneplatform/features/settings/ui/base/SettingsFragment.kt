/*
 * Builds the main settings screen and the support mail intent. buildPreferenceScreen adds the
 * subscription card first, then categories made by the category initializers. The e-paper category
 * and a developer entry are added only when their flags are set at build time. Configurators
 * receive this fragment and read viewModel from it. Every resume sends ScreenResumed, and
 * createSupportIntent fills the mail from the view model's current state and settingsConfig.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import app.abo.title.AboTitleMapper
import app.analytics3.SearchEventTracker
import app.epaper.EpaperConfig
import app.featureflags.UriFactory
import app.settings3.SettingsPreferenceFragment
import app.settings3.applyDefaults
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.customprefs.CardPreference
import org.koin.android.ext.android.inject
import settings.AboutCategoryInit
import settings.AccountCategoryInit
import settings.AppInfoCategoryInit
import settings.AppSettingsCategoryInit
import settings.DeveloperSettingsClickHandler
import settings.EPaperCategoryInit
import settings.KeyedValue
import settings.PersonalizationCategoryInit
import settings.abosysClientId
import settings.abosysSystemId
import settings.devSettingsEnabled
import settings.pushNotificationId

internal class SettingsFragment : SettingsPreferenceFragment() {

    /**
     * Injected lazily by Koin; the configurators reach it through this fragment reference.
     */
    val viewModel: SettingsViewModel by inject()

    val settingsConfig: KeyedValue by inject()

    private val subscriptionService: UriFactory by inject()

    private val featureFlags: EpaperConfig by inject()

    private val authService: SearchEventTracker by inject()

    override fun buildPreferenceScreen() {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())

        val loginPrefCategory = CardPreference(requireContext()).apply {
            applyDefaults()

            // lifecycleScope ties the card's visibility collection to this fragment's lifecycle.
            val aboCardConfigurator = AboCardConfigurator(this@SettingsFragment, lifecycleScope)
            aboCardConfigurator.invoke(this)
        }
        preferenceScreen.addPreference(loginPrefCategory)

        addCategory(AccountCategoryInit(this, lifecycleScope))
        // Both flags are read once while building, so a later emission of the flag flow neither
        // adds nor removes the e-paper category on this screen.
        if (featureFlags.isEnabledForVariant || featureFlags.epaperFeatureFlagFlow.value) {
            addCategory(EPaperCategoryInit(this))
        }
        addCategory(PersonalizationCategoryInit(this))
        addCategory(AppSettingsCategoryInit(this))
        addCategory(AppInfoCategoryInit(this))
        addCategory(AboutCategoryInit(this, lifecycleScope))

        // The developer entry has a fixed, untranslated title and is appended after all
        // categories.
        if (settingsConfig.data.flags.devSettingsEnabled) {
            preferenceScreen.addPreference(
                Preference(requireContext()).apply {
                    applyDefaults()
                    title = "DeveloperSettings"
                    onPreferenceClickListener = DeveloperSettingsClickHandler(this@SettingsFragment)
                },
            )
        }
    }

    /** Each resume asks for fresh subscription data (SettingsEvent.ScreenResumed). */
    override fun onResume() {
        super.onResume()
        viewModel.sendEvent(SettingsEvent.ScreenResumed)
    }

    companion object {
        fun createSupportIntent(settingsFragment: SettingsFragment): Intent {
            return Intent(Intent.ACTION_SENDTO).apply {
                // Uses the state at call time; for Loading or LoggedOut, loggedIn is null and the
                // account fields fall back to placeholders.
                val state = settingsFragment.viewModel.state.value
                val loggedIn = state as? SettingsState.LoggedIn
                // ACTION_SENDTO with a mailto: URI offers only mail apps; the recipient is
                // supplied through EXTRA_EMAIL.
                this.data = Uri.parse("mailto:")
                val appName = settingsFragment.getString(R.string.app_name)
                val supportMail = settingsFragment.getString(R.string.support_mail)
                val subject = settingsFragment.getString(R.string.support_mail_subject, appName)
                val subscriptions = loggedIn?.subscriptions
                val context = settingsFragment.requireContext()
                // Both a null list (not logged in) and an empty list give the no_abo text.
                // Otherwise AboTitleMapper turns each subscription into text, joined by comma: two
                // subscriptions give "A, B".
                val aboString = if (subscriptions.isNullOrEmpty()) {
                    context.getString(R.string.no_abo)
                } else {
                    subscriptions.joinToString(", ", transform = AboTitleMapper(context))
                }
                // The nine format arguments are positional and must match the placeholder order in
                // support_mail_text; a missing puid or mail is sent as "-".
                val text = settingsFragment.getString(
                    R.string.support_mail_text,
                    settingsFragment.settingsConfig.data.abosysSystemId,
                    settingsFragment.settingsConfig.data.abosysClientId,
                    appName,
                    Build.VERSION.SDK_INT,
                    Build.MANUFACTURER,
                    loggedIn?.accountData?.puid ?: "-",
                    settingsFragment.settingsConfig.data.pushNotificationId,
                    aboString,
                    loggedIn?.accountData?.mail ?: "-",
                )
                this.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportMail))
                this.putExtra(Intent.EXTRA_SUBJECT, subject)
                this.putExtra(Intent.EXTRA_TEXT, text)
            }
        }
    }
}
