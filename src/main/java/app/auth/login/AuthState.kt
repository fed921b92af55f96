package app.auth.login

import androidx.lifecycle.j0_2
import app.mvi.ui.State

sealed class AuthState : State {
    object StartState : AuthState()
    object IdleState : AuthState()
    /**
     * Only Progress holds a handle, so only it can take a login result.
     */
    data class Progress(val savedStateHandle: j0_2) : AuthState()
    object CompletedState : AuthState()
}
