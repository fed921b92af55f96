/*
 * Draws the thumbnail widget in two steps. refreshThumbnails inflates a fresh layout and passes it
 * to showThumbnails, which sets the visible state, fills the flipper and wires every button before
 * pushing the views to the AppWidgetManager. Every broadcast goes through broadcast, so all
 * actions share one prefix, one request code and the widget id.
 */
package newsticker.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.core.widget.RemoteViewsCompat
import de.dorvonor.np.R
import news.NewsItem

/**
 * Draws the thumbnail widget: one slide per item in the flipper, arrows that step it forward and
 * back, reload, and the offline image that opens the ticker. With no feed it shows the loading
 * state when new data is on its way, else the placeholder.
 */
object ThumbnailWidgetUpdater {

    fun refreshThumbnails(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, rssFeed: List<NewsItem>?, isNewData: Boolean) {
        val views = RemoteViews(context.packageName, R.layout.newsticker_app_widget_thumbnail)
        showThumbnails(context, appWidgetManager, appWidgetId, rssFeed, isNewData, views)
    }

    /**
     * Works on the views the caller passes, so settings already made on them stay unless they are
     * overwritten here. A non-null rssFeed shows the flipper even when it is empty, and isNewData
     * only matters when rssFeed is null.
     */
    fun showThumbnails(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, rssFeed: List<NewsItem>?, isNewData: Boolean, views: RemoteViews) {
        views.setViewVisibility(R.id.appwidget_loading, if (isNewData && rssFeed == null) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.widget_no_data_placeholder, if (!isNewData && rssFeed == null) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.slide_view_flipper, if (rssFeed != null) View.VISIBLE else View.GONE)

        val items = RemoteViewsCompat.RemoteCollectionItems.Builder()
        rssFeed?.forEachIndexed { index, item ->
            val itemView = RemoteViews(context.packageName, R.layout.newsticker_app_widget_item)
            item.bindWidgetItem(context, itemView)
            // Row ids are list positions, so the first item always has id 0.
            items.addItem(index.toLong(), itemView)
        }
        RemoteViewsCompat.setRemoteAdapter(context, views, appWidgetId, R.id.slide_view_flipper, items.build())

        views.setPendingIntentTemplate(R.id.slide_view_flipper, broadcast(context, appWidgetId, "CLICK_ACTION"))
        views.setOnClickPendingIntent(R.id.image_to_right, broadcast(context, appWidgetId, "ACTION_THUMBNAIL_FORWARD"))
        views.setOnClickPendingIntent(R.id.image_to_left, broadcast(context, appWidgetId, "ACTION_THUMBNAIL_BACK"))
        views.setOnClickPendingIntent(R.id.image_reload, broadcast(context, appWidgetId, "ACTION_UPDATE_THUMBNAIL"))
        views.setOnClickPendingIntent(R.id.widget_offline_image, broadcast(context, appWidgetId, "ACTION_CLICK_OFFLINE"))

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    // Mutable, so the item template can take each item's fill-in extras; the intent's own URI as
    // its data keeps the intents of different widgets apart.
    private fun broadcast(context: Context, appWidgetId: Int, action: String): PendingIntent {
        val intent = Intent(context, NewstickerThumbnailAppWidgetProvider::class.java).apply {
            // The short name is appended to the shared prefix, so "CLICK_ACTION" gives the same
            // action string the single widget uses, though it is sent to a different provider
            // class.
            this.action = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.$action"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
        }
        // FLAG_UPDATE_CURRENT puts the latest extras into a matching PendingIntent instead of
        // keeping the old ones.
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }
}
