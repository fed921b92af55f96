/*
 * Tests the ePaper screen's coach marks. They are a showcase overlay added to the activity's
 * content view that pages through messages, stores the onboarding as finished when closed, and
 * does not appear on later visits. The activity and preferences are taken when the test instance
 * is created, from the Koin graph of the started app, and tearDown stops that app. The second test
 * switches the ePaper flag on, opens the main activity, and shows that selecting another bottom
 * tab removes the overlay.
 */
package de.dorvonor.oneplatform.features.epaper.ui

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.featureflags.FeatureFlagKeys
import app.featureflags.FeatureFlagsStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.dorvonor.np.R
import de.dorvonor.oneplatform.AppTestStart
import de.dorvonor.oneplatform.StartedApp
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceKeys
import preferences.PreferencesManager
import ui.actions.ShowcaseMessageView
import ui.actions.ShowcaseView

@RunWith(RobolectricTestRunner::class)
// The manifest's App, started as Android starts it (its providers first).
@Config(application = StartedApp::class)
class EpaperFragmentTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Read from the global Koin graph of the started app.
     */
    private val preferences = GlobalContext.get().get<PreferencesManager>()

    @After
    fun tearDown() = AppTestStart.stopApp()

    private val content get() = activity.findViewById<ViewGroup>(android.R.id.content)

    /**
     * Polls up to 300 times, 10 ms apart, which is about three seconds. It never fails by itself,
     * so results are asserted afterwards.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Searches only the direct children of the given container and returns the first ShowcaseView,
     * or null when there is none.
     */
    private fun showcase(content: ViewGroup = this.content) =
        (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ShowcaseView>().firstOrNull()

    private fun visit() {
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, EpaperFragment())
            .commitNow()
    }

    private fun shownPage(view: ShowcaseView): String {
        // The message view is taken to be the showcase's last child; its page text has the form
        // Seite 1 von 2.
        val message = view.getChildAt(view.childCount - 1) as ShowcaseMessageView
        return message.findViewById<TextView>(R.id.page).text.toString()
    }

    @Test
    fun firstVisitShowsTheCoachMarksPageByPageAndASecondVisitNone() {
        visit()
        waitFor { showcase() != null }
        val coachMarks = showcase()!!
        assertEquals("Seite 1 von 2", shownPage(coachMarks))

        // Clicking the message advances from page one to page two.
        coachMarks.getChildAt(coachMarks.childCount - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Seite 2 von 2", shownPage(coachMarks))

        coachMarks.getChildAt(coachMarks.childCount - 1).performClick()
        // The wait covers both the overlay's removal and the stored flag, since the preference
        // write may land after the view is gone.
        waitFor { showcase() == null && runBlocking { preferences.preferenceFlow(PreferenceKeys.epaperOnboardingFinished).first() } }
        assertNull(showcase())
        assertEquals(true, runBlocking { preferences.preferenceFlow(PreferenceKeys.epaperOnboardingFinished).first() })

        visit()
        // A condition that is never true spends the full wait, so a showcase added late would have
        // time to appear before the absence is asserted.
        waitFor { false }
        assertNull(showcase())
    }

    @Test
    fun leavingTheTabRemovesTheCoachMarks() {
        // The ePaper flag on, as the developer settings switch it (the store first seeds a missing flag with false).
        val flags = GlobalContext.get().get<FeatureFlagsStore>()
        // createFlag is repeated on each poll until the store's state flow reads the flag as true.
        waitFor { runBlocking { flags.createFlag(FeatureFlagKeys.epaperFlag, true) }; flags.epaperFlag.value }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.binding.bottomNavigation as BottomNavigationView
        val mainContent = main.findViewById<ViewGroup>(android.R.id.content)
        // The test waits until the ePaper tab is in the bottom menu before selecting it.
        waitFor { tabs.menu.findItem(R.id.epaperFragment) != null }
        tabs.selectedItemId = R.id.epaperFragment
        waitFor { showcase(mainContent) != null }
        assertNotNull(showcase(mainContent))

        // Switching to the start tab must remove the overlay from the main activity's content
        // view.
        tabs.selectedItemId = R.id.startFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(showcase(mainContent))
    }
}
