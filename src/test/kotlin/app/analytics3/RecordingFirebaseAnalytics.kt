/*
 * Keeps each intercepted Firebase Analytics call in companion fields shared by every shadow
 * instance, so a test can read them without holding the analytics object. These fields outlive a
 * test, so reset must run before each one.
 */
package app.analytics3

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric shadow that records what the app hands to Firebase Analytics (which keeps nothing
 * readable on the device), for tests run with instrumentedPackages = com.google.firebase.analytics.
 */
@Implements(FirebaseAnalytics::class)
class RecordingFirebaseAnalytics {
    companion object {
        /**
         * Kept in call order, one pair per logged event, so a test can assert on exactly what was
         * logged.
         */
        val events = mutableListOf<Pair<String, Bundle?>>()
        val userProperties = mutableMapOf<String, String?>()
        var collectionEnabled: Boolean? = null
        var defaultParameters: Bundle? = null

        fun reset() {
            events.clear(); userProperties.clear(); collectionEnabled = null; defaultParameters = null
        }
    }

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    @Implementation
    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    @Implementation
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    @Implementation
    fun setDefaultEventParameters(parameters: Bundle?) {
        defaultParameters = parameters
    }

    /**
     * The call is accepted and has no effect here, so setting a user id leaves nothing in the
     * recording.
     */
    @Implementation
    fun setUserId(id: String?) {
    }
}
