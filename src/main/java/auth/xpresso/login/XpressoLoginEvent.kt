/*
 * Events for the login screen: OnAuthResult pairs a redirect Uri with its AuthRequest for
 * XpressoLoginViewModel.handleEvent.
 */
package auth.xpresso.login

import android.net.Uri
import app.mvi.ui.Event
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest

sealed class XpressoLoginEvent : Event {

    data class OnAuthResult(val redirectUri: Uri, val authRequest: AuthRequest) : XpressoLoginEvent()
}
