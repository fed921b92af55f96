package app.auth

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import app.auth3.LogoutUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountAuthenticatorTest {
    @Test
    fun addAccountReturnsTheLoginIntent() {
        val context = RuntimeEnvironment.getApplication()
        val authenticator = AccountAuthenticator(context, object : LogoutUseCase {
            override suspend fun logout(account: android.accounts.Account) = Unit
        })

        val bundle = authenticator.addAccount(AccountAuthenticatorResponse(null as android.accounts.IAccountAuthenticatorResponse?), "de.dorvonor.np", null, null, Bundle())!!

        @Suppress("DEPRECATION")
        val intent = bundle.getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        assertEquals("${context.packageName}.LOGIN_ACTION", intent.action)
        assertEquals("de.dorvonor.np", intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE))
    }
}
