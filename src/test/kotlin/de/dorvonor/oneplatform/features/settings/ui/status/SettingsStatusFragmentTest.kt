/*
 * Two tests of the subscription status settings screen. The first starts a stubbed app whose
 * module gives a UriFactory and a SettingsStatusViewModel fed by a fixed PurchasesProvider. It
 * hosts the fragment in a bare activity and checks the subscription row's summary and that the
 * web-manage entry is hidden. The second starts the manifest's app through Config, navigates
 * MainActivity to the status screen and checks that tapping the start-subscription entry lands on
 * the billing bottom sheet. The nullable app field tells the shared teardown which of the two
 * starts happened.
 */
package de.dorvonor.oneplatform.features.settings.ui.status

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.featureflags.UriFactory
import app.settings.status.SettingsStatusViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.PlayStoreProduct
import model.Subscription
import model.SubscriptionType
import de.dorvonor.np.R
import de.dorvonor.oneplatform.AppTestStart
import de.dorvonor.oneplatform.StartedApp
import de.dorvonor.oneplatform.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import purchase.PurchasesProvider
import testsupport.StubbedApp
import testsupport.all

@RunWith(RobolectricTestRunner::class)
class SettingsStatusFragmentTest {
    /**
     * An app subscription with a Play Store product; the first SubscriptionType constant is used,
     * whichever that is.
     */
    private val subscription =
        Subscription("NP Plus", true, PlayStoreProduct("np_plus_monthly"), SubscriptionType.entries.first())
    /**
     * Each purchases() call returns a new flow holding this one-item list, and
     * fetchSubscriptionData does nothing, so the view model only ever sees this subscription.
     */
    private val purchases = object : PurchasesProvider {
        override fun purchases(): StateFlow<*> = MutableStateFlow(listOf(subscription))
        override suspend fun fetchSubscriptionData() = Unit
    }
    /**
     * Stays null in the test that starts the real app class.
     */
    private var app: StubbedApp? = null

    /**
     * Stops the stubbed app if one was built, otherwise the app started through AppTestStart.
     */
    @After
    fun stop() = app?.stop() ?: AppTestStart.stopApp()

    @Test
    fun theStatusScreenListsAnAppSubscription() {
        // The local val shadows the field, and also stores it there so teardown can stop it.
        val app = StubbedApp(module {
            factory { UriFactory() }
            viewModel { SettingsStatusViewModel(get(), purchases) }
        }).also { app = it }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = SettingsStatusFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Rows appear only after the purchases flow is collected, so the test polls for the title
        // first.
        app.until { screen.preferenceScreen.all().any { it.title == "NP Plus" } }

        val row = screen.preferenceScreen.all().single { it.title == "NP Plus" }
        // The row's summary is the manage-app-subscription text.
        assertEquals(activity.getString(de.dorvonor.np.R.string.settings_status_title_manage_app_subscription), row.summary)
        // An app subscription with a product is covered by its own row, not the web entry.
        val manageWeb = activity.getString(de.dorvonor.np.R.string.settings_status_title_manage_web_subscription)
        assertFalse(screen.preferenceScreen.all().single { it.title == manageWeb }.isVisible)
    }

    @Test
    // The manifest's App, started as Android starts it (its providers first).
    @Config(application = StartedApp::class)
    fun startSubscriptionOpensThePurchaseSheet() {
        // MainActivity is built by Robolectric with its real navigation graph.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.settingsStatusFragment)
        // Idling runs the navigation's fragment transaction before the primary navigation fragment
        // is read; the cast fails if another screen is shown.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.binding.navHostFragment.getFragment<NavHostFragment>()
            .childFragmentManager.primaryNavigationFragment as SettingsStatusFragment

        val start = activity.getString(R.string.settings_status_title_start_subscription)
        // The start entry is found by its localized title; single fails if it is missing or
        // repeated.
        screen.preferenceScreen.all().single { it.title == start }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A second idle lets the click's navigation settle before the destination is compared.
        assertEquals(R.id.billingBottomSheet, activity.navController.currentDestination?.id)
    }
}
