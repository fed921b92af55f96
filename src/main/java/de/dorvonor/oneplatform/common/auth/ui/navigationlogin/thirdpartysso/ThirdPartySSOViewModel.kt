package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.thirdpartysso

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.login.AuthLoginBaseViewModel
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import kotlinx.coroutines.launch
import logging.Logger
import app.auth3.LoginUseCase

class ThirdPartySSOViewModel(
    accountCreator: LoginUseCase,
    private val authRequest: AuthRequest,
    private val savedStateHandle: SavedStateHandle
) : AuthLoginBaseViewModel<AuthEvent, AuthEffect>(accountCreator) {

    companion object {
        private const val HANDLE_AUTH_REQUEST = "HANDLE_AUTH_REQUEST"
    }

    private var isExchangingResponse = false

    override fun createInitialState(): AuthEffect = AuthEffect.Init

    override fun handleEvent(event: AuthEvent) {
        Logger.debug("Handle event $event")
        when (event) {
            is AuthEvent.Initialize -> {
                // A saved request means the login page was already opened before the view model
                // was recreated, so the page is not started a second time.
                val state = if (savedStateHandle.get<AuthRequest>(HANDLE_AUTH_REQUEST) == null) {
                    val uri = event.authProvider.invoke(authRequest)
                    AuthEffect.StartLoginProcess(uri)
                } else {
                    AuthEffect.NoOp
                }
                stateFlow.value = state
            }
            is AuthEvent.ResponseReceived -> {
                viewModelScope.launch  {
                    handleAuthResponse(event.responseUri)
                }
            }
            AuthEvent.NoProvider -> {
                stateFlow.value = AuthEffect.Finish
            }
        }
    }

    private suspend fun handleAuthResponse(uri: Uri?) {
        // The current state decides the step: after StartLoginProcess the first response only
        // saves the request, and the next one in NoOp is exchanged for an account.
        // A response arriving while an earlier one is still being exchanged leaves the state as it is.
        if (isExchangingResponse) return
        val result = when (currentState) {
            is AuthEffect.NoOp -> onResponseReceivedInProgress(uri)
            is AuthEffect.StartLoginProcess -> {
                // Remember the request so the response can be handled after the login page returns
                savedStateHandle[HANDLE_AUTH_REQUEST] = authRequest
                AuthEffect.NoOp
            }
            else -> AuthEffect.Finish
        }
        stateFlow.value = result
    }

    private suspend fun onResponseReceivedInProgress(uri: Uri?): AuthEffect {
        // A missing saved request means there is no login in progress, so the flow finishes
        // instead of handling the response.
        val authRequest = savedStateHandle.get<AuthRequest>(HANDLE_AUTH_REQUEST) ?: return AuthEffect.Finish
        // The saved request is cleared before handling, so a repeated response is never handled
        // twice.
        savedStateHandle[HANDLE_AUTH_REQUEST] = null
        isExchangingResponse = true
        val account = try {
            handleAuthResponse(uri, authRequest)
        } finally {
            isExchangingResponse = false
        }
        // A null account ends the flow with Finish rather than Success.
        return account?.let {
            AuthEffect.Success(it)
        } ?: AuthEffect.Finish
    }
}
