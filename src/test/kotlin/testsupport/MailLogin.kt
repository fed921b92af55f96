/*
 * Sign-in helpers for tests. until idles the main looper in 5 ms steps for up to 10 s and then
 * asserts the condition, so a timeout fails the test. signInByMail needs exactly one login choice
 * fragment in the host (single() fails otherwise), taps its mail button, idles so the web login
 * fragment gets added, waits until that fragment's WebView has loaded a URL and then hands the
 * WebView to signInOnSsoPage.
 */
package testsupport

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import auth.xpresso.login.LoginBaseWebFragment
import de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister.LoginMethodFragment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Idles the main looper until [condition] holds (at most 10 s), while other threads work. */
fun until(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    assertTrue(condition())
}

/**
 * On the login choice screen shown in [host]: "Mit E-Mail anmelden", then a sign-in on the SSO page
 * that the web login loads.
 */
fun signInByMail(host: NavHostFragment) {
    val choice = host.childFragmentManager.fragments.filterIsInstance<LoginMethodFragment>().single()
    choice.binding.loginPerMailButton.performClick()
    ShadowLooper.idleMainLooper()
    val login = host.childFragmentManager.fragments.filterIsInstance<LoginBaseWebFragment>().single()
    until { shadowOf(login.webView).lastLoadedUrl != null }
    signInOnSsoPage(login.webView)
}
