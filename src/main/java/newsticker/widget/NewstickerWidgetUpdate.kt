/*
 * Renders the list widget into RemoteViews. It chooses which of spinner, placeholder and list are
 * visible and fills the list with one item view per news entry. It also wires click, reload and
 * offline broadcasts back to the list provider, then pushes the result to AppWidgetManager.
 * updateAppWidgetListDefault starts each render from a fresh widget layout.
 */
package newsticker.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import de.dorvonor.np.R
import logging.Logger
import androidx.core.widget.RemoteViewsCompat
import news.NewsItem

/**
 * Null news online shows only the spinner, null news offline only the placeholder, and any
 * non-null list, even an empty one, shows the list.
 */
fun updateAppWidgetList(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, news: List<NewsItem>?, isOnline: Boolean, remoteView: RemoteViews) {
    Logger.info("updateAppWidgetList. appWidgetId: $appWidgetId, news: $news")

    remoteView.setViewVisibility(R.id.appwidget_loading, if (isOnline && news == null) View.VISIBLE else View.GONE)
    remoteView.setViewVisibility(R.id.widget_no_data_placeholder, if (!isOnline && news == null) View.VISIBLE else View.GONE)
    remoteView.setViewVisibility(R.id.appwidget_list, if (news != null) View.VISIBLE else View.GONE)
    remoteView.setTextViewText(R.id.text_title, context.resources.getString(R.string.app_name) + " " + context.resources.getString(R.string.app_widget_newsticker))
    // Item ids are list positions, so the first entry gets 0 and the third gets 2.
    val remoteViewFactory = RemoteViewsCompat.RemoteCollectionItems.Builder()
    if (news != null) {
        for ((index, newsItem) in news.withIndex()) {
            val widgetItemRemoteView = RemoteViews(context.packageName, R.layout.newsticker_app_widget_item)
            newsItem.bindWidgetItem(context, widgetItemRemoteView)
            remoteViewFactory.addItem(index.toLong(), widgetItemRemoteView)
        }
    }
    // attach the collected item views to the list
    RemoteViewsCompat.setRemoteAdapter(context, remoteView, appWidgetId, R.id.appwidget_list, remoteViewFactory.build())

    // From Android 12 a PendingIntent must declare its mutability; the list template has to be
    // mutable so item fill-in intents can be merged into it.
    val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE
    } else {
        0
    }
    val clickIntent = Intent(context, NewstickerListAppWidgetProvider::class.java).apply {
        action = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.CLICK_ACTION"
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Encoding the intent into its own data URI makes intents for different widget ids
        // unequal, since intent equality ignores extras; otherwise all widgets would share one
        // request-code-1 PendingIntent whose id FLAG_UPDATE_CURRENT overwrites.
        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
    }
    val clickPendingIntent: PendingIntent = PendingIntent.getBroadcast(context, 1, clickIntent, pendingIntentFlags)
    // Item clicks come back as CLICK_ACTION broadcasts carrying this widget id.
    remoteView.setPendingIntentTemplate(R.id.appwidget_list, clickPendingIntent)

    val pendingIntentFlagsNews = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE
    } else {
        0
    }
    val intentReload = Intent(context, NewstickerListAppWidgetProvider::class.java).apply {
        action = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_LIST"
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
    }
    val pendingIntentReload: PendingIntent = PendingIntent.getBroadcast(context, 1, intentReload, pendingIntentFlagsNews)
    // The reload button sends the broadcast that the provider answers with a loading render and a
    // worker enqueue.
    remoteView.setOnClickPendingIntent(R.id.image_reload, pendingIntentReload)

    val offlineIds = listOf(R.id.widget_offline_image, R.id.widget_offline_title, R.id.widget_offline_text)
    // All three offline views fire the same ACTION_CLICK_OFFLINE broadcast for this widget.
    for (offlineId in offlineIds) {
        val pendingIntentFlagsNewsOpen = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }
        val intentOfflineDialog = Intent(context, NewstickerListAppWidgetProvider::class.java).apply {
            action = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_CLICK_OFFLINE"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
        }
        val pendingIntentOfflineDialog: PendingIntent = PendingIntent.getBroadcast(context, 1, intentOfflineDialog, pendingIntentFlagsNewsOpen)
        remoteView.setOnClickPendingIntent(offlineId, pendingIntentOfflineDialog)
    }

    // Replaces the widget's whole view state with this RemoteViews.
    appWidgetManager.updateAppWidget(appWidgetId, remoteView)
}

fun updateAppWidgetListDefault(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, news: List<NewsItem>?, isOnline: Boolean) {
    // Every view starts at its layout default, so visibility set on an earlier RemoteViews is not
    // carried over.
    val views = RemoteViews(context.packageName, R.layout.newsticker_app_widget)
    updateAppWidgetList(context, appWidgetManager, appWidgetId, news, isOnline, views)
}
