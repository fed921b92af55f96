// Stand-in state of stubs/backend (see StubBackend.kt): made-up accounts with their products, the
// authorization codes of the SSO login (PKCE), the issued access/refresh tokens (JWTs, HS256 with a key
// made per start) and the Piano conversions created per account.
package backend

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class User(val puid: String, val email: String, val password: String?, val givenName: String, val familyName: String,
           val products: List<JsonObject> = emptyList()) {
    val conversions = mutableListOf<JsonObject>()
}

private class Grant(val user: User, val redirectUri: String, val challenge: String?, val method: String, val expires: Instant)

private class Issued(val user: User, val refreshToken: String, val expires: Instant)

class Accounts {
    private val users = mutableListOf(
        User("1001", "leser@np.example", "lesen", "Erika", "Muster", listOf(
            obj("product_id" to "np-plus-digital", "title" to "NP Plus Digital",
                "status" to obj("id" to "expired", "label" to "Abgelaufen")))),
    )
    private val codes = mutableMapOf<String, Grant>()
    private val refreshTokens = mutableMapOf<String, User>()
    private val accessTokens = mutableMapOf<String, Issued>()
    private val acceptedReceipts = mutableSetOf<String>()
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    @Synchronized
    fun login(email: String, password: String): User? = users.firstOrNull { it.email.equals(email, true) && it.password == password }

    /** A new account, or null when the address is taken. */
    @Synchronized
    fun register(email: String, password: String?, givenName: String, familyName: String): User? {
        if (users.any { it.email.equals(email, true) }) return null
        return User((1001 + users.size).toString(), email, password, givenName, familyName).also { users += it }
    }

    /** The account of a Google ID token's e-mail, made on first use (the token's signature is not checked here). */
    @Synchronized
    fun googleUser(idToken: String): User? {
        val claims = runCatching {
            Json.parseToJsonElement(Base64.getUrlDecoder().decode(idToken.split('.')[1]).toString(Charsets.UTF_8)).jsonObject
        }.getOrNull() ?: return null
        fun claim(name: String) = claims[name]?.jsonPrimitive?.content.orEmpty()
        val email = claim("email").ifEmpty { return null }
        return users.firstOrNull { it.email.equals(email, true) } ?: register(email, null, claim("given_name"), claim("family_name"))
    }

    /** A one-time authorization code, valid for 10 minutes. */
    @Synchronized
    fun issueCode(user: User, redirectUri: String, challenge: String?, method: String?): String =
        UUID.randomUUID().toString().also {
            codes[it] = Grant(user, redirectUri, challenge?.ifEmpty { null }, method ?: "plain", Instant.now().plusSeconds(600))
        }

    /** Tokens for a code; the redirect URI must match, and the PKCE verifier must fit the challenge (S256 or plain). */
    @Synchronized
    fun exchangeCode(code: String, redirectUri: String?, verifier: String?): JsonObject? {
        val grant = codes.remove(code) ?: return null
        if (grant.expires.isBefore(Instant.now())) return null
        if (redirectUri != null && redirectUri != grant.redirectUri) return null
        if (grant.challenge != null) {
            val expected = when (grant.method) {
                "S256" -> verifier?.let { b64.encodeToString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray())) }
                else -> verifier
            }
            if (expected != grant.challenge) return null
        }
        return issueTokens(grant.user)
    }

    /** New tokens for a live refresh token, which is used up by this. */
    @Synchronized
    fun refresh(refreshToken: String): JsonObject? = refreshTokens.remove(refreshToken)?.let {
        revokeAccessOf(refreshToken)
        issueTokens(it)
    }

    /** Ends a refresh token and the access tokens issued with it, and the access token given; unknown tokens are ignored. */
    @Synchronized
    fun revoke(refreshToken: String?, accessToken: String?) {
        accessTokens[accessToken]?.let { revokeAccessOf(it.refreshToken) }
        if (refreshToken != null) {
            refreshTokens.remove(refreshToken)
            revokeAccessOf(refreshToken)
        }
        accessTokens.remove(accessToken)
    }

    /** Declares a store purchase token paid; only a test's own call does this. */
    @Synchronized
    fun acceptReceipt(purchaseToken: String) {
        acceptedReceipts += purchaseToken
    }

    /** Whether conversion fields (JSON with INAPP_PURCHASE_DATA, the store's purchase JSON) carry an accepted purchase token. */
    @Synchronized
    fun isReceiptAccepted(fields: String?): Boolean = runCatching {
        val purchase = Json.parseToJsonElement(fields!!).jsonObject["INAPP_PURCHASE_DATA"]!!.jsonPrimitive.content
        Json.parseToJsonElement(purchase).jsonObject["purchaseToken"]!!.jsonPrimitive.content in acceptedReceipts
    }.getOrDefault(false)

    /** The account of a live access token. */
    @Synchronized
    fun userOf(accessToken: String?): User? =
        accessTokens[accessToken]?.takeIf { it.expires.isAfter(Instant.now()) }?.user

    private fun revokeAccessOf(refreshToken: String) {
        accessTokens.values.removeIf { it.refreshToken == refreshToken }
    }

    private fun issueTokens(user: User): JsonObject {
        val refresh = jwt(user, "refresh", REFRESH_SECONDS)
        val access = jwt(user, "access", ACCESS_SECONDS)
        refreshTokens[refresh] = user
        accessTokens[access] = Issued(user, refresh, Instant.now().plusSeconds(ACCESS_SECONDS))
        return obj("access_token" to access, "refresh_token" to refresh, "token_type" to "Bearer", "expires_in" to ACCESS_SECONDS)
    }

    private fun jwt(user: User, use: String, seconds: Long): String {
        val now = Instant.now().epochSecond
        val header = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = b64.encodeToString(obj("sub" to user.puid, "puid" to user.puid, "email" to user.email,
            "given_name" to user.givenName, "family_name" to user.familyName, "token_use" to use,
            "iat" to now, "exp" to now + seconds, "jti" to UUID.randomUUID().toString()).toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }
        return "$header.$payload." + b64.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    }

    companion object {
        const val ACCESS_SECONDS = 3600L
        const val REFRESH_SECONDS = 30L * 24 * 3600
    }
}
