/*
 * Tests the consent manager on a Robolectric activity. It covers mirroring stored vendor consent
 * into preference flags, showing and removing a privacy manager view tagged with its id, turning
 * custom actions into legal-link events, and the PUR manager choosing its message mode from the
 * user's subscriptions. setUp gives the shadow connectivity manager an internet-capable active
 * network before the manager is built. Results are read back from the DataStore-backed preferences
 * by polling the main looper, because the writes finish asynchronously. The PUR tests share
 * appScope, which is cancelled after each test so that their coroutines do not outlive it.
 */
package de.dorvonor.oneplatform.core.cmp

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import app.config.ApiConfig
import app.config.ShowRepository
import app.connectivity.Clock
import app.connectivity.NetworkConnectivityUseCase
import app.consent2.CmpConfig
import app.consent2.LegalLinkType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.PreferenceKeys
import preferences.PreferencesManager
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavController
import app.auth.callback.ApiService
import app.auth3.AuthStateFlowProvider
import app.billing.PurchaseRepository
import app.connectivity.AppDependencies
import app.settings2.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import login.LoginViewModel
import model.PlayStoreProduct
import model.Subscription
import model.SubscriptionType
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.robolectric.RuntimeEnvironment
import pur.PurKeys
import pur.PurStore
import purchase.PurchasesProvider
import zaldevan.ZaldeVanManagerImpl

@RunWith(RobolectricTestRunner::class)
class CmpManagerTest {
    private lateinit var activity: ComponentActivity
    private lateinit var preferences: PreferencesManager
    private lateinit var manager: CmpManager

    @Before
    fun setUp() {
        // setup() drives the activity through its lifecycle, so its content view exists for the
        // privacy manager view to be attached to.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // The capabilities are marked with internet and installed on the active network, so a
        // connectivity check on that network finds internet capability.
        val internet = ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        preferences = PreferencesManager(activity)
        manager = CmpManager(
            activity,
            preferences,
            CmpConfig(ApiConfig(0L, Clock { 0L }), ShowRepository.PROD),
            NetworkConnectivityUseCase(activity)
        )
    }

    /**
     * The supervisor job keeps one failing child from cancelling the others. Dispatchers.Default
     * runs this work off the main looper that the tests idle.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun cancelAppScope() = appScope.cancel()

    /** The PUR manager for a logged-in user with [subscriptions], ready with this test's CMP manager; billing answers unpaid. */
    private fun purManager(vararg subscriptions: Subscription): ZaldeVanManagerImpl {
        // Each call returns a new flow holding the given subscriptions. Calling purManager() with
        // no arguments therefore models a logged-in user who has no abo at all.
        val purchases = object : PurchasesProvider {
            override fun purchases(): StateFlow<*> = MutableStateFlow(subscriptions.toList())
            override suspend fun fetchSubscriptionData() = Unit
        }
        val loggedIn = object : AuthStateFlowProvider {
            // Every call gives a new flow fixed at true, so the user counts as logged in
            // throughout.
            override fun getAuthStateFlow() = MutableStateFlow(true)
        }
        val unpaid = object : PurchaseRepository {
            override fun purchaseUpdates() = MutableSharedFlow<Unit>()
            override fun purchasesFlow() = MutableStateFlow(emptyList<model.PurchaseItem>())
            override fun isPurchased(productId: String) = false
            // queryProducts answers null for every abo, so billing never offers a product here.
            override fun queryProducts(subscriptionOffer: subscription.BillingAbo) = null
        }
        val dependencies = AppDependencies(activity, SettingsStore(activity, appScope), ApiConfig(0L, Clock { 0L }))
        // onCmpReady is applied before returning, so each test gets a PUR manager already
        // connected to this test's CMP manager and to a NavController built on the activity.
        return ZaldeVanManagerImpl(appScope, Dispatchers.Default, ApiService(LoginViewModel()), purchases, loggedIn,
            unpaid, PurStore(activity), dependencies)
            .apply { onCmpReady(NavController(activity), manager) }
    }

    /**
     * Blocks until the PUR store's DataStore delivers its first value. True means the PUR message
     * mode is stored.
     */
    private fun storedPurMode(pur: ZaldeVanManagerImpl) = runBlocking { pur.purStore.dataFlow.first() }

    /**
     * Idles the main looper up to 200 times, 10 ms apart, which is about two seconds, and returns
     * early once the condition holds. It never fails by itself, so callers assert afterwards.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Returns null while the key has never been written. The first test uses this to tell when the
     * consent check has finished.
     */
    private fun stored(key: androidx.datastore.preferences.core.Preferences.Key<Boolean>) =
        runBlocking { preferences.dataStore.data.first()[key] }

    @Test
    fun consentCheckMirrorsTheGivenConsentIntoTheStoredFlags() {
        // Google Analytics and Crashlytics granted earlier; Pushwoosh and Performance not.
        activity.getSharedPreferences("sourcepoint_consent", Context.MODE_PRIVATE).edit()
            .putStringSet("granted_vendors", setOf("5e542b3a4cd8884eb41b5a72", "5ea300cabea91f9a513203f8"))
            .commit()

        manager.checkConsent(activity)
        // The wait ends once the performance flag exists. The four assertions then expect the
        // other flags to have been written by that time as well.
        idleUntil { stored(PreferenceKeys.performanceEnabled) != null }

        assertEquals(true, stored(PreferenceKeys.analyticsEnabled))
        assertEquals(false, stored(PreferenceKeys.pushwooshEnabled))
        assertEquals(true, stored(PreferenceKeys.crashlyticsEnabled))
        assertEquals(false, stored(PreferenceKeys.performanceEnabled))
    }

    @Test
    fun privacyManagerRequestedByAPageIsShown() {
        // The shown view is then found among the content view's children by a tag equal to the
        // requested id.
        manager.showCmpPrivacyManagerWithId("1234")
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val shown = (0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { it.tag == "1234" }
        assertNotNull(shown)

        // Finishing the UI through a listener must detach the view again, so no child with that
        // tag remains.
        manager.ConsentListener(false).onUIFinished(shown!!)
        assertEquals(null, (0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { it.tag == "1234" })
    }

    @Test
    fun customActionWithALegalSlugReachesTheActionFlow() {
        val received = mutableListOf<LegalLinkType>()
        // The collector is launched in GlobalScope, which nothing cancels automatically, so the
        // job is cancelled explicitly below.
        val job = kotlinx.coroutines.GlobalScope.launchCollect(manager, received)
        shadowOf(Looper.getMainLooper()).idle()
        val listener = manager.ConsentListener(false)
        // Of the three actions, only a CUSTOM action with a known slug maps to a legal link: dsgvo
        // becomes GDPR. The unknown slug and the non-custom action emit nothing, so exactly one
        // event arrives.
        listener.onAction(View(activity), ConsentAction(ActionType.CUSTOM, "dsgvo"))
        listener.onAction(View(activity), ConsentAction(ActionType.CUSTOM, "unknown"))
        listener.onAction(View(activity), ConsentAction(ActionType.ACCEPT_ALL, "pur_login"))
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()
        assertEquals(listOf(LegalLinkType.GDPR), received)
    }

    @Test
    fun aPurSubscriberGetsThePurMessageModeWithANewAuthId() {
        // This auth id is stored before the PUR manager runs, so the test can check that a PUR
        // subscriber ends up with a different one.
        val authId = runBlocking { preferences.createCmpAuthId() }
        val pur = purManager(Subscription("NP PUR", false, PlayStoreProduct("np-one-pur-monthly"), SubscriptionType.PUR))

        pur.onSplashscreenFinishedLoadCmp(appScope)
        idleUntil { storedPurMode(pur) }

        assertEquals(true, storedPurMode(pur))
        // The stored CMP auth id no longer equals the one created above, so the PUR path replaced
        // it.
        assertNotEquals(authId, runBlocking { preferences.dataStore.data.first()[PreferenceKeys.cmpAuthId] })
    }

    @Test
    fun aLoggedInUserWithoutAPurAboLeavesThePurMessageMode() {
        val pur = purManager()
        // The store starts in PUR mode, so the test can show the mode being switched off for a
        // user whose subscriptions contain no PUR abo.
        runBlocking { pur.purStore.dataStore.edit { it[PurKeys.storedAboKey] = true } }

        pur.onSplashscreenFinishedLoadCmp(appScope)
        idleUntil { !storedPurMode(pur) }

        assertFalse(storedPurMode(pur))
    }

    @Test
    fun aLegalLinkActionOpensItsPage() {
        purManager()
        // A condition that is never true spends the whole two-second wait, giving the manager's
        // startup work time to run before the action is sent.
        idleUntil { false }
        manager.ConsentListener(false).onAction(View(activity), ConsentAction(ActionType.CUSTOM, "dsgvo"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the intent queued, and nextStartedActivity below then
        // takes it.
        idleUntil { app.peekNextStartedActivity() != null }

        assertEquals("https://www.publisher.example/informationen-gem-art-13-eu-dsgvo", app.nextStartedActivity.dataString)
    }
}

/**
 * Declared on any scope so that the test can launch it in GlobalScope. The Unconfined dispatcher
 * starts collecting in the caller's thread before launch returns.
 */
private fun kotlinx.coroutines.CoroutineScope.launchCollect(manager: CmpManager, into: MutableList<LegalLinkType>) =
    launch(kotlinx.coroutines.Dispatchers.Unconfined) { manager.actionFlow.collect { into += it } }
