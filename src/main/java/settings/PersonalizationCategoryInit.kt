package settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment

class PersonalizationCategoryInit(
    private val fragment: SettingsFragment
) : (PreferenceCategory) -> Unit {
    /**
     * Sets the title, then adds one entry opening topic subscriptions.
     */
    override fun invoke(category: PreferenceCategory) {
        category.I(R.string.settings_title_personalization)
        category.O(
            Preference(fragment.requireContext()).apply {
                G()
                I(R.string.settings_title_push_notification)
                setOnPreferenceClickListener {
                    // The intent is built from the view's context on each click, not cached.
                    val pushNotificationIntent = PushNotificationIntent(fragment.presenter.view.context)
                    fragment.presenter.view.openTopicSubscriptions(pushNotificationIntent)
                    true
                }
            }
        )
    }
}
