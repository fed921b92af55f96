package app.auth.login

import android.accounts.Account
import androidx.lifecycle.j0_2
import app.mvi.ui.Event

sealed class AuthEvent : Event {

    /**
     * Init carries the handle that SetAccountState later writes the account into.
     */
    data class Init(val savedStateHandle: j0_2) : AuthEvent()
    data class SetAccount(val account: Account) : AuthEvent()
    object ResetEvent : AuthEvent()
}
