/*
 * Events fed to AuthViewModel: Init starts progress, SetAccount completes it, and ResetEvent
 * returns to idle.
 */
package app.auth.login

import android.accounts.Account
import androidx.lifecycle.SavedStateHandle
import app.mvi.ui.Event

sealed class AuthEvent : Event {

    data class Init(val savedStateHandle: SavedStateHandle) : AuthEvent()
    data class SetAccount(val account: Account) : AuthEvent()
    object ResetEvent : AuthEvent()
}
