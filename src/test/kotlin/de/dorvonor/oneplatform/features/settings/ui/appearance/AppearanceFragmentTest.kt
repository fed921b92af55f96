/*
 * Checks that choosing Night in AppearanceFragment stores the mode and applies it to
 * AppCompatDelegate only through the main looper, and that Initializer.init applies a stored mode
 * at start. Each test starts the app, and afterwards resets the process-wide default night mode so
 * that later tests begin from follow-system. Waits combine polling the store with idling the main
 * looper, and the order of those waits is what shows where the mode gets applied.
 */
package de.dorvonor.oneplatform.features.settings.ui.appearance

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import app.settings.AppearanceMode
import app.settings.config.Initializer
import app.settings2.SettingsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import de.dorvonor.np.R
import de.dorvonor.oneplatform.AppTestStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppearanceFragmentTest {

    @Before
    fun setUp() {
        // A night-mode change recreates every live AppCompat activity; those other tests left behind
        // belong to their own (finished) environments.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        AppTestStart.startApp()
    }

    @After
    fun tearDown() {
        AppTestStart.stopApp()
        // The default night mode is static for the process, so it is reset here or it would carry
        // into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Polls the condition for at most 10 seconds, idling the main looper and sleeping 5 ms each
     * round.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun choosingNightAppliesNightModeOnTheMainThread() {
        // As App.onCreate does: the stored mode is applied and followed from then on.
        GlobalContext.get().get<Initializer>().init()
        // A fresh store holds follow-system, so nothing changes yet.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AppearanceFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val list = screen.preferenceScreen.getPreference(0) as ListPreference

        // What the list's dialog does when Night is picked.
        if (list.callChangeListener("NIGHT")) list.value = "NIGHT"
        // Applied on the main thread (it recreates the activities): once stored, it waits for the main looper.
        val store = GlobalContext.get().get<SettingsStore>()
        val end = System.currentTimeMillis() + 10_000
        // This loop deliberately does not idle the main looper, so the store can fill while
        // anything posted to that looper stays pending.
        while (runBlocking { store.appearanceModeFlow.first() } != AppearanceMode.NIGHT && System.currentTimeMillis() < end) Thread.sleep(5)
        // After half a second with the main looper still not run, the mode must be unchanged,
        // which shows that applying it waits for the main looper.
        Thread.sleep(500)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // Only now is the main looper idled, which lets the posted apply run.
        until { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        until { list.summary == activity.getString(R.string.settings_appearance_night) }
        assertEquals(activity.getString(R.string.settings_appearance_night), list.summary)

        // A restart: App.onCreate's initializer applies the stored mode before anything shows.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        GlobalContext.get().get<Initializer>().init()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
