package app.auth.login

import android.accounts.Account
import android.net.Uri
import app.auth3.LoginUseCase
import logging.Logger
import app.mvi.ui.Effect
import app.mvi.ui.Event
import app.mvi.ui.MviViewModel
import app.mvi.ui.State
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest

abstract class AuthLoginBaseViewModel<TEvent : Event, TState : State>(
    val accountCreator: LoginUseCase,

    ) : MviViewModel<TEvent, TState, Effect>() {

    suspend fun handleAuthResponse(
        data: Uri?,
        request: AuthRequest
    ): Account? {
        // A null Uri or missing parameter becomes an empty string, so an empty returned state
        // matches only a request whose state is also empty.
        val returnedState = data?.getQueryParameter("state").orEmpty()
        val authToken = data?.getQueryParameter("code").orEmpty()
        // The state returned by the redirect must equal the one sent; otherwise no login is
        // attempted and null is returned.
        // With the challenge method "plain" the request's challenge is the PKCE verifier.
        return if (request.state == returnedState) {
            onValidAuthResult(authToken, request.codeChallenge)
        } else {
            Logger.error("Error during login: AuthResponse and AuthRequest state is not equal)")
            null
        }
    }

    suspend fun onValidAuthResult(
        authToken: String,
        codeVerifier: String
    ): Account? {
        val account = accountCreator.login(
            code = authToken,
            codeVerifier = codeVerifier
        )
        // A failed login is logged and passed on as null.
        if (account == null) Logger.error("account could not be created")
        return account
    }
}
