/*
 * Handles broadcasts for newsticker widgets. An offline click opens the ticker screen, an item
 * click opens the item's content URI, and any other action goes to the standard AppWidgetProvider
 * dispatch. The collaborators used for clicks are resolved lazily through Koin, so none is looked
 * up until first use. The item URL comes from the extra that bindWidgetItem writes into each row's
 * fill-in intent under the same key string as EXTRA_URL.
 */
package newsticker.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.connectivity.NetworkConnectivityUseCase
import app.featureflags.UriFactory
import app.analytics3.ActivityIntentProvider
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Base implementation for a [widget provider for the newsticker][AppWidgetProvider].
 */
abstract class NewstickerWidgetProvider : AppWidgetProvider(), KoinComponent {
    
    private val intentFactory: ActivityIntentProvider by lazy {
        get()
    }
    private val urlRepository: UriFactory by lazy {
        get()
    }

    val widgetData: NetworkConnectivityUseCase by lazy {
        get()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // INVALID_APPWIDGET_ID is the fallback when the extra is absent; the id is only logged.
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val action = intent.action
        Logger.log("onReceive ${this::class} : appWidgetId: $widgetId. action: $action")
        // A null action matches neither constant and falls through to the base handler.
        when (intent.action) {
            ACTION_CLICK_OFFLINE -> {
                // Build the intent
                val uri = Uri.Builder()
                    .scheme("app").authority("ticker").build()
                val appIntent = intentFactory.createIntent(context, uri)
                // NEW_TASK is required because startActivity is called from a receiver context,
                // not an Activity; CLEAR_TASK makes the target screen the only one in that task.
                appIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(appIntent)
            }
            CLICK_ACTION -> {
                // A click without the URL extra passes an empty string to buildContentUri instead
                // of failing here.
                val stringExtra = intent.getStringExtra(EXTRA_URL) ?: ""
                val uri = urlRepository.buildContentUri(stringExtra, null)
                val appIntent = intentFactory.createIntent(context, uri)
                appIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(appIntent)
            }
            else -> {
                // Lets AppWidgetProvider route update, delete and other widget broadcasts to its
                // callbacks.
                super.onReceive(context, intent)
            }
        }
    }

    companion object {
        private const val CLICK_ACTION = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.CLICK_ACTION"
        private const val ACTION_CLICK_OFFLINE = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_CLICK_OFFLINE"
        /**
         * bindWidgetItem writes its fill-in extra under this same literal, so the two strings must
         * stay identical.
         */
        private const val EXTRA_URL = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.EXTRA_URL"
    }
}
