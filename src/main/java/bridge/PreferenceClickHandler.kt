/*
 * Opens the billing service's user data URL in whatever activity handles ACTION_VIEW for it, and
 * returns true so the click counts as handled.
 */
package bridge

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import de.dorvonor.oneplatform.features.settings.ui.status.SettingsStatusFragment

/**
 * Click listener of the status screen, chosen by kind; kind 13 ("edit account") opens the user
 * data page.
 */
class PreferenceClickHandler(private val kind: Int, private val fragment: SettingsStatusFragment) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // startActivity throws ActivityNotFoundException when no installed app handles the parsed
        // uri.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.billingService.userDataUrl)))
        return true
    }
}
