/*
 * Fills the app information category with contact, support, rating and introduction entries. Each
 * clickable entry looks up its target only when tapped, taking the mail address and issues address
 * from string resources and the listing link from the presenter, and hands it to the presenter or
 * its view. Every listener returns true, which marks the click as handled.
 */
package settings

import android.net.Uri
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.settings3.SettingsPreferenceFragment.Companion.addPreferences
import app.settings3.applyDefaults
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment

internal class AppInfoCategoryInit(
    private val fragment: SettingsFragment
) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        category.setTitle(R.string.settings_title_app_information)
        category.addPreferences(
            Preference(fragment.requireContext()).apply {
                applyDefaults()
                setTitle(R.string.settings_title_contact)
                setOnPreferenceClickListener {
                    val email = this@AppInfoCategoryInit.fragment.getString(R.string.contact_mail_address)
                    this@AppInfoCategoryInit.fragment.presenter.sendMail(email)
                    true
                }
            },
            Preference(fragment.requireContext()).apply {
                applyDefaults()
                setTitle(R.string.settings_title_support)
                setOnPreferenceClickListener {
                    // Uri.parse does not validate its input, so whatever text the resource holds
                    // becomes a Uri and reaches showUrl unchanged.
                    val issuesUri = Uri.parse(this@AppInfoCategoryInit.fragment.getString(R.string.issues_url))
                    this@AppInfoCategoryInit.fragment.presenter.view.showUrl(issuesUri)
                    true
                }
            },
            Preference(fragment.requireContext()).apply {
                applyDefaults()
                setTitle(R.string.settings_title_rate)
                setOnPreferenceClickListener {
                    // appListingUrl is read from the presenter on each tap rather than once when
                    // the category is built.
                    val appListing = this@AppInfoCategoryInit.fragment.presenter.appListingUrl
                    this@AppInfoCategoryInit.fragment.presenter.view.showUrl(appListing)
                    true
                }
            },
            Preference(fragment.requireContext()).apply {
                applyDefaults()
                setTitle(R.string.settings_title_introduction)
                isVisible = false
            }
        )
    }
}
