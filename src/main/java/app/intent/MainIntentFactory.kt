/*
 * Builds explicit intents that name the main activity by class, so only that activity receives
 * them and no chooser of other apps appears. The factory is also registered as a Koin single.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.koin.dsl.module

/**
 * The app's IntentFactory: both intents open the main screen, which navigates to the uri's
 * destination (view) or receives the uri as shared text (share).
 */
class MainIntentFactory : IntentFactory {

    override fun createViewIntent(context: Context, uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri).setClassName(context, MAIN_ACTIVITY)

    /**
     * The uri travels as an EXTRA_TEXT string, not as the intent's data.
     */
    override fun createShareIntent(context: Context, uri: Uri): Intent =
        Intent(Intent.ACTION_SEND)
            .setClassName(context, MAIN_ACTIVITY)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, uri.toString())

    companion object {
        private const val MAIN_ACTIVITY = "de.dorvonor.oneplatform.features.main.MainActivity"

        /** The entry's definition: the intents (the app's uris come with the widgets' module). */
        val module = module {
            // Single, so every injection of IntentFactory shares one instance.
            single<IntentFactory> { MainIntentFactory() }
        }
    }
}
