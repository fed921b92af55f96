/*
 * Checks, with Firebase Analytics replaced by a recording shadow, that analytics follows the
 * stored Google Analytics consent and that page and registration tracking pass the expected names
 * and parameters to Firebase. Work launched in the test's scope runs off the main thread, so the
 * assertions first poll until the recording shows the call.
 */
package app.analytics3

import android.os.Looper
import app.analytics2.TrackingCommand
import app.analytics2.TrackingEvent
import app.di8.StatusSource
import com.google.firebase.FirebaseApp
import consent.ConsentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferencesManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class AnalyticsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Every tracker that reads the user id gets user-7, which the user-property assertion expects.
     */
    private val userId = object : StatusSource {
        override fun observeStatus() = flowOf("user-7")
    }

    @Before
    fun setUp() {
        RecordingFirebaseAnalytics.reset()
        FirebaseApp.initializeApp(context)
    }

    @After
    fun tearDown() = scope.cancel()

    /**
     * Polls up to 300 times, draining the main looper and sleeping 10 ms each round, so for about
     * three seconds. On timeout it returns silently and leaves the failure to the next assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun analyticsFollowsTheGoogleAnalyticsConsent() {
        val preferences = PreferencesManager(context)
        // The consent is written as false before the initializer exists, so its first reading
        // already sees the refusal.
        runBlocking { preferences.setPreference(ConsentType.GOOGLE_ANALYTICS.key, false) }

        AnalyticsInitializer(scope, preferences, userId)
        waitFor { RecordingFirebaseAnalytics.collectionEnabled != null }
        assertEquals(false, RecordingFirebaseAnalytics.collectionEnabled)
        // The consent is also mirrored as the default event parameter consent_ga, 0 when refused
        // and 1 when granted.
        assertEquals(0, RecordingFirebaseAnalytics.defaultParameters?.getInt("consent_ga"))

        runBlocking { preferences.setPreference(ConsentType.GOOGLE_ANALYTICS.key, true) }
        // This waits for true rather than non-null, because the first reading already set the
        // value to false.
        waitFor { RecordingFirebaseAnalytics.collectionEnabled == true }
        assertEquals(true, RecordingFirebaseAnalytics.collectionEnabled)
        assertEquals(1, RecordingFirebaseAnalytics.defaultParameters?.getInt("consent_ga"))
    }

    @Test
    fun pageTrackingSetsTheUserParameterAndEventsCarryTheirParameters() {
        val logger = WebAnalyticsLogger(scope, userId)
        val event = Json.decodeFromString(
            TrackingEvent.serializer(),
            """{"command":"setUserParam","name":"reader_id","params":{}}"""
        )
        assertEquals(TrackingCommand.SET_USER_PARAM, event.command)
        runBlocking { logger.trackNonFirebaseEvent(event) }
        assertEquals("user-7", RecordingFirebaseAnalytics.userProperties["reader_id"])

        RegistrationTracker().trackRegistration("mail", "email", isSignUp = true)
        // single() also asserts that the registration logged exactly one event.
        val (name, params) = RecordingFirebaseAnalytics.events.single()
        assertEquals("sign_up", name)
        assertEquals("click", params?.getString("eventAction"))
        assertEquals("registrieren_auswahlscreen", params?.getString("eventCategory"))
        assertEquals("mail", params?.getString("eventLabel"))
        assertEquals("email", params?.getString("method"))
    }
}
