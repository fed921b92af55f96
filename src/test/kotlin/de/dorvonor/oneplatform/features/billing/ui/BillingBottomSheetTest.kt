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
import subscription.BillingAbo
import subscription.SubscriptionOffer

@RunWith(RobolectricTestRunner::class)
class BillingBottomSheetTest {

    /** Test stand-in for Play Billing with one monthly offer and no purchase. */
    private class OfferingBilling : PurchaseRepository {
        val offer = SubscriptionOffer("4,99 €", 4.99, Period.ofMonths(1), "month-token", emptyList())
        override fun purchaseUpdates() = MutableSharedFlow<Unit>()
        override fun purchasesFlow() = MutableStateFlow(emptyList<PurchaseItem>())
        override fun isPurchased(productId: String) = false
        override fun queryProducts(subscriptionOffer: BillingAbo) = offer.takeIf { subscriptionOffer == BillingAbo.MONTH }
    }

    @Before
    fun setUp() {
        AppTestStart.startApp()
        loadKoinModules(module { single<PurchaseRepository> { OfferingBilling() } })
    }

    @After
    fun tearDown() = AppTestStart.stopApp()

    @Test
    fun thePurchaseLinkShowsTheOffersAndBuyingLoggedOutOpensTheLogin() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(Uri.parse("app://purchase"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.billingBottomSheet, activity.navController.currentDestination?.id)

        val host = activity.binding.navHostFragment.getFragment<NavHostFragment>()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<BillingBottomSheet>().single()
        val buttons = sheet.requireView().findViewById<android.view.ViewGroup>(R.id.layoutButtons)
        assertEquals(1, buttons.childCount)

        buttons.getChildAt(0).findViewById<View>(R.id.btn_abo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginMethodFragment, activity.navController.currentDestination?.id)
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
        val agb = text.toString().indexOf("AGB")
        text.getSpans(agb, agb + 3, ClickableSpan::class.java).single().onClick(legal)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.secondLevelWebFragment, activity.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.fragments.none { it is BillingBottomSheet })
    }
}
