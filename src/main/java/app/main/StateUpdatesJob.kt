/*
 * Producer body that bridges update-manager listener callbacks into a channel of InstallState: it
 * builds an AppUpdateStateListener over the producer scope and registers it with the manager.
 */
package app.main

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class StateUpdatesJob(
  private val appUpdateManager: AppUpdateManager,
) : suspend (ProducerScope<InstallState>) -> Unit {

  override suspend operator fun invoke(scope: ProducerScope<InstallState>): Unit {
    // Registering before awaitClose keeps the listener attached for the producer's whole life.
    AppUpdateStateListener(scope).also { listener ->
      appUpdateManager.registerListener(listener)
      // keeps the producer open until it is closed, then detaches the listener
      scope.awaitClose(RemoveListener(appUpdateManager, listener))
    }
  }
}
