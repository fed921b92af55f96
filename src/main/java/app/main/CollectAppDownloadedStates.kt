/*
 * Turns the update manager's install-state listener into a flow, logs every state and sends an
 * UpdateDownloaded effect for each DOWNLOADED one; collection ends only when the calling coroutine
 * is cancelled.
 */
package app.main

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import logging.Logger

@JvmSynthetic
internal suspend fun MainViewModel.collectAppDownloadedStates() =
    // Emits every install state reported by the update manager
    callbackFlow<InstallState> {
        val listener = InstallStateUpdatedListener { trySend(it) }
        appUpdateManager.registerListener(listener)
        // Keeps the flow open until collection is cancelled, then unregisters the listener so the
        // manager keeps no stale callback.
        awaitClose { appUpdateManager.unregisterListener(listener) }
    }
        .onEach { status ->
            Logger.log("App update status: $status")
        }
        .filter { it.installStatus() == InstallStatus.DOWNLOADED }
        .collect {
            sendEffect { FlexibleUpdateState.UpdateDownloaded }
        }
