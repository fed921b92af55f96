/*
 * Opens the billing sheet in the main activity through app links. It checks the offers shown, the
 * login detour for a logged-out buyer, the purchase going on once the user is logged in, and the
 * AGB link. Each test starts the stub backend, hands its host to the app through a system
 * property, starts the app, and then loads a Koin module so the sheet uses OfferingBilling, with
 * one monthly offer and nothing bought. Signing in goes through the login choice screen and the
 * web login fragment, using a redirect fetched from the stub's SSO page, until the auth state flow
 * turns true. tearDown undoes these steps in reverse order.
 */
package de.dorvonor.oneplatform.features.billing.ui

import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.billing.PurchaseRepository
import de.dorvonor.np.R
import de.dorvonor.oneplatform.AppTestStart
import de.dorvonor.oneplatform.features.main.MainActivity
import java.time.Period
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import model.PurchaseItem
import app.auth3.AuthStateFlowProvider
import app.config.BackendHost
import app.webview3.WebViewEffect
import backend.StubBackend
import de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister.LoginMethodFragment
import de.dorvonor.oneplatform.common.auth.ui.navigationlogin.xpresso.XpressoLoginWebFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import subscription.BillingAbo
import subscription.SubscriptionOffer

@RunWith(RobolectricTestRunner::class)
class BillingBottomSheetTest {

    /** Test stand-in for Play Billing with one monthly offer and no purchase; it notes the offers whose purchase flow was asked for. */
    private class OfferingBilling : PurchaseRepository {
        /**
         * Its token, month-token, is the value the tests expect to see recorded once a purchase
         * goes on.
         */
        val offer = SubscriptionOffer("4,99 €", 4.99, Period.ofMonths(1), "month-token", emptyList())
        val launched = mutableListOf<String>()
        override fun purchaseUpdates() = MutableSharedFlow<Unit>()
        override fun purchasesFlow() = MutableStateFlow(emptyList<PurchaseItem>())
        /**
         * Every isPurchased call appends its argument before answering false, so launched lists
         * each id checked, in order of the calls.
         */
        override fun isPurchased(productId: String) = false.also { launched += productId }
        /**
         * Only MONTH gets an offer; any other abo gets null.
         */
        override fun queryProducts(subscriptionOffer: BillingAbo) = offer.takeIf { subscriptionOffer == BillingAbo.MONTH }
    }

    private val billing = OfferingBilling()

    @Before
    fun setUp() {
        // The login pages come from the stub backend, on the host the web view permits for login.
        System.setProperty(BackendHost.PROPERTY, StubBackend.start())
        AppTestStart.startApp()
        // Loaded after startApp, so this single is the PurchaseRepository that the app's screens
        // resolve during the test.
        loadKoinModules(module { single<PurchaseRepository> { billing } })
    }

    @After
    fun tearDown() {
        AppTestStart.stopApp()
        StubBackend.stop()
        System.clearProperty(BackendHost.PROPERTY)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Unlike the other polling helpers, this one fails the test. It idles every 5 ms for up to ten
     * seconds and then asserts the condition.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /**
     * Signs in from the login's choice screen by mail: the stub's SSO page answers the form with
     * the login's redirect, which reaches the web login as its page's redirect effect.
     */
    private fun signInByMail(activity: MainActivity) {
        val host = activity.binding.navHostFragment.getFragment<NavHostFragment>()
        // single() requires exactly one LoginMethodFragment in the nav host, so the choice screen
        // must be the one currently shown.
        host.childFragmentManager.fragments.filterIsInstance<LoginMethodFragment>().single()
            .binding.loginPerMailButton.performClick()
        idle()
        val web = host.childFragmentManager.fragments.filterIsInstance<XpressoLoginWebFragment>().single()
        val request = web.getAuthRequest()
        // The web fragment's own auth request turns the SSO login path under its endpoint's base
        // URL into the page that is posted to.
        val page = request.authRequest(Uri.parse("${request.xpressoEndpoint.baseUrl}v4/hub/sso/login"))
        val form = FormBody.Builder().add("email", "leser@np.example").add("password", "lesen").build()
        // Redirects are not followed, so the Location header of the stub's answer is read
        // directly. The !! fails the test if no header comes back.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.toString()).post(form).build()).execute().use { it.header("Location")!! }
        // The redirect reaches the fragment as the effect its web view would raise. The helper
        // then waits until the auth state reports logged in.
        web.handleEffect(WebViewEffect.LoginRedirectReceived(Uri.parse(redirect)))
        until { GlobalContext.get().get<AuthStateFlowProvider>().getAuthStateFlow().value }
    }

    @Test
    fun thePurchaseLinkShowsTheOffersAndBuyingLoggedOutOpensTheLoginAfterWhichThePurchaseGoesOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(Uri.parse("app://purchase"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.billingBottomSheet, activity.navController.currentDestination?.id)

        val host = activity.binding.navHostFragment.getFragment<NavHostFragment>()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<BillingBottomSheet>().single()
        val buttons = sheet.requireView().findViewById<android.view.ViewGroup>(R.id.layoutButtons)
        // Exactly one offer row is shown.
        assertEquals(1, buttons.childCount)

        // While logged out, tapping the abo button opens the login choice screen, and no purchase
        // check has happened yet, so launched is still empty.
        buttons.getChildAt(0).findViewById<View>(R.id.btn_abo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginMethodFragment, activity.navController.currentDestination?.id)
        assertEquals(emptyList<String>(), billing.launched)

        // Signed in, the chosen offer's purchase flow starts; Play answers that nothing was bought.
        signInByMail(activity)
        // After sign-in, the purchase goes on with the month token. The start screen is shown
        // again, and the toast reports the abo error because the stub says nothing was bought.
        until { billing.launched == listOf("month-token") }
        assertEquals(R.id.startFragment, activity.navController.currentDestination?.id)
        assertEquals(activity.getString(R.string.billing_abo_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loggedInThePurchaseLinkShowsTheOffersWithoutTheLoginAndStartsThePurchase() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(Uri.parse("app://login"))
        idle()
        signInByMail(activity)
        until { activity.navController.currentDestination?.id == R.id.startFragment }

        // Once the user is logged in, the productId query makes the sheet hide its login and
        // already-subscribed texts and check the purchase for the month offer straight away,
        // without a tap.
        activity.navController.navigate(Uri.parse("app://purchase?productId=month"))
        idle()
        val host = activity.binding.navHostFragment.getFragment<NavHostFragment>()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<BillingBottomSheet>().single().requireView()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.textLogin).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.textAlreadyAbo).visibility)
        assertEquals(1, sheet.findViewById<android.view.ViewGroup>(R.id.layoutButtons).childCount)
        assertEquals(listOf("month-token"), billing.launched)
    }

    @Test
    fun theAgbLinkClosesTheSheetAndOpensTheTerms() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(Uri.parse("app://purchase"))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.binding.navHostFragment.getFragment<NavHostFragment>()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<BillingBottomSheet>().single()
        val legal = sheet.requireView().findViewById<TextView>(R.id.textAgb)
        val text = legal.text as Spanned
        // The clickable span is looked up over the three characters of the word AGB in the legal
        // text, and exactly one span must cover them.
        val agb = text.toString().indexOf("AGB")
        text.getSpans(agb, agb + 3, ClickableSpan::class.java).single().onClick(legal)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.secondLevelWebFragment, activity.navController.currentDestination?.id)
        // Following the link both navigates to the web page and removes the sheet fragment from
        // the nav host.
        assertTrue(host.childFragmentManager.fragments.none { it is BillingBottomSheet })
    }
}
