package app.main

import app.update.InAppUpdateManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Coroutine producer block that forwards in-app update state changes through a listener bound to
 * the given producer scope.
 */
class StateUpdatesJob(
  private val appUpdateManager: InAppUpdateManager,
) : suspend (ProducerScope<*>) -> Unit {

  override suspend operator fun invoke(scope: ProducerScope<*>): Unit {
    // Registering before awaitClose matters: awaitClose suspends until the channel closes, so
    // later code would not run while collecting.
    StateUpdatesJobListener(scope).also { listener ->
      appUpdateManager.registerListener(listener)
      // keeps the producer open until it is closed, then detaches the listener
      scope.awaitClose(RemoveListener(appUpdateManager, listener))
    }
  }
}
