/*
 * Connects the app's accounts to the Android AccountManager. Adding an account or requesting an
 * auth token returns no token; it returns a bundle holding an intent for the app's own login
 * screen, which the AccountManager gives back to the caller to launch. The other operations return
 * null, except account removal, which first logs the account out synchronously.
 */
package app.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.auth3.LogoutUseCase
import kotlinx.coroutines.runBlocking

class AccountAuthenticator(private val context: Context, private val logoutUseCase: LogoutUseCase) : AbstractAccountAuthenticator(context) {
    /**
     * Builds the result the AccountManager reads as "launch this activity": a bundle whose
     * KEY_INTENT holds the login intent. The intent carries the response object so the login
     * screen can report back, the account type, and the account name when it is known.
     */
    private fun buildLoginBundle(
        response: AccountAuthenticatorResponse,
        accountType: String,
        accountName: String?
    ): Bundle {
        val bundle = Bundle()
        // With a package name of com.example this yields the action com.example.LOGIN_ACTION.
        val loginAction = String.format("%s.LOGIN_ACTION", context.applicationContext.packageName)
        // setPackage makes the intent explicit to this app, so only its own components can receive
        // the action.
        val intent = Intent(loginAction).setPackage(context.applicationContext.packageName).apply {
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            // addAccount passes a null name, so the extra is left out; getAuthToken passes the
            // existing account's name.
            accountName?.let { putExtra(AccountManager.KEY_ACCOUNT_NAME, it) }
        }
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle
    }

    override fun editProperties(
        response: AccountAuthenticatorResponse,
        accountType: String
    ): Bundle? {
        return null
    }

    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle
    ): Bundle? {
        return buildLoginBundle(response, accountType, null)
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle?
    ): Bundle? {
        return null
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle? {
        return buildLoginBundle(response, account.type, account.name)
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authCredentialType: String,
        options: Bundle
    ): Bundle? {
        return null
    }

    override fun getAuthTokenLabel(authCredentialType: String): String? {
        return null
    }

    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<String>
    ): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun getAccountRemovalAllowed(
        response: AccountAuthenticatorResponse,
        account: Account
    ): Bundle {
        // Log the account out before the system removes it
        runBlocking {
            // runBlocking holds the calling thread until logout finishes. If logout throws, the
            // exception leaves this method and the base class's result is never returned.
            logoutUseCase.logout(account)
        }
        return super.getAccountRemovalAllowed(response, account)
    }
}
