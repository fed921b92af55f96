/*
 * Keeps the subscriptions preference category in step with the settings status state. It collects
 * that state and adds one preference for each external subscription that has a product. It also
 * toggles the manage and empty-state entries. When the state is Initial, it removes the
 * preferences it recorded in subscriptionPreferences.
 */
package app.settings.status

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.settings3.applyDefaults
import com.pushwoosh.k_2
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.status.SettingsStatusFragment

class SubscriptionPreferencesJob(
    val fragment: SettingsStatusFragment,
    var subscriptionPreferences: List<Preference>,
    val manageSubscriptionsPreference: Preference,
    val subscriptionsCategory: PreferenceCategory,
    val emptyStatePreference: Preference
) {
    /**
     * Suspends while the state is collected and returns only if that flow completes.
     */
    suspend fun collectSubscriptions() {
        with(fragment) {
            (billingService as SettingsStatusViewModel).state.collect { state ->
                when (state) {
                    is SettingsStatusState.Success -> {
                        val subscriptions = state.subscriptions
                        val preferences = subscriptions
                            .filter { subscription ->
                                subscription.isExternal &&
                                    subscription.product != null
                            }
                            .map { subscription ->
                                Preference(requireContext()).apply {
                                    applyDefaults()
                                    title = subscription.title
                                    summary = getString(R.string.settings_status_title_manage_app_subscription)
                                    onPreferenceClickListener = k_2(this@with, 9, subscription)
                                }
                            }
                        // This method only ever hides the empty-state entry; it never shows it
                        // again.
                        if (subscriptions.isNotEmpty()) {
                            emptyStatePreference.isVisible = false
                        }
                        // The manage entry is shown when any subscription is not external or has
                        // no product, which means it has no preference of its own.
                        manageSubscriptionsPreference.isVisible = (subscriptions.any { subscription ->
                            !subscription.isExternal || subscription.product == null
                        })

                        // An empty filtered list always passes containsAll, so it leaves both the
                        // category and the recorded list unchanged.
                        if (!subscriptionPreferences.containsAll(preferences)) {
                            // Order is the total subscription count plus one, counting
                            // filtered-out subscriptions too; for example, 3 subscriptions give
                            // order 4.
                            manageSubscriptionsPreference.order = subscriptions.size + 1
                            preferences.forEach(subscriptionsCategory::addPreference)
                            subscriptionPreferences = preferences
                        }
                    }
                    // Initial hides the manage entry, removes every recorded preference, and
                    // clears the record so that a later Success adds its preferences afresh.
                    SettingsStatusState.Initial -> {
                        manageSubscriptionsPreference.isVisible = false
                        subscriptionPreferences.forEach(subscriptionsCategory::removePreference)
                        subscriptionPreferences = listOf()
                    }
                }
            }
        }
    }
}
