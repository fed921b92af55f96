package app.auth3

/**
 * Signs in with email and password; the result may be null.
 */
interface LoginUseCase {
    suspend fun login(email: String, password: String): Result<Account>?
}
