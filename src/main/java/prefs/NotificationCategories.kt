/*
 * Three builders, each a function that adds one preference to the category it is given: the system
 * notifications switch, a loading line and an error line. Each reads the fragment's context when
 * invoked, so it must run while the fragment is attached; requireContext throws otherwise.
 */
package prefs

import android.content.Intent
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import app.settings3.applyDefaults
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.notification.SettingsNotificationFragment

/**
 * The notifications switch: on while the system lets the app notify; a tap opens the app's
 * notification settings of the system, where it is changed.
 */
class AddGlobalToggle(
    private val fragment: SettingsNotificationFragment,
    private val isAndroidNotificationEnabled: Boolean,
) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        category.addPreference(SwitchPreferenceCompat(fragment.requireContext()).apply {
            applyDefaults()
            setTitle(R.string.settings_title_push_notification)
            isChecked = isAndroidNotificationEnabled
            // Not persistent, so the switch never stores its state and only shows the flag it was
            // built with.
            isPersistent = false
            // Inside apply, context is the switch's own context, and its packageName names the app
            // for the system settings screen.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                this@AddGlobalToggle.fragment.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
                // Returning false rejects the change, so the switch keeps its old position until
                // the screen is built again with a new flag.
                false
            }
        })
    }
}

/** Shown while the topics load. */
class AddHeader(private val fragment: SettingsNotificationFragment) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        category.addPreference(Preference(fragment.requireContext()).apply {
            applyDefaults()
            setSummary(R.string.settings_notification_loading)
        })
    }
}

/** Shown when the topics could not be loaded. */
class AddFooter(private val fragment: SettingsNotificationFragment) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        category.addPreference(Preference(fragment.requireContext()).apply {
            applyDefaults()
            setSummary(R.string.settings_notification_error)
        })
    }
}
