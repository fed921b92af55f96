/*
 * Builds the status settings screen in code. It adds an account category from
 * AccountCategoryBuilder, then a subscription category with a manage row and a start row; clicks
 * on these rows go to the injected SettingsStatusViewModel. A coroutine in lifecycleScope then
 * passes both rows, the category and the currently shown list to SubscriptionPreferencesJob, which
 * keeps the rows in step while the screen lives.
 */
package de.dorvonor.oneplatform.features.settings.ui.status

import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import de.dorvonor.np.R
import app.featureflags.UriFactory
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.settings3.SettingsPreferenceFragment
import app.settings.status.AccountCategoryBuilder
import app.settings.status.SettingsStatusViewModel
import app.settings.status.SubscriptionPreferencesJob

class SettingsStatusFragment : SettingsPreferenceFragment() {

	internal val billingService by inject<SettingsStatusViewModel>()
	private val subscriptionClient by inject<UriFactory>()

	override fun buildPreferenceScreen() {
		// Assigning a new screen discards whatever the fragment showed before.
		preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
		addCategory(AccountCategoryBuilder(this))

		val coroutineScope = lifecycleScope
		val manageWebSubscriptionPref = Preference(requireContext()).apply {
			// Not persistent, so clicking never writes a value to shared preferences.
			isPersistent = false
			title =
				getString(R.string.settings_status_title_manage_web_subscription)

			onPreferenceClickListener = Preference.OnPreferenceClickListener {
				billingService.openManageWebSubscription(requireActivity())

				// Returning true marks the click as handled.
				true
			}
		}
		val startSubscriptionPref = Preference(requireContext()).apply {
			isPersistent = false
			title = getString(R.string.settings_status_title_start_subscription)

			onPreferenceClickListener = Preference.OnPreferenceClickListener {
				billingService.startSubscription(requireActivity())

				true
			}
		}

		val subscriptionCategory = PreferenceCategory(requireContext()).apply {
			// The category joins the screen before its children are added, so it already has a
			// preference manager when addPreferences attaches them.
			this@SettingsStatusFragment.preferenceScreen.addPreference(this)
			isPersistent = false
			title = getString(R.string.settings_status_title_subscription)

			addPreferences(
				manageWebSubscriptionPref,
				startSubscriptionPref
			)
		}
		// Updated by the job below.
		var allBusinessSubscriptionPreferences = emptyList<Preference>()
		coroutineScope.launch {
			// The list starts empty and only gets the job's result once collectSubscriptions
			// returns; the job is cancelled with lifecycleScope.
			allBusinessSubscriptionPreferences = subscriptionClient.bindSubscriptionPreferences(allBusinessSubscriptionPreferences, manageWebSubscriptionPref, subscriptionCategory, startSubscriptionPref)
		}
	}

	/** Keeps the subscription rows in step with the view model while the screen lives. */
	private suspend fun UriFactory.bindSubscriptionPreferences(
		shown: List<Preference>, manage: Preference, category: PreferenceCategory, empty: Preference,
	): List<Preference> = SubscriptionPreferencesJob(this@SettingsStatusFragment, shown, manage, category, empty)
		.apply { collectSubscriptions() }.subscriptionPreferences

	companion object {
		const val DEFAULT_ID = 0
	}
}
