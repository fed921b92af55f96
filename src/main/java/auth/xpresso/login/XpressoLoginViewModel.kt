/*
 * View model that turns an auth redirect event into a login outcome through the base class's
 * handleAuthResponse. While it works, it publishes Loading and then the result on stateFlow.
 */
package auth.xpresso.login

import androidx.lifecycle.viewModelScope
import app.auth.login.AuthLoginBaseViewModel
import app.auth3.LoginUseCase
import app.mvi.ui.Event
import app.mvi.ui.State
import kotlinx.coroutines.launch
import logging.Logger

class XpressoLoginViewModel(loginUseCase: LoginUseCase) : AuthLoginBaseViewModel<Event, State>(loginUseCase) {

    override fun createInitialState(): State = XpressoLoginState.Initial

    override fun handleEvent(event: Event) {
        // The cast throws ClassCastException for any Event that is not an XpressoLoginEvent.
        val event = event as XpressoLoginEvent
        Logger.log("Handle event $event")
        when (event) {
            is XpressoLoginEvent.OnAuthResult -> viewModelScope.launch { handleAuthResult(event) }
        }
    }

    private suspend fun handleAuthResult(event: XpressoLoginEvent.OnAuthResult) {
        // Loading is set before the suspending call, so observers see it for as long as the
        // response is handled.
        stateFlow.value = XpressoLoginState.Loading

        val account = handleAuthResponse(event.redirectUri, event.authRequest)
        // A null account maps to NoAccount, not to an error state.
        val nextState = account?.let { XpressoLoginState.Success(it) } ?: XpressoLoginState.NoAccount
        stateFlow.value = nextState
    }
}
