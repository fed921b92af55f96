/*
 * Wraps the server's token endpoints and turns each ApiResult into a value callers can branch on.
 * performTokenRequest exchanges an authorization code and its verifier for an AuthToken, returning
 * null on failure. refreshToken and revokeToken both return a UiState, each logging non-success
 * results and mapping Success to Success, a ServerError to Loading and a Failure to Idle. The
 * class keeps no state of its own; each call takes its service and URLs from the injected
 * ServiceClients.
 */
package app.auth

import network.ApiResult
import app.auth2.AuthToken
import app.network.ServiceClients
import de.dorvonor.oneplatform.manager.manager.authmanager.exception.InvalidRefreshTokenException
import logging.Logger

/**
 * this class acts as our interface into our server API.
 */
class AuthClientAdapter(private val authClient: ServiceClients) {

    /**
     * Sends an authorization_code grant with the code and verifier, passing primaryUrl as the
     * client id and secondaryUrl as the redirect URI. Only a Success yields a token, built from
     * the access and refresh token in the response body.
     */
    suspend fun performTokenRequest(code: String, codeVerifier: String): AuthToken? {
        return when (
            val result = authClient.legacyApiService.requestToken(
                clientId = authClient.primaryUrl,
                code = code,
                redirectUri = authClient.secondaryUrl,
                codeVerifier = codeVerifier,
                grantType = "authorization_code"
            )
        ) {
            is ApiResult.Success -> {
                with(result.value) {
                    AuthToken(accessToken, refreshToken)
                }
            }
            is ApiResult.Failure -> {
                Logger.error(result.exception, "Error refreshing credentials")
                null
            }
        }
    }

    /**
     * this refreshes a token. On a server error the user needs to be logged out.
     */
    suspend fun refreshToken(token: AuthToken): UiState<AuthToken> {
        // Sends the stored refresh token under the refresh_token grant; on success the returned
        // AuthToken holds both the new access and refresh token from the response, not the ones
        // passed in.
        return when (
            val response = authClient.legacyApiService.refreshToken(
                refreshToken = token.refreshToken,
                clientId = authClient.primaryUrl,
                grantType = "refresh_token"
            )
        ) {
            is ApiResult.Success -> {
                with(response.value) {
                    UiState.Success(
                        AuthToken(
                            accessToken = accessToken,
                            refreshToken = refreshToken
                        )
                    )
                }
            }
            is ApiResult.ServerError -> {
                // The logged exception message includes the account's mail address taken from the
                // token being refreshed.
                Logger.warn(
                    InvalidRefreshTokenException("A server error accrued during token refresh, user ${token.accountData.mail} will be logged out"),
                    "A server error accrued"
                )
                UiState.Loading
            }
            is ApiResult.Failure -> {
                Logger.warn(response.exception, "An error has accrued during token refresh")
                UiState.Idle
            }
        }
    }

    /**
     * we can ignore the response that we receive. except for server errors. That way we can safely
     * logout our user
     */
    suspend fun revokeToken(token: AuthToken): UiState<Unit> {
        // Revokes the refresh token, authorizing with the access token as a Bearer header, and
        // goes through apiService, whereas the other two calls use legacyApiService.
        return when (
            val response = authClient.apiService.revokeToken(
                refreshToken = token.refreshToken,

                tokenTypeHint = "refresh_token",
                authorization = "Bearer ${token.accessToken}",
            )
        ) {
            is ApiResult.Success -> {
                UiState.Success(Unit)
            }
            is ApiResult.ServerError -> {
                Logger.warn(
                    InvalidRefreshTokenException("A server error accrued during token revoke"),
                    "A server error accrued"
                )
                UiState.Loading
            }
            is ApiResult.Failure -> {
                Logger.warn(response.exception, "An error has accrued during token revoke")
                UiState.Idle
            }
        }
    }

}
