/*
 * Holds an access and refresh JWT pair and decodes both at construction to set expiry flags and
 * read account fields from the access token. The flags are computed once, so they describe the
 * moment of construction. A string that is not a decodable JWT makes construction fail.
 */
package app.auth2

import com.auth0.android.jwt.JWT
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import util.StringBuilderUtils

data class AuthToken(
    val accessToken: String,
    val refreshToken: String,
) {

    /**
     * Integer keys that StringBuilderUtils.claimName turns into claim names.
     */
    private object Claims {
        const val ACCOUNT_PUID: Int = 4
        const val ACCOUNT_MAIL: Int = 1
        const val ACCOUNT_NAME: Int = 2
        const val ACCOUNT_FAMILY: Int = 3
    }

    val accessExpired: Boolean
    val refreshExpired: Boolean

    init {
        val decodedAccess = JWT(accessToken)
        val decodedRefresh = JWT(refreshToken)

        // A token counts as expired if it expires within EXPIRY_DURATION from now
        val accessExpire = decodedAccess.expiresAt
        // Example: with the five-minute margin, a token expiring in three minutes already counts
        // as expired; a token without an exp claim never does.
        accessExpired = when {
            accessExpire == null -> false
            else -> Date(System.currentTimeMillis() + EXPIRY_DURATION.inWholeMilliseconds).after(accessExpire)
        }

        val refreshExpire = decodedRefresh.expiresAt
        refreshExpired = when {
            refreshExpire == null -> false
            else -> Date(System.currentTimeMillis() + EXPIRY_DURATION.inWholeMilliseconds).after(refreshExpire)
        }
    }

    /**
     * Taken only from the access token; the refresh token's claims are never read.
     */
    val accountData: AccountData = AccountData(
        mail = readClaim(JWT(accessToken), Claims.ACCOUNT_MAIL),
        familyName = readClaim(JWT(accessToken), Claims.ACCOUNT_FAMILY),
        givenName = readClaim(JWT(accessToken), Claims.ACCOUNT_NAME),
        puid = readClaim(JWT(accessToken), Claims.ACCOUNT_PUID),
    )

    private fun readClaim(token: JWT, claim: Int): String {
        return token.getClaim(StringBuilderUtils.claimName(claim)).asString() ?: ""
    }

    companion object {
        val EXPIRY_DURATION = 5.toDuration(DurationUnit.MINUTES)
    }
}
