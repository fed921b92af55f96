/*
 * Shows a login web page and, when the navigation arguments carry an id token, also posts that
 * token with the request's redirect URI and state as a form body to a response endpoint built from
 * the request's endpoint. The auth request comes from the arguments, or from Koin when they hold
 * none, and the same instance serves the POST and openUri. openUri navigates with an action built
 * from a null first argument, the URI string and that request.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.xpresso

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import org.koin.android.ext.android.get
import auth.xpresso.login.ActionLoginWebFragmentSelfWithToken
import auth.xpresso.login.XpressoIdTokenWebFragmentArgs
import auth.xpresso.login.LoginBaseWebFragment
import java.net.URLEncoder

class XpressoIdTokenWebFragment : LoginBaseWebFragment() {

    private val args: XpressoIdTokenWebFragmentArgs by navArgs()

    /**
     * Lazy, so the arguments are read only after the fragment is attached, and Koin is queried
     * only when the arguments carry no request.
     */
    private val authRequestProvider: AuthRequest by lazy {
        args.authRequest ?: get()
    }

    /**
     * A missing url becomes an empty string.
     */
    override val url: String get() = args.url.orEmpty()

    override fun openUri(uri: Uri) {
        val uriStr = uri.toString()
        val authRequest = getAuthRequest()

        val action = ActionLoginWebFragmentSelfWithToken(null, uriStr, authRequest)
        findNavController().navigate(action)
    }

    override fun getAuthRequest(): AuthRequest = authRequestProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val idToken = args.idToken

        // Without an id token the page loads normally through url and nothing is posted.
        if (idToken != null) {
            // NOTE: do not add the id token to the uri, only to the postData
            val xpressoEndpoint = getAuthRequest().xpressoEndpoint
            // The base URL is joined to the path with no separator, so it must end with a slash.
            val uri = Uri.parse("${xpressoEndpoint.baseUrl}v4/hub/sso/login/idtoken/google/response/${xpressoEndpoint.responsePath}")
            val uriStr = uri.toString()
            val utf8 = Charsets.UTF_8

            // Each value is URL-encoded so that an "&" or "=" inside the token, redirect URI or
            // state cannot split or add form fields.
            val postData: ByteArray =
                ("credential=" + URLEncoder.encode(idToken, utf8.displayName()) +
                        "&redirect_uri=" + URLEncoder.encode(getAuthRequest().redirectUri, utf8.displayName()) +
                        "&state=" + URLEncoder.encode(getAuthRequest().state, utf8.displayName()))
                    .toByteArray(utf8)

            webView.postUrl(uriStr, postData)
        }
    }

}
