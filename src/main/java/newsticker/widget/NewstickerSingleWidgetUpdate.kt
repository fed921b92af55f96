/*
 * Builds the whole RemoteViews of one single-style newsticker widget and hands it to the
 * AppWidgetManager in one call, so each call replaces everything the widget showed before. The
 * header gets its padding and title, and exactly one of three states is made visible. Every news
 * item becomes a one-line row without an image in the flipper's collection. The flipper rows, the
 * reload button and the offline views are then wired to broadcasts to
 * NewstickerSingleAppWidgetProvider that carry the widget id. All these PendingIntents use request
 * code 1 and are told apart only by their action and data.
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
import androidx.core.widget.RemoteViewsCompat
import news.NewsItem
import de.dorvonor.np.R
import logging.Logger

/**
 * news is null when there is no feed yet, and updating then picks the spinner over the
 * placeholder. For example, updating false with an empty list shows the empty flipper, not the
 * placeholder.
 */
fun updateSingleWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, news: List<NewsItem>?, updating: Boolean) {
    // Get the layout for the App Widget and attach an on-click listener
    // to the button
    val views = RemoteViews(context.packageName, R.layout.newsticker_app_widget_single)

    Logger.info("updateAppWidgetSingle. appWidgetId: $appWidgetId, news: $news")
    val title = context.getString(R.string.app_widget_newsticker)
    views.setTextViewText(R.id.text_title, title)

    // The offline image is always hidden in this layout.
    views.setViewVisibility(R.id.widget_offline_image, View.GONE)
    // The three states are exclusive: spinner when updating with no data, placeholder when idle
    // with no data, list whenever news is non-null, even if empty.
    views.setViewVisibility(R.id.appwidget_loading, if (updating && news == null) View.VISIBLE else View.GONE)
    views.setViewVisibility(R.id.widget_no_data_placeholder, if (!updating && news == null) View.VISIBLE else View.GONE)
    views.setViewVisibility(R.id.slide_view_flipper_single, if (news != null) View.VISIBLE else View.GONE)

    // getDimension gives pixels as a float and toInt drops the fraction, so 12.75 px becomes 12;
    // the left and right sides get the larger padding, top and bottom the small one.
    val marginLR = context.resources.getDimension(R.dimen.appwidget_padding).toInt()
    val marginTB = context.resources.getDimension(R.dimen.appwidget_padding_small).toInt()
    views.setViewPadding(R.id.newsticker_header, marginLR, marginTB, marginLR, marginTB)

    // This overwrites the title set just above, so the visible title is the app name, a space and
    // the widget name.
    val widgetTitle = context.resources.getString(R.string.app_name) + " " + context.resources.getString(R.string.app_widget_newsticker)

    views.setTextViewText(R.id.text_title, widgetTitle)

    // Stays empty when news is null or empty, so the flipper's adapter then gets no rows at all.
    val builder = RemoteViewsCompat.RemoteCollectionItems.Builder()

    news?.forEachIndexed { index, item ->
        val itemView = RemoteViews(context.packageName, R.layout.newsticker_app_widget_item)
        // The item is bound first, so the padding, line limit and hidden image set below win over
        // whatever the binding put on the same views.
        item.bindWidgetItem(context, itemView)

        val marginLR = context.resources.getDimension(R.dimen.appwidget_padding).toInt()
        val marginTB = context.resources.getDimension(R.dimen.appwidget_padding_small).toInt()
        itemView.setViewPadding(R.id.newsticker_item, marginLR, marginTB, marginLR, marginTB)
        // Items here show one title line and no image.
        itemView.setInt(R.id.item_title, "setMaxLines", 1)
        itemView.setViewVisibility(R.id.item_image, View.GONE)

        // Stable ids are list positions, so item 0 is always the first news entry of the current
        // list.
        builder.addItem(index.toLong(), itemView)
    }

    // Attaches the rows to the flipper of this widget id only; every update sends the complete
    // list again, since the builder is new on each call.
    RemoteViewsCompat.setRemoteAdapter(context, views, appWidgetId, R.id.slide_view_flipper_single, builder.build())

    // Mutable is needed because the collection fills each item's click extras into this template.
    val clickFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
    val intentSingle = Intent(context, NewstickerSingleAppWidgetProvider::class.java).apply {
        action = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.CLICK_ACTION"
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Putting the intent's own URI into its data makes intents for different widget ids
        // distinct, so one shared request code does not let FLAG_UPDATE_CURRENT overwrite another
        // widget's PendingIntent.
        data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
    }

    // A click on a flipper row fires this template, merged with whatever fill-in intent the row
    // carries.
    views.setPendingIntentTemplate(
        R.id.slide_view_flipper_single,
        PendingIntent.getBroadcast(
            context,
            1,
            intentSingle,
            clickFlags or PendingIntent.FLAG_UPDATE_CURRENT,
        ),
    )

    val updateFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0

    val updateIntent = Intent(context, NewstickerSingleAppWidgetProvider::class.java).apply {
        action = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_SINGLE"
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
    }

    views.setOnClickPendingIntent(
        R.id.image_reload,
        PendingIntent.getBroadcast(
            context,
            1,
            updateIntent,
            updateFlags or PendingIntent.FLAG_UPDATE_CURRENT,
        ),
    )

    // Each of the three offline views gets its own PendingIntent, all carrying the same action and
    // widget id.
    listOf(
        R.id.widget_offline_image,
        R.id.widget_offline_title,
        R.id.widget_offline_text,
    ).forEach {
        val clickFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val intent = Intent(context, NewstickerSingleAppWidgetProvider::class.java).apply {
            action = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_CLICK_OFFLINE"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
        }

        // The three intents match in action, data and target, so with the same request code the
        // system hands back one PendingIntent for all three views.
        views.setOnClickPendingIntent(
            it,
            PendingIntent.getBroadcast(
                context,
                1,
                intent,
                clickFlags or PendingIntent.FLAG_UPDATE_CURRENT,
            ),
        )
    }

    // Instruct the widget manager to update the widget
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
