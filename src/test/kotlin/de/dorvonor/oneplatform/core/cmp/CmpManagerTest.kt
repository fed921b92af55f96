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

@RunWith(RobolectricTestRunner::class)
class CmpManagerTest {
    private lateinit var activity: ComponentActivity
    private lateinit var preferences: PreferencesManager
    private lateinit var manager: CmpManager

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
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

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun stored(key: androidx.datastore.preferences.core.Preferences.Key<Boolean>) =
        runBlocking { preferences.dataStore.data.first()[key] }

    @Test
    fun consentCheckMirrorsTheGivenConsentIntoTheStoredFlags() {
        // Google Analytics and Crashlytics granted earlier; Pushwoosh and Performance not.
        activity.getSharedPreferences("sourcepoint_consent", Context.MODE_PRIVATE).edit()
            .putStringSet("granted_vendors", setOf("5e542b3a4cd8884eb41b5a72", "5e68f9f669e7a93e0b25906d"))
            .commit()

        manager.checkConsent(activity)
        idleUntil { stored(PreferenceKeys.performanceEnabled) != null }

        assertEquals(true, stored(PreferenceKeys.analyticsEnabled))
        assertEquals(false, stored(PreferenceKeys.pushwooshEnabled))
        assertEquals(true, stored(PreferenceKeys.crashlyticsEnabled))
        assertEquals(false, stored(PreferenceKeys.performanceEnabled))
    }

    @Test
    fun privacyManagerRequestedByAPageIsShown() {
        manager.showCmpPrivacyManagerWithId("1234")
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val shown = (0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { it.tag == "1234" }
        assertNotNull(shown)

        manager.ConsentListener(false).onUIFinished(shown!!)
        assertEquals(null, (0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { it.tag == "1234" })
    }

    @Test
    fun customActionWithALegalSlugReachesTheActionFlow() {
        val received = mutableListOf<LegalLinkType>()
        val job = kotlinx.coroutines.GlobalScope.launchCollect(manager, received)
        shadowOf(Looper.getMainLooper()).idle()
        val listener = manager.ConsentListener(false)
        listener.onAction(View(activity), ConsentAction(ActionType.CUSTOM, "dsgvo"))
        listener.onAction(View(activity), ConsentAction(ActionType.CUSTOM, "unknown"))
        listener.onAction(View(activity), ConsentAction(ActionType.ACCEPT_ALL, "pur_login"))
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()
        assertEquals(listOf(LegalLinkType.GDPR), received)
    }
}

private fun kotlinx.coroutines.CoroutineScope.launchCollect(manager: CmpManager, into: MutableList<LegalLinkType>) =
    launch(kotlinx.coroutines.Dispatchers.Unconfined) { manager.actionFlow.collect { into += it } }
