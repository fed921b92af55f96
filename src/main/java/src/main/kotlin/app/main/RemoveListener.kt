package app.main

import app.update.InAppUpdateManager

/**
 * Close handler for awaitClose; unregisters the same listener instance that StateUpdatesJob
 * registered.
 */
class RemoveListener(
  private val appUpdateManager: InAppUpdateManager,
  private val listener: StateUpdatesJobListener,
) : () -> Unit {

  override operator fun invoke() = appUpdateManager.unregisterListener(listener)
}
