/*
 * Suspending job that sets the content fragment's bottom margin to the bottom navigation's height
 * as measured at call time.
 */
package app.main

import android.view.ViewGroup
import de.dorvonor.oneplatform.features.main.MainActivity

class SetContentFragmentMarginJob(
  private val activity: MainActivity,
) : suspend (Unit) -> Unit {

  override suspend operator fun invoke(unit: Unit): Unit {
    val bottomNavigationHeight = activity.binding.bottomNavigation.height
    val navHostFragmentView = activity.binding.contentFragment
    // The layout params must be MarginLayoutParams; reassigning them makes the view request a new
    // layout.
    navHostFragmentView.layoutParams =
      (navHostFragmentView.layoutParams as ViewGroup.MarginLayoutParams)
        .apply {
          bottomMargin = bottomNavigationHeight
        }
  }
}
