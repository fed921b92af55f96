/*
 * Abstraction for building a PendingIntent from a Context on demand.
 */
package app.podcast.service

import android.app.PendingIntent
import android.content.Context

interface PendingIntentProvider {
    fun createPendingIntent(context: Context): PendingIntent
}
