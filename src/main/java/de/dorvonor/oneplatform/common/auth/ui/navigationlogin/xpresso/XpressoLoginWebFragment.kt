package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.xpresso

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import org.koin.android.ext.android.get
import auth.xpresso.login.ActionLoginWebFragmentSelfRegistration
import auth.xpresso.login.XpressoLoginWebFragmentArgs
import xpressoweb.XpressoWebFragment

class XpressoLoginWebFragment : XpressoWebFragment() {

    private val viewModel: XpressoLoginWebFragmentArgs by navArgs()

    private val authRequestProvider: AuthRequest by lazy {
        viewModel.authRequest ?: get()
    }

    /**
     * An explicit url argument is used as given, and only otherwise is the register or login
     * address built from the endpoint base URL.
     */
    override fun getUrl() = viewModel.url ?: if (viewModel.isRegistration) {
        val authRequest = getAuthRequest()
        val uri = Uri.parse("${authRequest.xpressoEndpoint.baseUrl}v4/hub/sso/register")
        authRequest.authRequest(uri).toString()
    } else {
        val authRequest = getAuthRequest()
        val uri = Uri.parse("${authRequest.xpressoEndpoint.baseUrl}v4/hub/sso/login")
        authRequest.authRequest(uri).toString()
    }


    override fun onUriReceived(uri: Uri) {
        val uriStr = uri.toString()
        val authRequest = getAuthRequest()

        // The response is forwarded to this fragment with the same request and the registration
        // flag set to false.
        val action = ActionLoginWebFragmentSelfRegistration(authRequest, uriStr, false)
        findNavController().navigate(action)
    }

    override fun getAuthRequest(): AuthRequest = authRequestProvider
}
