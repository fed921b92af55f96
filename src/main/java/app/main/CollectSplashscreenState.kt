package app.main

import app.featureflags.SplashState
import kotlinx.coroutines.flow.collectLatest

@JvmSynthetic
internal suspend fun MainViewModel.collectSplashscreenState() =
    repository.stateFlow
        .collectLatest { newState ->
            when (newState) {
                // collectLatest cancels a pending sendEvent when a newer state arrives; a splash
                // that timed out (INCOMPLETE) and a finished one both start.
                SplashState.INCOMPLETE -> sendEvent(MainEvent.Start)
                SplashState.FINISHED -> sendEvent(MainEvent.Start)
                else -> { /* no-op */ }
            }
        }
