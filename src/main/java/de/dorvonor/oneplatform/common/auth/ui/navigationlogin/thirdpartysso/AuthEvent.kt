/*
 * Inputs to the SSO view model: a resolved provider, a redirect URI that may be null, or no usable
 * provider.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.thirdpartysso

import android.net.Uri
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import app.mvi.ui.Event

sealed class AuthEvent : Event {
    data class Initialize(val authProvider: AuthRequest.Provider) : AuthEvent()
    data class ResponseReceived(val responseUri: Uri?) : AuthEvent()
    object NoProvider : AuthEvent()
}
