/*
 * Shows the developer settings fragment in a plain AppCompat activity with a minimal Koin graph.
 * It checks that the podcast search switch writes its feature flag and that a newly shown fragment
 * reads the flag back. The plain Application in Config keeps the app's own startup out. setUp
 * therefore stops any running Koin and starts one with only a flag store, preferences and a
 * billing repository; tearDown stops it again.
 */
package de.dorvonor.oneplatform.features.developersettings

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.billing.PurchaseRepository
import app.featureflags.FeatureFlagsStore
import de.dorvonor.np.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import model.PurchaseItem
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferencesManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeveloperSettingsFragmentTest {

    @Before
    fun setUp() {
        // Any Koin context left running is stopped first, because startKoin throws if one is
        // already started.
        stopKoin()
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            modules(module {
                // The store's scope runs on Dispatchers.Default with a supervisor job, so flag
                // writes happen off the main looper and the test has to poll for them.
                single { FeatureFlagsStore(app, CoroutineScope(SupervisorJob() + Dispatchers.Default)) }
                single { PreferencesManager(app) }
                // no Play Store under Robolectric: nothing bought
                single<PurchaseRepository> {
                    object : PurchaseRepository {
                        override fun purchaseUpdates() = emptyFlow<Unit>()
                        override fun purchasesFlow() = MutableStateFlow(emptyList<PurchaseItem>())
                        override fun isPurchased(productId: String) = false
                        override fun queryProducts(subscriptionOffer: subscription.BillingAbo) = null
                    }
                }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Gives up silently after about two seconds; the assertion that follows reports any failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun open(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the fragment's views are inflated, so they take the app theme's
        // attributes.
        activity.setTheme(R.style.Theme_OnePlatform)
        // commitNow adds the fragment synchronously, so its views can be looked up as soon as open
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DeveloperSettingsFragment()).commitNow()
        return activity
    }

    @Test
    fun thePodcastSearchSwitchPersistsItsFlag() {
        val flags = KoinPlatform.getKoin().get<FeatureFlagsStore>()
        // A freshly started store reads the flag as off.
        assertFalse(flags.podcastSearchFlag.value)

        open().findViewById<SwitchCompat>(R.id.podcastSearchFeature).performClick()
        idleUntil { flags.podcastSearchFlag.value }
        assertTrue(flags.podcastSearchFlag.value)

        // shown again, the switch reads the stored flag
        assertTrue(open().findViewById<SwitchCompat>(R.id.podcastSearchFeature).isChecked)
    }
}
