/*
 * Runs the third-party sign-in view model through an Apple login against the stubbed app.
 * Initializing yields a start effect that carries the provider page's URI. A resume with no
 * redirect must leave the pending request in place and report NoOp. The redirect, obtained by
 * posting credentials to that page, is then delivered twice. Recording every state shows that the
 * duplicate delivery never produces Finish and that the login ends in Success with the account
 * named in the form.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.thirdpartysso

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubbedApp

@RunWith(RobolectricTestRunner::class)
class ThirdPartySSOViewModelTest {
    private val app = StubbedApp()

    @After
    fun stop() = app.stop()

    @Test
    fun appleSignInEndsWithTheAccountOfTheRedirect() {
        val viewModel = ThirdPartySSOViewModel(app.koin.get(), app.koin.get(), SavedStateHandle())
        viewModel.sendEvent(AuthEvent.Initialize(AuthRequest.Provider.APPLE))
        // Idling runs the work that Initialize queued on the main looper, so the state already
        // holds StartLoginProcess when it is cast below.
        shadowOf(Looper.getMainLooper()).idle()
        val page = (viewModel.state.value as AuthEffect.StartLoginProcess).requestUri
        // The screen resumes while the custom tab opens: the request is kept for the redirect.
        viewModel.sendEvent(AuthEvent.ResponseReceived(null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthEffect.NoOp, viewModel.state.value)

        // Signing in on the provider's page in the custom tab.
        val form = FormBody.Builder().add("email", "leser@np.example").add("password", "lesen").build()
        // The stub's HTTP client answers the posted form with a response whose Location header is
        // parsed into the redirect URI that is handed back to the view model.
        val redirect = app.http.newCall(Request.Builder().url(page.toString()).post(form).build()).execute()
            .use { Uri.parse(it.header("Location")) }
        val states = mutableListOf<AuthEffect>()
        // Collecting on Unconfined records each state as the flow emits it, so the assertion below
        // can check the intermediate states and not only the final value.
        viewModel.state.onEach { states += it }.launchIn(CoroutineScope(Dispatchers.Unconfined))
        viewModel.sendEvent(AuthEvent.ResponseReceived(redirect))
        // the screen pauses and resumes while the code is exchanged: the login is not ended
        viewModel.sendEvent(AuthEvent.ResponseReceived(redirect))

        // app.until polls until the code exchange has produced Success.
        app.until { viewModel.state.value is AuthEffect.Success }
        assertFalse(AuthEffect.Finish in states)
        assertEquals("leser@np.example", (viewModel.state.value as AuthEffect.Success).account.name)
    }
}
