package app.auth3

import android.accounts.Account

/**
 * Signs in with the SSO redirect's authorization code and the request's PKCE verifier; the result
 * may be null.
 */
interface LoginUseCase {
    suspend fun login(code: String, codeVerifier: String): Account?
}
