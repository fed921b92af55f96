/*
 * Suspending job that collects the activity view model's effects into an EffectCollector,
 * suspending for as long as collection runs.
 */
package app.main

import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class CollectEffectsJob(
  private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

  override suspend operator fun invoke(scope: CoroutineScope): Unit {
    activity.viewModel.effects.collect(EffectCollector(activity))
  }
}
