/*
 * Hosts the app's one-activity shell: a drawer, a top toolbar, a bottom navigation bar and a
 * podcast player sheet around a single NavHostFragment. onCreate wires these up in a fixed order:
 * splash screen, destination listeners, action bar, window insets, bottom tabs, consent handling,
 * coroutine jobs, and finally the player, which needs the finished views and navController. The
 * lifecycle callbacks share the resumedAt and stoppedAt timestamps. These feed time in the
 * foreground to the review prompter and reload the current web tab after a long absence.
 * bottomSheetState and bottomNavOrPlayer read the player sheet so back handling and snackbar
 * anchoring follow it.
 */
package de.dorvonor.oneplatform.features.main

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import analytics.WebAnalyticsService
import scope.ScopedActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.snackbar.Snackbar
import app.config.HttpClientConfig
import de.dorvonor.np.R
import de.dorvonor.np.databinding.ActivityMainBinding
import de.dorvonor.oneplatform.core.cmp.CmpManager
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.applyInsetter
import app.navigation.side.MenuHost
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.main.ActionBarToggler
import app.main.MainViewModel
import app.navigation3.NavigationTabListener
import app.navigation.DrawerLockListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.podcast.player.PodcastPlayer
import app.podcast.player.PodcastPlayerImpl
import app.review.NavReviewListener
import app.review.ReviewPrompter
import app.settings2.SettingsStore
import androidx.startup.AppInitializer
import app.analytics3.AnalyticsTracker
import viewinsets.insetsFlow
import app.webview3.WebViewEvent
import app.webview3.WebViewBaseFragment
import app.featureflags.FeatureFlagsStore
import app.main.CollectEffectsJob
import app.main.CollectSplashScreenStatesJob
import zaldevan.CmpListener
import app.main.MainState
import app.main.SetContentFragmentMarginJob
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

/**
 * Acts as MenuHost by exposing the drawer, and as PodcastPlayer by forwarding hide and showPlayer
 * to the player built in setUpPlayer. Both calls do nothing while that player is null.
 */
class MainActivity : ScopedActivity(0), MenuHost, PodcastPlayer {
    private val httpClientConfig: HttpClientConfig by inject()
    private val reviewPrompter: ReviewPrompter by inject()
    /**
     * Inflated on first access, which is setContentView in onCreate; LazyThreadSafetyMode.NONE
     * skips locking, so it must only be read from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }
    // Scoped to this activity (app.cmp module), so it comes from the activity's own scope.
    private val cmpManager: CmpManager by lazy(LazyThreadSafetyMode.NONE) { getProvider().get() }
    private val appInitializer: AppInitializer by inject()
    // PUR mode: chooses the CMP message once the manager is ready and the splash screen is done.
    val cmpListener: CmpListener by inject()
    /**
     * Set in onResume and read in onPause to measure how long the activity was in the foreground.
     */
    private var resumedAt = 0L
    val viewModel: MainViewModel by viewModel()
    /**
     * Starts at Long.MAX_VALUE so that, until onStop has recorded a time, the difference computed
     * in onRestart is negative and can never pass the refresh threshold.
     */
    private var stoppedAt = Long.MAX_VALUE

    /**
     * Every MainTab navId counts as a top-level destination, so on those screens the toolbar shows
     * the drawer icon instead of an up arrow. The same object is handed to the injected listeners
     * below.
     */
    val appBarConfiguration by lazy {
        AppBarConfiguration(
            MainTab.values().map { it.navId }.toSet(),
            binding.drawerLayout
        )
    }

    private val tracker: AnalyticsTracker by inject()
    private val navListener: NavigationTabListener by inject { parametersOf(appBarConfiguration) }
    private val ratingPrompt: NavReviewListener by inject { parametersOf(appBarConfiguration, this@MainActivity) }
    private val webAnalyticsService: WebAnalyticsService by inject()
    private val settingsRepository: SettingsStore by inject()
    /**
     * Holds the Lazy delegate itself rather than the store, so callers must read
     * featureFlagsStore.value.
     */
    val featureFlagsStore = inject<FeatureFlagsStore>()
    val appUpdateManager get() = viewModel.appUpdateManager
    /**
     * Re-evaluated on every read, so snackbars anchor to whichever bar is showing at that moment.
     */
    val snackbarContainer get() = bottomNavOrPlayer()
    val webViewUpdater by lazy { WebViewUpdater(navController) }

    /**
     * Needs the NavHostFragment from the inflated layout, so it is only usable once setContentView
     * has run in onCreate.
     */
    val navController: NavController by lazy {
        binding.navHostFragment.getFragment<NavHostFragment>().navController
    }

    private var playerImpl: PodcastPlayerImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the splash screen is installed before the activity
        // draws.
        val splashScreen = installSplashScreen()
        // Removes the splash view at once, with no exit animation.
        splashScreen.setOnExitAnimationListener { splashScreenView -> splashScreenView.remove() }
        // Without Play Services the splash stays up until the view model leaves MainState.Loading.
        // With Play Services no keep condition is set here.
        if (!httpClientConfig.isGooglePlayServicesAvailable) {
            splashScreen.setKeepOnScreenCondition { viewModel.state.value is MainState.Loading }
        }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        navController.addOnDestinationChangedListener(navListener)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // Each opening of the drawer is tracked as one click.
                tracker.trackClick("navigation_burger", "buger-menue")
            }
        })
        navController.addOnDestinationChangedListener(ratingPrompt)

        // The toolbar must be the support action bar before setupActionBarWithNavController can
        // drive its title and navigation icon.
        setSupportActionBar(binding.toolbarTop)
        navController.addOnDestinationChangedListener(ActionBarToggler(this))
        setupActionBarWithNavController(navController, appBarConfiguration)
        navController.addOnDestinationChangedListener(
            DrawerLockListener(binding.drawerLayout, appBarConfiguration)
        )

        binding.drawerLayout.setStatusBarBackground(R.color.statusBarBackground)

        // Draws edge to edge, so each inset handler below must add its own padding for system
        // bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding.navigationSide.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }

        // Gives the status bar spacer the height of the status bar
        Insetter.builder()
            .setOnApplyInsetsListener { view, insets, _ ->
                view.updateLayoutParams {
                    height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                }
            }
            .applyToView(binding.toolbarStatusSpace)

        binding.bottomNavigation.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }

        // Horizontal padding only, which keeps content clear of navigation bars placed at the left
        // or right edge.
        binding.toolbarTop.applyInsetter {
            type(navigationBars = true) {
                padding(horizontal = true)
            }
        }

        binding.navHostFragment.applyInsetter {
            type(navigationBars = true) {
                padding(horizontal = true)
            }
        }

        // Hides the bottom navigation while the keyboard is visible; the flow is collected in
        // lifecycleScope, so it stops with the activity.
        binding.contentFragment
            .insetsFlow { insets -> insets.isVisible(WindowInsetsCompat.Type.ime()) }
            .onEach { imeVisible -> binding.bottomNavigation.isVisible = !imeVisible }
            .launchIn(lifecycleScope)

        binding.bottomNavigation.apply {
            // The menu items must exist before setupWithNavController binds them; each item id is
            // the tab's navGraphId, which selection navigates to.
            addMenuItems(this, MainTab.loadTabs(this@MainActivity))
            setupWithNavController(navController)
        }

        // The consent check is launched without waiting, so onCmpReady is registered before
        // checkConsent finishes.
        if (httpClientConfig.isGooglePlayServicesAvailable) {
            lifecycleScope.launch {
                cmpManager.checkConsent(this@MainActivity)
            }
            cmpListener.onCmpReady(navController, cmpManager)
        }

        lifecycleScope.launch(block = CollectEffectsJob(this))
        lifecycleScope.launch(block = CollectSplashScreenStatesJob(this))
        // Posting defers the margin job until the bottom navigation's message queue runs, after
        // the layout set above.
        binding.bottomNavigation.post {
            lifecycleScope.launch { SetContentFragmentMarginJob(this@MainActivity)(Unit) }
        }

        lifecycleScope.launch {
            PlusTabReplacer(this@MainActivity)()
        }

        // Comes after the tabs and listeners are set, since the player takes the bottom
        // navigation, the NavHostFragment and navController.
        setUpPlayer()

        setUpWebAnalyticsService()

    }

    private fun setUpPlayer() {
        playerImpl = PodcastPlayerImpl(
            binding.podcastPlayer.root,
            lifecycleScope,
            this,
            lifecycle,
            binding.bottomNavigation,
            binding.navHostFragment,
            navController,
            savedStateRegistry,
        )
    }

    private fun setUpWebAnalyticsService() {
        webAnalyticsService.init(navController, cmpManager)
    }

    /**
     * All items share group 0 and order 0, so they appear in the order of the tabs list.
     */
    fun addMenuItems(bottomNavigation: BottomNavigationView, tabs: List<MainTab>) {
        for (tab in tabs) {
            bottomNavigation.menu.add(0, tab.navGraphId, 0, tab.titleRes).setIcon(tab.iconRes)
        }
    }

    override val drawerLayout: DrawerLayout
        get() = binding.drawerLayout

    override fun hide() {
        playerImpl?.hide()
    }

    override fun showPlayer() {
        playerImpl?.showPlayer()
    }

    /**
     * While the player sheet is expanded, back collapses it through hide instead of leaving the
     * screen.
     */
    override fun onBackPressed() {
        if (bottomSheetState() == STATE_EXPANDED) {
            hide()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the player after destruction turns later hide and showPlayer calls into no-ops.
        playerImpl = null
    }

    /**
     * When the controller cannot go up from the current destination, the default up handling is
     * used instead.
     */
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items whose id matches a navigation destination navigate there; any other item falls
        // through to the default handling.
        return item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // For example, resumed at 10,000 ms and paused at 70,000 ms gives 60 seconds passed to
        // attemptIncrement.
        val resumedDuration = (System.currentTimeMillis() - resumedAt).milliseconds
        reviewPrompter.attemptIncrement(resumedDuration)
    }

    override fun onRestart() {
        super.onRestart()
        // 5 minutes is 300,000 ms, and the check is strict. Restarting 6 minutes after onStop on
        // one of the first five tabs reloads and shows the snackbar; 5 minutes exactly does not.
        val refreshThreshold = 5.minutes.inWholeMilliseconds
        val timeSinceStop = System.currentTimeMillis() - stoppedAt
        val currentDestinationId = navController.currentDestination?.id
        val currentTab = MainTab.values().firstOrNull { it.navId == currentDestinationId }
        // Only the first five entries of MainTab, by declaration order, count as refreshable;
        // reordering the enum changes which tabs reload after a long stop.
        val isRefreshableTab = currentTab != null && currentTab.ordinal < 5

        if (timeSinceStop > refreshThreshold && isRefreshableTab) {
            // The child manager's primary navigation fragment is the destination on screen. Only a
            // WebViewBaseFragment gets the Reload event, but the snackbar is shown either way.
            val currentFragment = binding.navHostFragment.getFragment<NavHostFragment>()
                .childFragmentManager.primaryNavigationFragment
            (currentFragment as? WebViewBaseFragment)?.viewModel?.sendEvent(WebViewEvent.Reload)

            val anchor = bottomNavOrPlayer()
            val root = binding.root
            val snackbar = Snackbar.make(
                root,
                root.context.getString(R.string.webview_refresh_toast_text),
                Snackbar.LENGTH_SHORT
            )
            snackbar.view.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.neutral_500))
            snackbar.anchorView = anchor
            val icon = ContextCompat.getDrawable(snackbar.context, R.drawable.ic_arrow_circle)
            if (icon != null) {
                val iconTint = ContextCompat.getColor(snackbar.context, R.color.neutral_000)
                // A blank label with an empty listener makes the action view visible. Its text is
                // then cleared, so the tinted icon alone fills it; tapping it just dismisses the
                // snackbar.
                snackbar.setAction(" ") { }
                val actionView = snackbar.view.findViewById<TextView>(R.id.snackbar_action)
                actionView.text = ""
                icon.setTint(iconTint)
                // SRC_ATOP keeps the icon's shape while painting it fully in the tint colour.
                icon.setTintMode(PorterDuff.Mode.SRC_ATOP)
                actionView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                .setTextAppearance(R.style.OnePlatform_TextAppearance_Snackbar_Refresh)
            snackbar.show()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets a deep link in a new intent move the current navigation graph rather than starting
        // another activity.
        navController.handleDeepLink(intent)
    }

    override fun onResume() {
        super.onResume()
        resumedAt = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        stoppedAt = System.currentTimeMillis()
    }

    /**
     * Returns -1 when there is no player or sheet behaviour. That value matches neither
     * STATE_EXPANDED nor STATE_COLLAPSED, so back falls through to the default and snackbars
     * anchor to the bottom navigation.
     */
    fun bottomSheetState() =
        playerImpl?.bottomSheetBehavior?.state ?: -1

    /**
     * Only a collapsed sheet returns the player view; expanded, hidden, any other state, or -1
     * returns the bottom navigation.
     */
    fun bottomNavOrPlayer(): ViewGroup = if (bottomSheetState() == STATE_COLLAPSED) {
        binding.podcastPlayer.root
    } else binding.bottomNavigation

    companion object {
        const val NO_VALUE = 0
    }
}
