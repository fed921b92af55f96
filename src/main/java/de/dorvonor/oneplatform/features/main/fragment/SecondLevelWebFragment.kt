/*
 * Web fragment for pages opened from another web page. It reads its URL and embedded state from
 * navigation arguments. A link to the site root returns to the start tab, and any other link opens
 * a new instance of this fragment. Each resume raises a session counter.
 */
package de.dorvonor.oneplatform.features.main.fragment

import android.net.Uri
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.dorvonor.np.R
import app.main.ActionGlobalSecondLevelWebFragment
import logging.Logger
import app.webview.SecondLevelWebFragmentArgs
import org.koin.android.ext.android.inject
import app.review.ReviewPrompter
import app.webview3.WebViewBaseFragment

class SecondLevelWebFragment : WebViewBaseFragment() {

    private val args: SecondLevelWebFragmentArgs by navArgs()

    /**
     * The showMenuButtons argument decides whether the page counts as embedded.
     */
    override val isEmbedded: Boolean get() = args.showMenuButtons

    private val sessionTracker: ReviewPrompter by inject()

    override val url: String get() = args.url

    override fun openUri(uri: Uri) {
        // Trailing slashes are trimmed so that "/" counts as the root. For example, "/" becomes ""
        // and is root, while "/news/" becomes "/news".
        val webSidePath = uri.path?.trimEnd('/')
        val isWebSideRoot = webSidePath.isNullOrEmpty()
        Logger.log("Launch link (isWebSideRoot: $isWebSideRoot): $uri")
        if (isWebSideRoot) {
            // Popping up to startFragment inclusively clears the existing start entry and
            // everything above it before the start page is opened again.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.startFragment, true)
                .build()
            findNavController().navigate(R.id.startFragment, null, navOptions)
        } else {
            val action = ActionGlobalSecondLevelWebFragment(uri.toString(), true)
            findNavController().navigate(action)
        }
    }

    override fun onResume() {
        super.onResume()
        // the counter stops at two
        if (sessionTracker.sessionCount < 2) {
            // The counter goes 0 to 1 to 2 over successive resumes and then stays at 2.
            sessionTracker.sessionCount += 1
        }
    }
}
