/*
 * Tests that host SecondLevelWebFragment in a plain AppCompatActivity, with real Koin modules and
 * a signed-out, subscription-less set of dependencies. They drive its WebView client, share
 * action, menu and scroll handling, then check the resulting navigation, intents and refresh
 * state. setUp sets the backend host property, starts Koin, builds a NavHostController with a
 * graph and attaches it to the content view, then adds the fragment. Because the fragment finds
 * its controller through that view, the controller has to be attached before the fragment is
 * added.
 */
package app.webview3

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import app.advertising.AdvertisingIdSource
import app.analytics3.SearchEventTracker
import app.analytics3.ShareEventTracker
import app.analytics3.WebAnalyticsLogger
import app.auth3.AccountSyncUseCase
import app.auth3.AuthStateFlowProvider
import app.auth3.GetAccessTokenUseCase
import app.auth3.GetRefreshedAccessTokenUseCase
import app.auth3.LoggedOutTriggerUseCase
import app.config.BackendHost
import app.menu.WebViewShareMenuProvider
import app.di2.AppModules
import app.review.ReviewPrompter
import app.podcasts.usecase.PlayUseCase
import app.podcasts.usecase.SetTimestampUseCase
import purchase.PurchasesProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.google.android.play.core.review.testing.FakeReviewManager
import de.dorvonor.np.R
import de.dorvonor.oneplatform.core.cmp.CmpManager
import de.dorvonor.oneplatform.features.main.fragment.SecondLevelWebFragment
import di.pur.PurDiModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import navigationtab.RecordingDialogNavigator
import navigationtab.RecordingFragmentNavigator
import testsupport.webRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferencesManager
import testutil.initTestFirebase

/** The article screen in an activity, with its view model from the app's Koin module. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleScreenTest {
    /**
     * The same value is set as the backend host, so URLs built from it count as the app's own
     * pages.
     */
    private val base = "http://127.0.0.1:8099/"
    private lateinit var activity: AppCompatActivity
    private lateinit var navController: NavHostController
    private lateinit var fragment: SecondLevelWebFragment

    @Before
    fun setUp() {
        // A Koin context left running by an earlier test would make startKoin throw, so any old
        // one is stopped first.
        stopKoin()
        // The property has to be set before the modules build anything that reads the host.
        System.setProperty(BackendHost.PROPERTY, base)
        val app = RuntimeEnvironment.getApplication() as Application
        initTestFirebase(app)
        // The activity is built before Koin because the CmpManager definition captures it.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_OnePlatform)
        startKoin {
            androidContext(app)
            // The app's core, app and pur modules come first, and the last module supplies fixed
            // answers for sign-in, analytics, consent, review, podcast playback and purchases.
            modules(AppModules.coreModule, AppModules.appModule, PurDiModule.purModule, module {
                // the signed-out session of the other features
                single<AuthStateFlowProvider> { object : AuthStateFlowProvider { override fun getAuthStateFlow() = MutableStateFlow(false) } }
                single<AccountSyncUseCase> { object : AccountSyncUseCase { override suspend fun syncAccount() {} } }
                single<GetAccessTokenUseCase> { object : GetAccessTokenUseCase { override suspend fun getAccessToken() = "" } }
                single<GetRefreshedAccessTokenUseCase> { object : GetRefreshedAccessTokenUseCase { override suspend fun getRefreshedAccessToken() = null } }
                single<LoggedOutTriggerUseCase> { object : LoggedOutTriggerUseCase { override fun getLoggedOutTrigger() = emptyFlow<Unit>() } }
                single<AdvertisingIdSource> { object : AdvertisingIdSource { override suspend fun fetchAdvertisingId() = null } }
                // This status source never emits, so the logger gets no status updates.
                single { WebAnalyticsLogger(CoroutineScope(SupervisorJob()), object : app.di8.StatusSource { override fun observeStatus() = emptyFlow<String>() }) }
                factory { ShareEventTracker() }
                factory { SearchEventTracker() }
                single { PreferencesManager(app) }
                // Built once for this test's activity, from three dependencies the earlier modules
                // provide.
                single { CmpManager(activity, get(), get(), get()) }
                single { ReviewPrompter(app, FakeReviewManager(app), get()) }
                // no player, no subscriptions
                single<PlayUseCase> { object : PlayUseCase { override suspend fun play(playerState: androidx.media3.common.Player, playWhenReady: Boolean, podcastId: String, episodeId: String) {} } }
                single<SetTimestampUseCase> { object : SetTimestampUseCase { override suspend fun setTimestamp(position: kotlin.time.Duration, playerState: androidx.media3.common.Player, mediaId: String) {} } }
                // A null purchase state means no subscription data is known.
                single<PurchasesProvider> { object : PurchasesProvider { override fun purchases() = MutableStateFlow(null); override suspend fun fetchSubscriptionData() {} } }
            })
        }
        // Both navigators are added before setGraph, because setting the graph needs a navigator
        // for each kind of destination it contains.
        navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator(RecordingFragmentNavigator())
            navigatorProvider.addNavigator(RecordingDialogNavigator())
            setGraph(R.xml.nav_graph)
        }
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        // The fragment is added to this same container, so a lookup up its view hierarchy finds
        // this controller.
        Navigation.setViewNavController(content, navController)
        // The fragment is given the article URL without the output-type query.
        fragment = SecondLevelWebFragment().apply { arguments = bundleOf("url" to "${base}artikel/a1/", "showMenuButtons" to true) }
        // commitNow creates the fragment's view straight away, so the WebView exists before idle
        // runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(BackendHost.PROPERTY)
    }

    /**
     * This runs the main looper 20 times with 10 ms pauses, about 200 ms in all, so work posted
     * from background threads and any follow-up posts get run.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun anInternalLinkOpensTheArticleScreenWithItsUrl() {
        // The fragment appends outputType=app to the URL it was given.
        assertEquals("${base}artikel/a1/?outputType=app", shadowOf(fragment.webView).lastLoadedUrl)

        // Robolectric's WebView does not follow links, so the client's decision is called
        // directly.
        shadowOf(fragment.webView).webViewClient.shouldOverrideUrlLoading(fragment.webView, webRequest("${base}artikel/a2/"))
        idle()

        // An internal link opens another article screen with the bare URL as its argument.
        assertEquals(R.id.secondLevelWebFragment, navController.currentDestination?.id)
        assertEquals("${base}artikel/a2/", navController.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun theShareMenuOffersThePageUrl() {
        ShareCurrentPageRef(fragment)()

        // The share action starts a chooser that wraps the actual send intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the page URL without the outputType query.
        assertEquals("${base}artikel/a1/", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theAboButtonInTheMenuOpensThePurchaseSheet() {
        val menu = MenuBuilder(activity)
        // The menu is built as the menu provider builds it, with the fragment's share and
        // billing-sheet actions.
        WebViewShareMenuProvider(MutableStateFlow(null), ShareCurrentPageRef(fragment), BillingSheetRef(fragment))
            .onCreateMenu(menu, activity.menuInflater)

        // The abo item is an action view, so the click goes to its view.
        menu.findItem(R.id.menu_abo).actionView!!.performClick()
        idle()

        assertEquals(R.id.billingBottomSheet, navController.currentDestination?.id)
    }

    @Test
    fun pullToRefreshIsOfferedOnlyAtTheTopOfThePage() {
        // Scrolled down, pull-to-refresh is turned off. Back at the top it is turned on again.
        fragment.webView.scrollTo(0, 300)
        idle()
        assertFalse(fragment.binding.swipeRefresh.isEnabled)

        fragment.webView.scrollTo(0, 0)
        idle()
        assertTrue(fragment.binding.swipeRefresh.isEnabled)
    }
}
