/*
 * Tests that start a stubbed app with either the real billing store or an in-memory one, sign a
 * user in against the stub backend, and check the subscriptions the PurchasesProvider publishes
 * and which Play purchases get acknowledged. Every test calls startWith first, which builds the
 * app and runs UserInitializer, and the @After method stops that app. A purchase counts as
 * acknowledged only when the backend has accepted its receipt and a session exists.
 */
package app.userdata

import android.accounts.AccountManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import app.auth3.LogoutUseCase
import app.billing.BillingDataSource
import app.billing.PurchaseRepository
import app.billing2.BillingStoreFactory
import app.di6.billingModule
import backend.StubBackend
import de.dorvonor.oneplatform.data.core.UserInitializer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import model.AcknowledgePurchase
import model.PlayStoreProduct
import model.PurchaseItem
import model.Subscription
import model.SubscriptionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import purchase.AcknowledgePurchaseUseCase
import purchase.PurchasesProvider
import testsupport.StubbedApp

/** The store's purchase JSON of the monthly product. */
private fun json(token: String) = """{"productId":"np-plus-monthly","purchaseToken":"$token"}"""

/** Access from Piano conversions and the product API, and the acknowledgement of Play purchases. */
@RunWith(RobolectricTestRunner::class)
class UserSubscriptionsTest {
    private lateinit var app: StubbedApp

    @After
    fun stop() = app.stop()

    /** Test stand-in for Play Billing: it knows only the purchases the test itself sets. */
    private class TestBilling : BillingDataSource {
        // The purchases acknowledgePurchase checks tokens against. buy appends to this list and
        // purchasesFlow hands the same flow to the app.
        val purchases = MutableStateFlow(emptyList<PurchaseItem>())
        // The test thread reads this list in app.until while the worker writes it, so it needs a
        // list that is safe to read during writes.
        val acknowledged = java.util.concurrent.CopyOnWriteArrayList<String>()  // written by the worker
        // Each call returns a new flow that nothing emits on, so new purchases reach the app only
        // through purchasesFlow.
        override fun purchaseUpdates() = MutableSharedFlow<Unit>()
        override fun isPurchased(productId: String) = false
        override fun purchasesFlow() = purchases
        // Returns true and records the token only for a token that buy has set. An unknown or null
        // token gives false and records nothing.
        override suspend fun acknowledgePurchase(token: String?): Boolean =
            purchases.value.any { it.purchaseToken == token }.also { if (it) acknowledged += token!! }

        /** The test's own purchase of the monthly product. */
        fun buy(token: String) {
            // Assigning a new list to the StateFlow's value makes collectors see an emission. The
            // token and JSON match what purchase(token) builds for the use case.
            purchases.value += PurchaseItem(listOf("np-plus-monthly"), 1, "", false, true, "GPA.1", json(token),
                "de.dorvonor.np", 0L, token, "", null)
        }
    }

    /**
     * With null, the real BillingStoreFactory is bound as both BillingDataSource and
     * PurchaseRepository. Otherwise only the given BillingDataSource is bound, so
     * PurchaseRepository is read only in the null case. UserInitializer runs after the modules are
     * in place.
     */
    private fun startWith(billing: BillingDataSource?) {
        app = StubbedApp(billingModule, module {
            single<LifecycleOwner> { ProcessLifecycleOwner.get() }
            if (billing == null) single(definition = BillingStoreFactory) binds arrayOf(BillingDataSource::class, PurchaseRepository::class)
            else single { billing }
        })
        AppInitializer.getInstance(app.context).initializeComponent(UserInitializer::class.java)
    }

    /**
     * The unchecked cast reads the provider's value as a nullable list of Subscription. A null
     * value means no answer yet, and an empty list means an answer with no subscriptions.
     */
    @Suppress("UNCHECKED_CAST")
    private fun subscriptions() = app.koin.get<PurchasesProvider>().purchases().value as List<Subscription>?

    private fun purchase(token: String) = AcknowledgePurchase(token, PlayStoreProduct("np-plus-monthly"), "1001", json(token))

    @Test
    fun withoutAPurchaseThereIsNoAccess() {
        startWith(billing = null)
        // Before login the provider has published nothing.
        assertEquals(null, subscriptions())

        app.login()

        // Play Billing can't connect here: no purchases; the account's only product has expired.
        app.until { subscriptions() != null }
        assertEquals(emptyList<Subscription>(), subscriptions())
        // The real store reports no purchases either.
        assertTrue(app.koin.get<PurchaseRepository>().purchasesFlow().value.isEmpty())
    }

    @Test
    fun aPurchaseWithAPianoConversionGivesPlusAndIsAcknowledged() {
        val billing = TestBilling()
        startWith(billing)
        app.login()
        // This waits for the first answer, so the PLUS checked later comes from the purchase and
        // not from the initial load.
        app.until { subscriptions() != null }
        // The backend has to accept this token for the conversion to succeed. Without that the
        // acknowledgement is not made.
        StubBackend.acceptReceipt("token-1")

        billing.buy("token-1")
        app.connect()

        // Linked by the acknowledgement worker: Piano conversion first, then the Play acknowledgement.
        app.until { billing.acknowledged == listOf("token-1") }
        assertEquals(listOf(SubscriptionType.PLUS), subscriptions()?.map { it.type })
    }

    @Test
    fun aFailedConversionLeavesThePurchaseUnacknowledged() {
        val billing = TestBilling()
        startWith(billing)
        val account = app.login()
        StubBackend.acceptReceipt("token-2")
        // Without a session the conversion is refused.
        app.await { app.koin.get<LogoutUseCase>().logout(account) }
        // The test waits until the account is gone, so the purchase is made with no session at
        // all.
        app.until { AccountManager.get(app.context).accounts.isEmpty() }
        billing.buy("token-2")

        // The use case reports false when the conversion is refused.
        assertFalse(app.await { app.koin.get<AcknowledgePurchaseUseCase>()(purchase("token-2")) })

        // A refused conversion never reaches Play's acknowledgement.
        assertTrue(billing.acknowledged.isEmpty())
    }
}
