package app.analytics3

import app.analytics2.TrackingEvent
import kotlinx.coroutines.flow.first

class AnalyticsTrackingEventJob(
    private val handler: WebAnalyticsLogger,
    private val event: TrackingEvent,
) {
    suspend fun run() {
        val analyticsDispatcher = handler.firebaseAnalytics
        val screenName = event.name
        // Suspends until the user id flow emits once; later changes to the user id are
        // not sent.
        val userId: String = handler.repository.observeStatus().first()
        // The event name is used as the user property name, with the user id as its value.
        analyticsDispatcher.setUserProperty(screenName, userId)
    }
}
