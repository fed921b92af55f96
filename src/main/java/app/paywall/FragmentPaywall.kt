/*
 * A null activity stops the safe call, so nothing navigates. Otherwise the nav host's controller
 * navigates to the uri that UriFactory builds with an empty builder block.
 */
package app.paywall

import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import app.featureflags.UriFactory
import de.dorvonor.np.R

/**
 * The paywall a web page asks for: the purchase sheet (app://purchase), opened in the main
 * screen's navigation. Without an activity (a page whose fragment has gone) nothing opens.
 */
class FragmentPaywall {
    fun showPaywall(activity: FragmentActivity?) {
        activity?.findNavController(R.id.navHostFragment)?.navigate(UriFactory.buildAppUri("purchase") {})
    }
}
