/*
 * Starts from the package's launch intent, or a bare Intent when there is none, and replaces its
 * action with VIEW and its data with the uri.
 */
package app.analytics3

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Intents that open an app URI (app://…) in the app's launcher activity. */
class ActivityIntentProvider {
    fun createIntent(context: Context, uri: Uri): Intent =
        (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
            .setAction(Intent.ACTION_VIEW)
            .setData(uri)
}
