/*
 * Tests the billing view model from the billing Koin module inside a stubbed app. start sets up
 * Firebase when needed and builds the app with that module, a process lifecycle owner, a consent
 * event tracker and any given PurchaseRepository. start must run before app is used, and stop
 * expects it to have run.
 */
package de.dorvonor.oneplatform.features.billing.ui

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics3.ConsentEventTracker
import app.billing.PurchaseRepository
import app.billing2.BillingModules
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.time.Period
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import model.PurchaseItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import subscription.BillingAbo
import subscription.SubscriptionOffer
import testsupport.StubbedApp

@RunWith(RobolectricTestRunner::class)
class BillingViewModelTest {
    private lateinit var app: StubbedApp

    @After
    fun stop() = app.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Test stand-in for Play Billing with one monthly offer and no purchase. */
    private class OfferingBilling : PurchaseRepository {
        val offer = SubscriptionOffer("4,99 €", 4.99, Period.ofMonths(1), "month-token", emptyList())
        override fun purchaseUpdates() = MutableSharedFlow<Unit>()
        override fun purchasesFlow() = MutableStateFlow(emptyList<PurchaseItem>())
        override fun isPurchased(productId: String) = false
        override fun queryProducts(subscriptionOffer: BillingAbo) = offer.takeIf { subscriptionOffer == BillingAbo.MONTH }
    }

    /**
     * With no argument, the module's own PurchaseRepository is used. With one, that repository is
     * registered as a single in the module built here.
     */
    private fun start(vararg billing: PurchaseRepository) {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // The trackers log to Firebase Analytics, which needs an app set up.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build())
        app = StubbedApp(BillingModules.billingModule, module {
            single<LifecycleOwner> { ProcessLifecycleOwner.get() }
            factory { ConsentEventTracker() }
            billing.forEach { b -> single<PurchaseRepository> { b } }
        })
    }

    @Test
    fun theSheetListsEveryProductButPurWithTheOffersBillingAnswers() {
        start()
        val viewModel = app.koin.get<BillingViewModel>()
        idle()

        // Play Billing can't connect here, so the monthly product comes without an offer.
        assertEquals(BillingState.LoggedIn(false, listOf(BillingAbo.MONTH to null)), viewModel.state.value)
    }

    @Test
    fun buyingLoggedOutLeadsToLoginAndLoggedInToThePurchaseFlow() {
        start(OfferingBilling())
        val viewModel = app.koin.get<BillingViewModel>()

        // While logged out, the launch event yields Register carrying the offer's token instead of
        // starting a purchase.
        viewModel.sendEvent(BillingSheetEvent.LaunchBillingFlow(BillingAbo.MONTH, null, null))
        idle()
        assertEquals(BillingState.Register("month-token"), viewModel.state.value)

        // After login, the same event must move the state to Authorized with the same token;
        // app.until polls until that happens.
        app.login()
        app.until { app.koin.get<app.auth3.AuthStateFlowProvider>().getAuthStateFlow().value }
        viewModel.sendEvent(BillingSheetEvent.LaunchBillingFlow(BillingAbo.MONTH, null, null))
        app.until { viewModel.state.value == BillingState.Authorized("month-token") }
    }
}
