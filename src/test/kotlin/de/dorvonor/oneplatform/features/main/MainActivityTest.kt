/*
 * Drives MainActivity under Robolectric against one stub backend shared by the whole class, with
 * the manifest's App started for each test and stopped after it. Each test builds the activity,
 * idles the main looper so work posted during setup runs, then checks one outcome: a navigation
 * destination, the tab counts, a stored preference, the player sheet's state, a data-store flag or
 * Crashlytics collection. Results that come from background work, such as the feed's sections, the
 * PUR flag and the consent, are awaited by polling with a ten-second deadline. Between polls the
 * main looper is idled so that callbacks posted to it can run.
 */
package de.dorvonor.oneplatform.features.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.media3.common.MediaItem
import app.podcast.player2.connect
import backend.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.dorvonor.np.R
import de.dorvonor.oneplatform.AppTestStart
import de.dorvonor.oneplatform.StartedApp
import java.time.Duration
import com.google.android.material.tabs.TabLayout
import androidx.preference.PreferenceManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.koin.core.context.GlobalContext
import pur.PurKeys
import pur.PurStore

@RunWith(RobolectricTestRunner::class)
// The manifest's App, started as Android starts it (its providers first).
@Config(application = StartedApp::class)
class MainActivityTest {

    /**
     * JUnit runs this after every test, including failed ones, so a test's app is always stopped
     * before the next test starts its own.
     */
    @After
    fun tearDown() = AppTestStart.stopApp()

    companion object {
        /** The app's hosts point at the stub backend from the app's start on. */
        @JvmStatic @BeforeClass
        fun startBackend() = AppTestStart.startStubBackend()

        @JvmStatic @AfterClass
        fun stopBackend() = AppTestStart.stopStubBackend()
    }

    @Test
    fun showsToolbarDrawerAndTabsAndATabTapNavigates() {
        // setup() takes the activity through create, start and resume, and idling then runs what
        // those steps posted, such as navigation to the start destination.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportActionBar)
        assertNotNull(activity.binding.drawerLayout)
        assertEquals(View.VISIBLE, activity.binding.navHostFragment.visibility)
        val tabs = activity.binding.bottomNavigation as BottomNavigationView
        // The bottom navigation must have exactly one menu item for each tab that MainTab.loadTabs
        // returns for this activity.
        assertEquals(MainTab.loadTabs(activity).size, tabs.menu.size())
        assertEquals(R.id.startFragment, activity.navController.currentDestination?.id)

        // What the main screen shows: the title, the bottom tabs and the drawer's sections from the feed.
        val sections = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The drawer's sections are filled from the feed off the main thread, so the test polls:
        // every 10 ms it idles the main looper, for at most 10 seconds. If the deadline passes,
        // the loop simply ends and the assertion below reports the count.
        val end = System.currentTimeMillis() + 10_000
        while (sections.tabCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // This is log output only and asserts nothing.
        println("Main screen: title \"${activity.title}\", tabs " +
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title } +
            ", drawer " + (0 until sections.tabCount).map { sections.getTabAt(it)?.text })
        // The count of five is tied to the sections in the stub backend's feed; a change to that
        // feed changes this number.
        assertEquals(5, sections.tabCount)

        // Setting selectedItemId acts like a tap and fires the item-selected listener. Index 2 is
        // the third tab, which must lead to plusFragment.
        tabs.selectedItemId = tabs.menu.getItem(2).itemId
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.plusFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theDeveloperSettingsInAppReviewRunsTheReviewFlow() {
        // This puts a FakeReviewManager into the app's Koin graph before the activity exists, so
        // the activity's review request completes at once without the real Play review UI.
        loadKoinModules(module { single<ReviewManager> { FakeReviewManager(get()) } })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The test navigates straight to the developer settings; idling lets the fragment attach
        // its view before the button is looked up.
        activity.navController.navigate(R.id.developerSettingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.inAppReview).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The review flow must finish without leaving the developer settings screen.
        assertEquals(R.id.developerSettingsFragment, activity.navController.currentDestination?.id)
        // The read defaults to 0 when the key is missing, so a positive value shows that the
        // finished flow stored a timestamp.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("app_previewed_timestamp", 0) > 0)
    }

    @Test
    fun aPageAskingForThePaywallOpensThePurchaseSheet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The NavHost child manager's primary navigation fragment is the fragment of the current
        // destination. The cast expects the start destination to be a WebViewBaseFragment.
        val page = activity.binding.navHostFragment.getFragment<androidx.navigation.fragment.NavHostFragment>()
            .childFragmentManager.primaryNavigationFragment as app.webview3.WebViewBaseFragment
        // Handing the page an EmptyEffect must open the billing bottom sheet, which the
        // destination check below confirms.
        page.handleEffect(app.webview3.WebViewEffect.EmptyEffect)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.billingBottomSheet, activity.navController.currentDestination?.id)
    }

    @Test
    fun aDeepLinkIntentNavigates() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app://region")))
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertEquals(R.id.regionFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun onceLoadedTheStoredPurModeFollowsTheLoggedOutUser() {
        // This is the PurStore instance from the running app's graph, the same one the activity
        // reads and writes.
        val purStore = GlobalContext.get().get<PurStore>()
        // The flag is stored as true and the edit has finished before the activity is built, so
        // the test can watch the activity clear it.
        runBlocking { purStore.dataStore.edit { it[PurKeys.storedAboKey] = true } }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val end = System.currentTimeMillis() + 10_000
        // The test polls the stored flag until it turns false, for at most 10 seconds, idling the
        // main looper between reads.
        while (runBlocking { purStore.dataFlow.first() } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Logged out there is no PUR abo: the CMP message leaves the PUR mode.
        assertFalse(runBlocking { purStore.dataFlow.first() })
    }

    @Test
    fun aLoadedEpisodeShowsTheMiniPlayerATapExpandsItCloseCollapsesItARecreatedActivityKeepsItAndBackCollapsesIt() {
        val app = RuntimeEnvironment.getApplication()
        val activityController = Robolectric.buildActivity(MainActivity::class.java).setup()
        var sheet = BottomSheetBehavior.from(activityController.get().binding.podcastPlayer.root)
        // Fifty steps of 10 ms advance the main looper's clock by 500 ms in all, which runs
        // delayed posts such as sheet state changes and controller callbacks.
        val idle = { repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) } }
        idle()
        // With no media loaded, the mini player stays hidden.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)

        // connect returns a Deferred MediaController that completes through the main looper, so
        // the test idles until it is complete. After that, getCompleted returns the controller.
        val controller = connect(app).also { while (!it.isCompleted) idle() }.getCompleted()
        // The item points at the stub backend's audio file; once it is prepared, the mini player
        // must appear collapsed.
        controller.setMediaItem(MediaItem.fromUri(StubBackend.baseUrl + "audio/sportmontag-e2.wav"))
        controller.prepare()
        idle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)

        // A tap on the sheet's root expands it.
        activityController.get().binding.podcastPlayer.root.performClick()
        idle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        // Close collapses it; a second tap expands it again.
        activityController.get().binding.podcastPlayer.root.findViewById<View>(R.id.image_close).performClick()
        idle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
        activityController.get().binding.podcastPlayer.root.performClick()
        idle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)

        // A recreated activity restores the expanded sheet.
        activityController.recreate()
        idle()
        sheet = BottomSheetBehavior.from(activityController.get().binding.podcastPlayer.root)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        // Back on an expanded sheet collapses it instead of leaving the activity.
        activityController.get().onBackPressed()
        idle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
        // Releasing the controller ends its connection to the session before the next test.
        controller.release()
    }

    @Test
    fun grantingCrashlyticsInTheConsentTurnsItOnWithoutACrash() {
        val app = RuntimeEnvironment.getApplication()
        // The consent stored on the device grants the Crashlytics vendor; the device is online and
        // knows the app's install source, as an installed app's does.
        app.getSharedPreferences("sourcepoint_consent", android.content.Context.MODE_PRIVATE).edit()
            .putStringSet("granted_vendors", setOf("5e68f9f669e7a93e0b25906d")).commit()
        // The active network is given the INTERNET capability, and the package gets an install
        // source, so the app sees itself as online and installed.
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        val internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // getInstance returns the shared instance that the app configures when the consent
        // arrives.
        val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
        val end = System.currentTimeMillis() + 10_000
        // The test polls for at most 10 seconds until the consent has turned collection on.
        while (!crashlytics.isCrashlyticsCollectionEnabled() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(crashlytics.isCrashlyticsCollectionEnabled())
        // The custom keys follow at once; App's crash handler records no crash.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The read defaults to 0, so 0 means the crash handler stored no crash time.
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(app).getLong("latest_crash", 0))
    }
}
