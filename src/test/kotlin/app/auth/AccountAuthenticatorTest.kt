/*
 * Drives the authenticator's add-account path against a stubbed backend. One test checks that the
 * returned intent resolves to the external login screen. The other completes a mail sign-in on
 * that screen and checks that the account reaches the response AccountManager would receive.
 */
package app.auth

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticatorResponse
import android.content.Intent
import android.os.Bundle
import app.auth3.LogoutUseCase
import androidx.navigation.fragment.NavHostFragment
import de.dorvonor.np.R
import de.dorvonor.oneplatform.AppTestStart
import de.dorvonor.oneplatform.common.auth.ui.external.ExternalLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.signInByMail
import testsupport.until

@RunWith(RobolectricTestRunner::class)
class AccountAuthenticatorTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The login's SSO page and tokens come from the stub backend.
        AppTestStart.startAppOnStubBackend()
    }

    @After
    fun tearDown() = AppTestStart.stopAppAndStubBackend()

    /** What AccountManager would get back from the login screen. */
    private class RecordingResponse : IAccountAuthenticatorResponse.Stub() {
        // Holds only the last result; the continued and error callbacks do nothing, so a failed
        // login leaves this null.
        var result: Bundle? = null
        override fun onResult(value: Bundle?) { result = value }
        override fun onRequestContinued() = Unit
        override fun onError(errorCode: Int, errorMessage: String?) = Unit
    }

    /**
     * The authenticator gets a logout that does nothing, since only adding an account is exercised
     * here.
     */
    private fun loginIntent(response: IAccountAuthenticatorResponse): Intent {
        val authenticator = AccountAuthenticator(context, object : LogoutUseCase {
            override suspend fun logout(account: Account) = Unit
        })
        val bundle = authenticator.addAccount(AccountAuthenticatorResponse(response), "de.dorvonor.np", null, null, Bundle())!!
        // The typed getParcelable overload needs API 33, so the deprecated untyped one is used.
        @Suppress("DEPRECATION")
        return bundle.getParcelable(AccountManager.KEY_INTENT)!!
    }

    @Test
    fun addAccountReturnsTheLoginIntentOfTheExternalLoginScreen() {
        val intent = loginIntent(RecordingResponse())

        assertEquals("${context.packageName}.LOGIN_ACTION", intent.action)
        assertEquals("de.dorvonor.np", intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE))
        // Resolving through the package manager checks the manifest's intent filter, not just the
        // action string.
        assertEquals(ExternalLoginActivity::class.java.name, context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
    }

    @Test
    fun anExternalLoginReturnsItsAccountToTheCaller() {
        val response = RecordingResponse()
        // setup carries the activity through create, start and resume, and idling the main looper
        // then runs the tasks posted meanwhile, before the sign-in starts.
        val activity = Robolectric.buildActivity(ExternalLoginActivity::class.java, loginIntent(response)).setup().get()
        ShadowLooper.idleMainLooper()

        signInByMail(activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)

        // The result arrives asynchronously, so it is awaited before the assertions.
        until { response.result != null }
        assertEquals("leser@np.example", response.result?.getString(AccountManager.KEY_ACCOUNT_NAME))
        assertEquals("de.dorvonor.np", response.result?.getString(AccountManager.KEY_ACCOUNT_TYPE))
        assertTrue(activity.isFinishing)
    }
}
