/*
 * Abstracts building view and share intents for a URI from an Android context.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.net.Uri

interface IntentFactory {
    fun createViewIntent(context: Context, uri: Uri): Intent
    fun createShareIntent(context: Context, uri: Uri): Intent
}
