/*
 * Callback that unregisters the given listener from the update manager; StateUpdatesJob uses it as
 * its awaitClose block.
 */
package app.main

import com.google.android.play.core.appupdate.AppUpdateManager

class RemoveListener(
  private val appUpdateManager: AppUpdateManager,
  private val listener: AppUpdateStateListener,
) : () -> Unit {

  override operator fun invoke() = appUpdateManager.unregisterListener(listener)
}
