/*
 * Developer screen that wires its switches and buttons to navigation, a crash test, feature flags
 * and a stored preference, and shows raw purchase data. Each switch gets its start state once,
 * when the view is created, and writes back on each click in a coroutine. Only the purchase text
 * keeps updating afterwards, because it follows the repository's flow.
 */
package de.dorvonor.oneplatform.features.developersettings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.billing.PurchaseRepository
import app.featureflags.FeatureFlagKeys
import app.featureflags.FeatureFlagsStore
import app.ui.click.CrashTestClickListener
import de.dorvonor.np.R
import de.dorvonor.np.databinding.FragmentDevloperSettingsBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import preferences.PreferenceKeys
import preferences.PreferencesManager
import viewbinding.viewBinding

class DeveloperSettingsFragment : Fragment(R.layout.fragment_devloper_settings) {

    private val binding by viewBinding(FragmentDevloperSettingsBinding::bind)
    private val repository by inject<PurchaseRepository>()
    private val flags by inject<FeatureFlagsStore>()
    private val preferences by inject<PreferencesManager>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.onboarding.setOnClickListener {
            findNavController().navigate(DeveloperSettingsFragmentDirections.toOnboarding())
        }

        binding.inAppReview.setOnClickListener {
            findNavController().navigate(
                DeveloperSettingsFragmentDirections.toInAppReview()
            )
        }

        // Throws on the main thread on purpose, so the app crashes with an unhandled
        // exception.
        binding.btnCrash.setOnClickListener(CrashTestClickListener())

        // Collection is tied to the view's lifecycleScope and runs until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.purchasesFlow().collect { purchases ->
                if (purchases.isNotEmpty()) {
                    // Each purchase overwrites the text, so only the last one's JSON stays
                    // visible. An empty list leaves the previous text in place.
                    for (purchase in purchases) {
                        binding.purchases.text = purchase.originalJson
                    }
                }

            }
        }

        // The flag is read once through value, so later flag changes do not move the switch.
        binding.podcastSearchFeature.isChecked = flags.podcastSearchFlag.value
        binding.podcastSearchFeature.setOnClickListener {
            // The click has already toggled the switch when this listener runs, so the new state
            // is the one that gets stored.
            val checked = binding.podcastSearchFeature.isChecked
            // This is the fragment's lifecycleScope, not the view's, so the write can outlive the
            // view until the fragment is destroyed.
            lifecycleScope.launch { flags.createFlag(FeatureFlagKeys.podcastSearchFlag, checked) }
        }

        binding.epaperFeature.isChecked = flags.epaperFlag.value
        binding.epaperFeature.setOnClickListener {
            val checked = binding.epaperFeature.isChecked
            lifecycleScope.launch { flags.createFlag(FeatureFlagKeys.epaperFlag, checked) }
        }

        lifecycleScope.launch {
            // Checked means onboarding is not done. A missing value also counts as not done, so
            // the switch starts checked.
            binding.epaperOnboarding.isChecked = !preferences.preferenceFlow(PreferenceKeys.epaperOnboardingFinished).first()
        }
        binding.epaperOnboarding.setOnClickListener {
            lifecycleScope.launch {
                writePreference()
            }
        }
    }

    suspend fun writePreference() {
        val key = PreferenceKeys.epaperOnboardingFinished
        // The stored value is the inverse of the switch, matching the read above. A checked switch
        // writes false, meaning onboarding is not finished.
        val value = !binding.epaperOnboarding.isChecked
        preferences.setPreference(key, value)
    }
}
