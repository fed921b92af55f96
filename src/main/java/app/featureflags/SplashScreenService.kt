/*
 * Publishes splash-screen progress: state starts at LOADING, and stateFlow passes states to
 * subscribers until one differs from LOADING. When sharing starts, a watchdog coroutine waits for
 * INCOMPLETE or FINISHED and, if neither comes within the default timeout, logs a warning and sets
 * INCOMPLETE itself.
 */
package app.featureflags

import android.annotation.SuppressLint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.Logger

@SuppressLint("CustomSplashScreen")
class SplashScreenService(private val scope: CoroutineScope) {
    val state = MutableStateFlow(SplashState.LOADING)

    val stateFlow: SharedFlow<SplashState> =
        state.transformWhile {
            emit(it)
            // The first non-LOADING state is still emitted before the flow ends, so subscribers
            // see the final state.
            it == SplashState.LOADING
        }.onStart {
            scope.launch {
                try {
                    withTimeout(TimeoutConstants.DEFAULT_TIMEOUT) {
                        state.collect {
                            if (it == SplashState.INCOMPLETE || it == SplashState.FINISHED) {
                                // Cancelling this job ends the StateFlow collection, which would
                                // not finish on its own, without raising a timeout.
                                coroutineContext.job.cancel()
                            }
                        }
                    }
                } catch (_: TimeoutCancellationException) {
                    Logger.instance.warn("Splashscreen finished before webview loaded completely.")
                    state.value = SplashState.INCOMPLETE
                }
            }
        }.shareIn(scope, SharingStarted.Eagerly, 1)
}
