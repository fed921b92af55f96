/*
 * Checks the in-app prompt against Play's fake manager. Once its conditions hold, visiting
 * destination 42, which is top-level, records the prompt time in default shared preferences, and a
 * second visit leaves that time unchanged. A crash two days earlier keeps the prompt from showing.
 */
package app.review

import android.app.Activity
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.preference.PreferenceManager
import app.config.ApiClient
import app.config.HttpClientConfig
import com.google.android.play.core.review.testing.FakeReviewManager
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
    private val article = NavDestination("fragment").apply { id = 42 }

    /** Three long sessions and two article visits in this one: the prompt's conditions. */
    private fun promptReady(): NavReviewListener {
        val prompter = ReviewPrompter(activity, FakeReviewManager(activity), ApiClient(HttpClientConfig()))
        // The three two-minute sessions leave session_count at 3, as the first test asserts; the
        // ten-second one does not raise it.
        repeat(3) { prompter.attemptIncrement(2.minutes) }
        prompter.attemptIncrement(10.seconds)
        prompter.sessionCount = 2
        return NavReviewListener(AppBarConfiguration(setOf(42)), activity, prompter)
    }

    private fun visitArticle(listener: NavReviewListener) {
        listener.onDestinationChanged(NavController(activity), article, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * 0 means no prompt has been recorded yet.
     */
    private fun promptedAt() = preferences.getLong("app_previewed_timestamp", 0L)

    @Test
    fun promptShowsWhenItsConditionsHoldAndNotASecondTime() {
        val listener = promptReady()
        assertEquals(3, preferences.getInt("session_count", 0))

        visitArticle(listener)
        val first = promptedAt()
        assertNotEquals(0L, first)

        // After this pause, any new recording would differ from the first timestamp by at least 5
        // ms.
        Thread.sleep(5)
        visitArticle(listener)
        assertEquals(first, promptedAt())
    }

    @Test
    fun aCrashTwoDaysAgoKeepsThePromptAway() {
        // The crash time is written with commit, so it is stored before the prompter is built.
        preferences.edit().putLong("latest_crash", System.currentTimeMillis() - 2.days.inWholeMilliseconds).commit()
        val listener = promptReady()

        visitArticle(listener)
        assertEquals(0L, promptedAt())
    }
}
