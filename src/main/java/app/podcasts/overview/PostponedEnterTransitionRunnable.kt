/*
 * Runnable that starts the fragment's postponed enter transition at the moment it is run.
 */
package app.podcasts.overview

import android.view.ViewGroup
import de.dorvonor.oneplatform.features.podcasts.ui.overview.PodcastOverviewFragment

class PostponedEnterTransitionRunnable(
    group: ViewGroup?,
    val fragment: PodcastOverviewFragment
) : Runnable {

    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}
