/*
 * Tests that start the full app on the stub backend and open MainActivity's login and register
 * flows by deep link. They check which screen each button leads to, and that an SSO sign-in stores
 * the account, turns the auth state on and returns to the starting screen. Each test idles the
 * main looper after navigating, and uses until where the result arrives asynchronously.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister

import android.accounts.AccountManager
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.auth3.AuthStateFlowProvider
import de.dorvonor.np.R
import de.dorvonor.np.databinding.FragmentRegisterMethodBinding
import de.dorvonor.oneplatform.AppTestStart
import de.dorvonor.oneplatform.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.signInByMail
import testsupport.until

@RunWith(RobolectricTestRunner::class)
class LoginMethodFragmentTest {

    @Before
    fun setUp() {
        // The SSO pages come from the stub backend, on the host the web view permits for login.
        AppTestStart.startAppOnStubBackend()
    }

    @After
    fun tearDown() = AppTestStart.stopAppAndStubBackend()

    @Test
    fun appLoginOpensTheChoiceScreenAndMailLeadsToTheWebLogin() {
        // setup runs the activity through resume, so its navController and binding exist.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The deep link opens the login choice screen.
        activity.navController.navigate(Uri.parse("app://login"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginMethodFragment, activity.navController.currentDestination?.id)

        val host = activity.binding.navHostFragment.getFragment<NavHostFragment>()
        // single fails unless exactly one LoginMethodFragment is in the host.
        val screen = host.childFragmentManager.fragments.filterIsInstance<LoginMethodFragment>().single()
        screen.binding.loginPerMailButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginWebFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aSignInOnTheSsoPageStoresTheAccountAndClosesTheLogin() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The starting destination is remembered so the test can check that login closes back to
        // it.
        val start = activity.navController.currentDestination?.id
        activity.navController.navigate(Uri.parse("app://login"))
        shadowOf(Looper.getMainLooper()).idle()

        signInByMail(activity.binding.navHostFragment.getFragment<NavHostFragment>())

        // The account appears asynchronously once the stub backend's SSO page completes.
        until { AccountManager.get(activity).getAccountsByType("de.dorvonor.np").isNotEmpty() }
        // The account name is the one the stub backend signs in.
        assertEquals("leser@np.example", AccountManager.get(activity).getAccountsByType("de.dorvonor.np").single().name)
        // The auth state turns true only after the account is stored.
        until { GlobalContext.get().get<AuthStateFlowProvider>().getAuthStateFlow().value }
        until { activity.navController.currentDestination?.id == start }
    }

    @Test
    fun registeringByMailOpensTheWebLoginForARegistration() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(Uri.parse("app://register"))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.binding.navHostFragment.getFragment<NavHostFragment>()
        val screen = host.childFragmentManager.fragments.filterIsInstance<RegisterMethodFragment>().single()
        // The register screen's binding is built from the fragment's view.
        FragmentRegisterMethodBinding.bind(screen.requireView()).registerPerMailButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginWebFragment, activity.navController.currentDestination?.id)
        // Registration reuses the web login screen, with the isRegistration argument set to true.
        assertEquals(true, activity.navController.currentBackStackEntry?.arguments?.getBoolean("isRegistration"))
    }
}
