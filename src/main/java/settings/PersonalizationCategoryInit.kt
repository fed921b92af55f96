/*
 * Adds the personalization category with a push notification entry; tapping it builds a
 * PushNotificationIntent from the presenter view's context and asks that view to open topic
 * subscriptions with it.
 */
package settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.settings3.SettingsPreferenceFragment.Companion.addPreferences
import app.settings3.applyDefaults
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment

internal class PersonalizationCategoryInit(
    private val fragment: SettingsFragment
) : (PreferenceCategory) -> Unit {
    override fun invoke(category: PreferenceCategory) {
        category.setTitle(R.string.settings_title_personalization)
        category.addPreference(
            Preference(fragment.requireContext()).apply {
                applyDefaults()
                setTitle(R.string.settings_title_push_notification)
                setOnPreferenceClickListener {
                    // The intent is built on every tap from the view's context at that moment, not
                    // captured when the category is built.
                    val pushNotificationIntent = PushNotificationIntent(this@PersonalizationCategoryInit.fragment.presenter.view.context)
                    this@PersonalizationCategoryInit.fragment.presenter.view.openTopicSubscriptions(pushNotificationIntent)
                    true
                }
            }
        )
    }
}
