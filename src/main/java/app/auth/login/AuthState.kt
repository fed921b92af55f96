/*
 * Login flow states; Progress carries the SavedStateHandle into which SetAccountState writes the
 * logged-in account.
 */
package app.auth.login

import androidx.lifecycle.SavedStateHandle
import app.mvi.ui.State

sealed class AuthState : State {
    object StartState : AuthState()
    object IdleState : AuthState()
    data class Progress(val savedStateHandle: SavedStateHandle) : AuthState()
    object CompletedState : AuthState()
}
