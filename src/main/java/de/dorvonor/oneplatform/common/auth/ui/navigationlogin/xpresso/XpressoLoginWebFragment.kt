/*
 * Shows a login or registration web page built from an auth request taken from the navigation
 * arguments, or from Koin when they hold none, resolved once and reused. openUri navigates with an
 * action carrying that request, the URI string and false.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.xpresso

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import org.koin.android.ext.android.get
import auth.xpresso.login.ActionLoginWebFragmentSelfRegistration
import auth.xpresso.login.XpressoLoginWebFragmentArgs
import auth.xpresso.login.LoginBaseWebFragment

class XpressoLoginWebFragment : LoginBaseWebFragment() {

    private val args: XpressoLoginWebFragmentArgs by navArgs()

    private val authRequestProvider: AuthRequest by lazy {
        args.authRequest ?: get()
    }

    /**
     * An explicit url wins; otherwise isRegistration picks the register or login path, appended
     * straight after the base URL, and the request's authRequest turns that URI into the final
     * string.
     */
    override val url: String get() = args.url ?: if (args.isRegistration) {
        val authRequest = getAuthRequest()
        val uri = Uri.parse("${authRequest.xpressoEndpoint.baseUrl}v4/hub/sso/register")
        authRequest.authRequest(uri).toString()
    } else {
        val authRequest = getAuthRequest()
        val uri = Uri.parse("${authRequest.xpressoEndpoint.baseUrl}v4/hub/sso/login")
        authRequest.authRequest(uri).toString()
    }


    override fun openUri(uri: Uri) {
        val uriStr = uri.toString()
        val authRequest = getAuthRequest()

        val action = ActionLoginWebFragmentSelfRegistration(authRequest, uriStr, false)
        findNavController().navigate(action)
    }

    override fun getAuthRequest(): AuthRequest = authRequestProvider
}
