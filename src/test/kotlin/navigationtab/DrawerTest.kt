/*
 * Runs the side navigation fragment inside the drawer of a minimal host activity against the stub
 * backend. A NavHostController uses navigators that only record destinations, so navigation can be
 * checked without building real screens. The test waits for five tabs, selects the second, checks
 * the list rows, opens and closes a submenu, then taps an article and checks the destination, its
 * url argument and that the drawer started to close. idleUntil polls the main looper, and titles
 * reads row texts.
 */
package navigationtab

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import app.navigation.side.MenuHost
import backend.StubBackend
import com.google.android.material.tabs.TabLayout
import de.dorvonor.np.R
import de.dorvonor.oneplatform.AppTestStart
import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen with the side navigation in its drawer, as the main screen has it. */
class DrawerHostActivity : AppCompatActivity(), MenuHost {
    /**
     * Provided to MenuHost users and set in onCreate.
     */
    override lateinit var drawerLayout: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so inflated views resolve the app's attributes.
        setTheme(R.style.Theme_OnePlatform)
        super.onCreate(savedInstanceState)
        // Child 0 is the content area, and child 1 is the START drawer panel, whose generated id
        // the test uses as the fragment container.
        drawerLayout = DrawerLayout(this)
        drawerLayout.addView(FrameLayout(this))
        drawerLayout.addView(FrameLayout(this).apply { id = View.generateViewId() },
            DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.START))
        setContentView(drawerLayout)
    }
}

/** Stands for the main screen's fragment navigators: records the destination only. */
@Navigator.Name("fragment")
class RecordingFragmentNavigator : Navigator<NavDestination>() {
    /**
     * Graph destinations of this navigator's type become plain NavDestinations, which have no
     * screen behind them.
     */
    override fun createDestination() = NavDestination(this)
}

@Navigator.Name("dialog")
class RecordingDialogNavigator : Navigator<NavDestination>() {
    /**
     * Same for the graph's dialog destinations, so the graph inflates without a real dialog
     * navigator.
     */
    override fun createDestination() = NavDestination(this)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawerTest {

    @Before
    fun setUp() {
        // The app and stub backend are started before each test and stopped after it.
        AppTestStart.startAppOnStubBackend()
    }

    @After
    fun tearDown() = AppTestStart.stopAppAndStubBackend()

    /**
     * Up to 300 rounds of idling and 20 ms sleeps, about six seconds, and it returns quietly on
     * timeout so the next assertion reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /**
     * Only children currently laid out are read; each uses its title view or else its label view,
     * and rows with neither are skipped.
     */
    private fun RecyclerView.titles() = (0 until childCount).mapNotNull {
        (getChildAt(it).findViewById<TextView>(R.id.title) ?: getChildAt(it).findViewById(R.id.label))?.text?.toString()
    }

    @Test
    fun theDrawerShowsTheFeedAndAnEntryOpensItsContentAndClosesTheDrawer() {
        val activity = Robolectric.buildActivity(DrawerHostActivity::class.java).setup().get()
        // Both navigators are registered before setGraph, because inflating the graph needs a
        // navigator for each destination type.
        val navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator(RecordingFragmentNavigator())
            navigatorProvider.addNavigator(RecordingDialogNavigator())
            setGraph(R.xml.nav_graph)
        }
        // Attaching the controller to the drawer layout lets views inside the drawer find it.
        Navigation.setViewNavController(activity.drawerLayout, navController)
        val drawer = activity.drawerLayout.getChildAt(1)
        // The navigation fragment goes into child 1, the drawer panel.
        activity.supportFragmentManager.beginTransaction().add(drawer.id, NavigationTabFragment()).commitNow()
        // Opened without animation so it is open at once.
        activity.drawerLayout.openDrawer(Gravity.START, false)

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The five tabs come from the stub backend's feed, so the test polls for them.
        idleUntil { tabs.tabCount == 5 }
        assertEquals(listOf("Startseite", "Lokales", "Ticker", "NP Plus", "Meine NP"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(1)!!.select()
        lateinit var list: RecyclerView
        idleUntil {
            // Returns false until the list view exists, then measures and lays it out at 1000 by
            // 2000 so rows are bound and counted.
            list = activity.findViewById(R.id.recyclerView) ?: return@idleUntil false
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.titles().contains("Orte")
        }
        assertEquals(listOf("Aktuell", "Neuer Radweg am Fluss eröffnet", "Baustelle in der Hauptstraße dauert länger", "Orte"), list.titles())

        // the list opens its submenu and closes it again
        list.getChildAt(3).findViewById<View>(R.id.toggle).performClick()
        // Layout is redone each round because expanding changes the number of rows.
        idleUntil { list.layout(0, 0, 1000, 2000); list.titles().contains("Ticker") }
        assertEquals("Ticker", list.titles().last())
        list.getChildAt(3).findViewById<View>(R.id.toggle).performClick()
        idleUntil { list.layout(0, 0, 1000, 2000); !list.titles().contains("Ticker") }
        assertFalse(list.titles().contains("Ticker"))

        // Set once the drawer enters the settling state after the tap.
        var closing = false
        activity.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                if (newState == DrawerLayout.STATE_SETTLING) closing = true
            }
        })
        // Child 1 is the first article row, below the header.
        list.getChildAt(1).performClick()
        idleUntil { navController.currentDestination?.id == R.id.secondLevelWebFragment }
        assertEquals(R.id.secondLevelWebFragment, navController.currentDestination?.id)
        // The url argument is the stub backend's base url plus the article path.
        assertEquals(StubBackend.baseUrl + "artikel/a1/", navController.currentBackStackEntry?.arguments?.getString("url"))
        // the drawer starts sliding shut (Robolectric draws no frames to finish the slide)
        assertTrue(closing)
    }
}
