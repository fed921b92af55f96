/*
 * Maps AuthEvents onto AuthState transitions, starting at StartState; the account-setting
 * transition is delegated to SetAccountState.
 */
package app.auth.login

import app.mvi.ui.Effect
import app.mvi.ui.MviViewModel

class AuthViewModel : MviViewModel<AuthEvent, AuthState, Effect>() {

    override fun createInitialState(): AuthState {
        return AuthState.StartState
    }

    override fun handleEvent(event: AuthEvent) {
        when {
            event is AuthEvent.Init -> {
                setState { AuthState.Progress(event.savedStateHandle) }
            }
            event is AuthEvent.SetAccount -> {
                setState(SetAccountState(event.account))
            }
            // Reset is ignored once the flow is completed, so a finished login is not overwritten
            // by IdleState.
            event == AuthEvent.ResetEvent && currentState !is AuthState.CompletedState -> {
                setState { AuthState.IdleState }
            }
        }
    }
}
