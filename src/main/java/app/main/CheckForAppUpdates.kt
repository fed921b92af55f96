package app.main

import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.tasks.await
import logging.Logger

/**
 * Failure to fetch update info is logged and the check is skipped, never thrown to the caller; a
 * downloaded update offers its install and a flexible one starts only once the client is 14 or more days
 * stale.
 */
@JvmSynthetic
internal suspend fun MainViewModel.checkForAppUpdates() {
    val updateInfo = try {
        // Request the update info task
        val updateInfoTask = appUpdateManager.appUpdateInfo
        // Then collect the update info
        updateInfoTask.await()
    } catch (e: Exception) {
        Logger.error(e, "Error during appUpdateInfo task")
        // Something went wrong. Skip the update check
        return
    }
    // Log update info
    Logger.log("Update Info: VersionCode: ${updateInfo.availableVersionCode()}, VersionStalenessDays: ${updateInfo.clientVersionStalenessDays()}")
    // Checked before staleness, so a finished download wins even if the update type is no longer
    // allowed.
    if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
        // Flexible update already downloaded
        sendEffect { FlexibleUpdateState.UpdateDownloaded }
    } else if (updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && (updateInfo.clientVersionStalenessDays() ?: -1) >= 14) {
        // Check if an update should start
        sendEffect { FlexibleUpdateState.StartFlexibleUpdate(updateInfo) }
    }
    // Else: just continue on
}
