/*
 * Keeps review-prompt state in the default preferences and starts the Play review flow. On
 * construction it compares the app version with the stored one. On a major or minor change it
 * stores the new version and clears the session count and the last-review timestamp.
 * attemptIncrement raises the stored session count, and NavReviewListener reads that count
 * together with the in-memory sessionCount before calling requestReview.
 */
package app.review

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.config.ApiClient
import com.google.android.play.core.review.ReviewManager
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import logging.Logger

class ReviewPrompter(
    val context: Context,
    val manager: ReviewManager,
    apiClient: ApiClient
) {
    init {
        val currentVersion = apiClient.version
        val currentReviewedVersion = currentVersion
            .split(".")
        // The version must have exactly three dot-separated parts, such as "2.4.1"; otherwise
        // construction throws IllegalArgumentException.
        require(currentReviewedVersion.size == 3) {
            "The format of the version changed. Please adapt the code according to the new version format."
        }
        // A fresh install has no stored value, so the default "0.0.0" differs from any real
        // version and counts as a first start.
        val latestAppVersion = context.preferences().getString(
            "app_stored_version", "0.0.0"
        )!!.split(".")
        // A new major or minor version resets the review counters.
        val isFirstStart = (currentReviewedVersion[0] != latestAppVersion[0]) ||
                (currentReviewedVersion[1] != latestAppVersion[1])
        // For example, a stored "2.4.0" with a current "2.4.7" keeps the counters, while a current
        // "2.5.0" stores the new version and resets the counters.
        if (isFirstStart) {
            context.preferences().edit {
                putString("app_stored_version", currentVersion)
                // Calling commit inside the block writes synchronously; the edit helper then also
                // applies the same editor.
                commit()
            }
        }
        if (isFirstStart) {
            context.preferences().edit {
                remove("session_count")
                remove("app_previewed_timestamp")
                commit()
            }
        }
    }

    /**
     * The counter is not persisted and starts at 0 for each instance; NavReviewListener requires
     * it to be at least 2.
     */
    var sessionCount: Int = 0

    fun requestReview(activity: Activity) {
        Logger.info(
            "Starting App-Review process."
        )
        // The flow runs asynchronously; ReviewCompleteListener receives its result along with this
        // prompter and the activity.
        val reviewInfoTask = manager.requestReviewFlow()
        reviewInfoTask.addOnCompleteListener(ReviewCompleteListener(this, activity))
    }

    /**
     * Counts a session once the app was in the foreground for at least [MINIMUM_DELAY].
     */
    fun attemptIncrement(foregroundDuration: Duration) {
        // For example, 59 seconds in the foreground adds nothing and one minute adds one session.
        // Without commit, the edit helper applies the change asynchronously.
        if (foregroundDuration >= MINIMUM_DELAY) {
            context.preferences().edit {
                putInt("session_count", context.preferences().getInt("session_count", 0) + 1)
            }
        }
    }

    companion object {
        val MINIMUM_DELAY = 1.minutes

        /**
         * NavReviewListener uses this as the time that must have passed since the last stored
         * crash.
         */
        val MAXIMUM_DELAY = 3.days
    }
}

/** The app's default preferences, where the review counters and the last crash are kept. */
internal fun Context.preferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
