package app.di

import android.util.Base64
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.SSOClientID
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import java.security.SecureRandom
import java.util.UUID
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Providing the auth request object
 * injecting the redirect uri, client id and endpoint properties
 * generating the code challenge from 64 secure random bytes with a url-safe base64 transform.
 * generating a random uuid
 */

object AuthRequestDefinition : ((Scope, ParametersHolder) -> AuthRequest) {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthRequest {
        val redirectUri = scope.get<RedirectUri>().uri
        val clientId = scope.get<SSOClientID>().id
        val xpressFrontendUri = scope.get<XpressoEndpoint>()
        // 64 fresh random bytes on every call, because AppModules registers this definition as a
        // factory.
        val codeVeriferBytes = SecureRandom().run {
            ByteArray(64).also { nextBytes(it) }
        }
        // URL-safe, no wrapping and no padding: 64 bytes encode to 86 characters with no '+', '/',
        // '=' or line break, so the value goes into a URL unchanged.
        val codeChallenge = Base64.encodeToString(
            codeVeriferBytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        // A new random session ID per request object.
        val sessionId = UUID.randomUUID().toString()
        return AuthRequest(redirectUri, clientId, xpressFrontendUri, codeChallenge, sessionId)
    }
}
