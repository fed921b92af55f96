// Stand-in for the Pushwoosh SDK: com.pushwoosh.k, an R8-merged listener class of the SDK's package
// that app/settings/status/SubscriptionPreferencesJob.kt names; only its kind 9, the one the status
// screen uses.
package com.pushwoosh

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import app.settings.status.SettingsStatusToAboDirections
import de.dorvonor.oneplatform.features.settings.ui.status.SettingsStatusFragment
import model.Subscription

/**
 * Click listener of the status screen's rows; kind 9 opens the store page that manages the row's app
 * subscription.
 */
class k_2(private val fragment: SettingsStatusFragment, private val kind: Int, private val subscription: Subscription) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val sku = subscription.product?.products ?: return false
        fragment.findNavController().navigate(SettingsStatusToAboDirections(sku, fragment.requireContext().packageName))
        return true
    }
}
