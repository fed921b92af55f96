/*
 * Two settings click listeners, both navigating through the fragment's NavController and returning
 * true to mark the click handled. One uses a deep-link uri built from login with an empty builder
 * block, the other a navigation action id. The fragment must sit in a navigation host when
 * clicked, or findNavController throws.
 */
package app.bridge

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import app.featureflags.UriFactory
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment

/** The login entry: opens the login screen (deep link app://login). */
internal class LoginClickHandler(private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.findNavController().navigate(UriFactory.buildAppUri("login") {})
        return true
    }
}

/** The abo entry: opens the subscription status screen. */
internal class AboClickHandler(private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.findNavController().navigate(R.id.action_to_settingsStatusFragment)
        return true
    }
}
