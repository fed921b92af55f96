package de.dorvonor.oneplatform.features.developersettings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.billing.BillingDataSource
import app.featureflags.FeatureFlagsStore
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.developersettings.databinding.FragmentDevloperSettingsBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import storage.PreferenceKey
import storage.PreferenceStore
import viewbinding.viewBinding

class DeveloperSettingsFragment : Fragment(R.layout.fragment_devloper_settings) {

    private val binding by viewBinding(FragmentDevloperSettingsBinding::bind)
    private val repository by inject<BillingDataSource>()
    private val flags by inject<FeatureFlagsStore>()
    private val preferences by inject<PreferenceStore>()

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
        // RuntimeException.
        binding.btnCrash.setOnClickListener {
            throw RuntimeException()
        }

        // Collection is tied to the fragment's lifecycleScope and runs until the fragment is
        // destroyed.
        lifecycleScope.launch {
            repository.purchasesFlow().collect { purchases ->
                if (purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        // Each purchase overwrites the text, so only the last one's details stay
                        // visible. An empty list leaves the previous text.
                        binding.purchases.text = purchase.details.toString()
                    }
                }

            }
        }

        // The state is read once here and not observed afterwards.
        binding.podcastSearchFeature.isChecked = flags.podcastSearchFlag.value
        binding.podcastSearchFeature.setOnClickListener {
            // The click listener runs after the toggle, so isChecked already holds the new state.
            flags.podcastSearchFlag.value = binding.podcastSearchFeature.isChecked
        }

        binding.epaperFeature.isChecked = flags.epaperFlag.value
        binding.epaperFeature.setOnClickListener {
            flags.epaperFlag.value = binding.epaperFeature.isChecked
        }

        lifecycleScope.launch {
            // Checked means onboarding is not done. A missing value (null) also counts as not
            // done, so the switch starts checked.
            binding.epaperOnboarding.isChecked = !(preferences.read(PreferenceKey.EPAPER_ONBOARDING_DONE).first() == true)
        }
        binding.epaperOnboarding.setOnClickListener {
            lifecycleScope.launch {
                writePreference()
            }
        }
    }

    private suspend fun writePreference() {
        val key = PreferenceKey.EPAPER_ONBOARDING_DONE
        // The value is inverted: unchecking stores true, meaning done.
        val value = !binding.epaperOnboarding.isChecked
        preferences.write(key, value)
    }
}
