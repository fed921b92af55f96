/*
 * Maps the settings state onto the account preference. LoggedIn shows it with the account mail as
 * title, the plus logo only when subscriptions exist, and a summary naming one chosen
 * subscription. LoggedOut hides it, and Loading leaves it unchanged.
 */
package de.dorvonor.oneplatform.features.settings.ui.base

import androidx.core.content.ContextCompat
import androidx.preference.Preference
import de.dorvonor.np.R

internal fun updateLoggedInPreference(fragment: SettingsFragment, pref: Preference, loggedInState: SettingsState) {
    if (loggedInState is SettingsState.LoggedIn) {
        with(loggedInState) {
                val mail = accountData.mail
                pref.isVisible = true
                pref.title = mail
                val drawable = if (subscriptions.isNotEmpty()) {
                    ContextCompat.getDrawable(pref.context, R.drawable.ic_plus_logo)
                } else {
                    null
                }
                pref.icon = drawable
                // prefer an external subscription with a product, else the first one
                val myAbo = subscriptions.firstOrNull { it.isExternal && (it.product != null) } ?: subscriptions.firstOrNull()
                val text = myAbo?.title?.let { title ->
                    pref.context.getString(R.string.has_abo, title)
                } ?: run {
                    pref.context.getString(R.string.settings_subtitle_status_no_abo)
                }
                pref.summary = text
            }
    } else if (loggedInState is SettingsState.LoggedOut) {
        pref.isVisible = false
    }
}
