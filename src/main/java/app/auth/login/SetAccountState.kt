/*
 * Reducer that completes a login by saving the account.
 */
package app.auth.login

import android.accounts.Account

class SetAccountState(val account: Account) : (AuthState) -> AuthState {
    override operator fun invoke(currentState: AuthState): AuthState =
        if (currentState is AuthState.Progress) {
            val savedStateHandle = currentState.savedStateHandle
            savedStateHandle["RESULT_KEY"] = account
            AuthState.CompletedState
        } else {
            AuthState.IdleState
        }
}
