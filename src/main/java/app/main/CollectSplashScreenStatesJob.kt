/*
 * Suspending job that collects the view model's states into a SplashScreenStateCollector, giving
 * that collector the scope this job was invoked with.
 */
package app.main

import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class CollectSplashScreenStatesJob(
  private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

  override suspend operator fun invoke(scope: CoroutineScope): Unit {
    activity.viewModel.stateFlow.collect(SplashScreenStateCollector(activity, scope))
  }
}
