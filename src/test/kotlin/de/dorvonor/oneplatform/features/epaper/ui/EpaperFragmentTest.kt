package de.dorvonor.oneplatform.features.epaper.ui

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import de.dorvonor.np.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceKeys
import preferences.PreferencesManager
import ui.actions.ShowcaseMessageView
import ui.actions.ShowcaseView

@RunWith(RobolectricTestRunner::class)
class EpaperFragmentTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val preferences = PreferencesManager(activity)

    @Before
    fun setUp() {
        startKoin { modules(module { single { preferences } }) }
    }

    @After
    fun tearDown() = stopKoin()

    private val content get() = activity.findViewById<ViewGroup>(android.R.id.content)

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun showcase() =
        (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ShowcaseView>().firstOrNull()

    private fun visit() {
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, EpaperFragment())
            .commitNow()
    }

    private fun shownPage(view: ShowcaseView): String {
        val message = view.getChildAt(view.childCount - 1) as ShowcaseMessageView
        return message.findViewById<TextView>(R.id.page).text.toString()
    }

    @Test
    fun firstVisitShowsTheCoachMarksPageByPageAndASecondVisitNone() {
        visit()
        waitFor { showcase() != null }
        val coachMarks = showcase()!!
        assertEquals("Seite 1 von 2", shownPage(coachMarks))

        coachMarks.getChildAt(coachMarks.childCount - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Seite 2 von 2", shownPage(coachMarks))

        coachMarks.getChildAt(coachMarks.childCount - 1).performClick()
        waitFor { showcase() == null && runBlocking { preferences.preferenceFlow(PreferenceKeys.epaperOnboardingFinished).first() } }
        assertNull(showcase())
        assertEquals(true, runBlocking { preferences.preferenceFlow(PreferenceKeys.epaperOnboardingFinished).first() })

        visit()
        waitFor { false }
        assertNull(showcase())
    }
}
