/*
 * Holds one login attempt's parameters and is Serializable. authRequest adds the OAuth
 * authorization-code query parameters to any base URI. Provider's invoke picks that base URI: the
 * hub's SSO login path, ending in the provider's name in lowercase.
 */
package de.dorvonor.oneplatform.manager.manager.authmanager.model

import android.net.Uri
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import java.io.Serializable

/**
 * One SSO login attempt: the parameters sent to the login page and kept to check its redirect.
 * [codeChallenge] goes out with the method "plain", so it is also the PKCE verifier of the token
 * request; [sessionId] is the state the redirect must carry back.
 */
class AuthRequest(
    val redirectUri: String,
    val clientId: String,
    val xpressoEndpoint: XpressoEndpoint,
    val codeChallenge: String,
    val sessionId: String,
) : Serializable {

    val state: String get() = sessionId

    /** [uri] with the authorization request's query parameters added. */
    fun authRequest(uri: Uri): Uri = uri.buildUpon()
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("client_id", clientId)
        .appendQueryParameter("redirect_uri", redirectUri)
        .appendQueryParameter("code_challenge", codeChallenge)
        .appendQueryParameter("code_challenge_method", "plain")
        .appendQueryParameter("state", state)
        .build()

    /** Third-party sign-in providers, each with its login page on the SSO hub. */
    enum class Provider {
        APPLE;

        // For APPLE the URI is baseUrl followed directly by v4/hub/sso/login/apple. No slash is
        // inserted, so baseUrl must end with one.
        operator fun invoke(request: AuthRequest): Uri =
            request.authRequest(Uri.parse("${request.xpressoEndpoint.baseUrl}v4/hub/sso/login/${name.lowercase()}"))
    }
}
