package app.main

import kotlinx.coroutines.flow.collectLatest

@JvmSynthetic
internal suspend fun MainViewModel.collectSplashscreenState() =
    repository.splashState
        .collectLatest { newState ->
            when (newState) {
                // collectLatest cancels a pending sendEvent when a newer state arrives; Updating
                // and Ready both start.
                Updating -> sendEvent(Start)
                Ready -> sendEvent(Start)
                else -> { /* no-op */ }
            }
        }
