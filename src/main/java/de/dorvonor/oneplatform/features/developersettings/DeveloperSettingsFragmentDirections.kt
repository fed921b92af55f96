/*
 * Builds argument-less navigation directions from the developer settings, each only wrapping an
 * action id from the generated resource class.
 */
package de.dorvonor.oneplatform.features.developersettings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.dorvonor.np.R

/**
 * Navigation directions from the developer settings: the onboarding and the in-app review screen.
 */
object DeveloperSettingsFragmentDirections {
    fun toOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.toOnboarding)

    fun toInAppReview(): NavDirections = ActionOnlyNavDirections(R.id.action_to_settingsDeveloperInAppReviewFragment)
}
