/*
 * Checks that the crash handler writes the crash time into default shared preferences and then
 * passes the same throwable on to the handler it wraps.
 */
package app.crash

import android.content.Context
import androidx.preference.PreferenceManager
import de.dorvonor.oneplatform.App
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    @Test
    fun aCrashIsRecordedAndHandedOnToThePreviousHandler() {
        val app = App()
        // attach is not public, so it is invoked by reflection to give the new App a base context
        // before it is used as a Context.
        android.app.Application::class.java.getDeclaredMethod("attach", Context::class.java)
            .apply { isAccessible = true }.invoke(app, RuntimeEnvironment.getApplication())
        var handedOn: Throwable? = null
        val crash = RuntimeException("boom")
        val before = System.currentTimeMillis()

        CrashHandler(app) { _, e -> handedOn = e }.uncaughtException(Thread.currentThread(), crash)

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("latest_crash", 0) >= before)
        assertSame(crash, handedOn)
    }
}
