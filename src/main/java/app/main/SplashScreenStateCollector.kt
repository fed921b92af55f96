/*
 * Reacts to main states. Loading is only logged, while Loaded shows the content and nav host views
 * and tells the activity's cmpListener that the splash has finished, passing along the collecting
 * scope.
 */
package app.main

import android.view.View
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SplashScreenStateCollector(
  private val activity: MainActivity,
  private val scope: CoroutineScope,
) : FlowCollector<MainState> {

  override suspend fun emit(value: MainState) {
    Timber.d("Collect state $value")
    if (value == MainState.Loaded) {
      activity.binding.content.visibility = View.VISIBLE
      activity.binding.navHostFragment.visibility = View.VISIBLE
      val cmpEventListener = activity.cmpListener
      cmpEventListener.onSplashscreenFinishedLoadCmp(scope)
    }
  }
}
