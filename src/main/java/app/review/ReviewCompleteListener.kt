/*
 * Runs when the Play review-info request finishes. On failure it only logs and stores nothing, so
 * a later attempt can ask again. On success it starts the review flow and records the current time
 * in the prompter's preferences.
 */
package app.review

import android.app.Activity
import androidx.core.content.edit
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import logging.Logger

/**
 * Launches the review flow once Play has answered the request, and stores when it was shown so
 * the prompt is not asked for again.
 */
class ReviewCompleteListener(
    private val prompter: ReviewPrompter,
    private val activity: Activity
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (!task.isSuccessful) {
            Logger.error(task.exception, "App review request failed")
            return
        }
        // The task returned by launchReviewFlow is not awaited, so the timestamp is stored whether
        // or not the dialog appeared.
        prompter.manager.launchReviewFlow(activity, task.result)
        prompter.context.preferences().edit {
            putLong("app_previewed_timestamp", System.currentTimeMillis())
        }
    }
}
