/*
 * Fills one newsticker row of a widget's RemoteViews from a NewsItem: text, timestamp, plus badge,
 * title, image and click extra. Items with a freeUntil instant get a badge and indented text.
 * While that instant has not passed, the title shows a free-until time in the secondary color. An
 * image file is exposed through a FileProvider URI, and read access goes to every home-screen app.
 * The fill-in intent carries the item URL under the key that NewstickerWidgetProvider reads.
 */
package newsticker.widget

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.FileProvider
import app.config.ApiClient
import de.dorvonor.np.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.time.Duration
import kotlin.time.DurationUnit
import news.NewsItem
import org.koin.core.context.GlobalContext

fun NewsItem.bindWidgetItem(context: Context, views: RemoteViews) {
    // Bind newsticker text
    val itemText = text
    views.setTextViewText(R.id.item_text, itemText)

    val timestamp = with(Duration) {
        // Retrieve the newsticker item date.
        val diff = (System.currentTimeMillis() - published.toEpochMilli()).milliseconds
        // Whole hours elapsed. For example, an item published 45 minutes ago gives 0 and shows "45
        // minutes", while one published 3 hours ago gives 3 and shows its clock time.
        val diffHour = diff.toLong(DurationUnit.HOURS)
        if (diffHour < 1) {
            // Clamps to at least 1, so an item 20 seconds old, or with a publish time in the
            // future, shows 1 minute rather than 0 or a negative count.
            val minutes = diff.inWholeMinutes.toInt().takeIf { it >= 1 } ?: 1
            context.resources.getQuantityString(
                R.plurals.app_widget_time_before_minutes,
                minutes,
                minutes
            )
        } else {
            // Only the time of day in the device zone, so an item a day or more old shows no date.
            val dateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
                .withZone(ZoneId.systemDefault())

            context.getString(
                R.string.app_widget_time_hour,
                published.run(dateTimeFormatter::format)
            )
        }
    }
    views.setTextViewText(R.id.item_time, timestamp)

    // Free until
    fun getTime(instant: Instant) = DateTimeFormatter.ofPattern("HH:mm")
        .withZone(ZoneId.systemDefault())
        .format(instant)

    // Any non-null freeUntil marks a plus item, whether or not that instant has passed.
    val isPlusSubscription = freeUntil != null
    if (isPlusSubscription) {
        // Overwrites the text bound at the top with a copy indented by five spaces.
        views.setTextViewText(R.id.item_text, " ".repeat(5) + itemText)
        // An instant equal to now still counts as free. Free items get the secondary badge, and
        // expired ones the primary badge.
        if (freeUntil!! >= Instant.now())
        {
            views.setViewVisibility(R.id.item_plus_symbol_color_secondary, View.VISIBLE)
            views.setViewVisibility(R.id.item_plus_symbol_color_primary, View.GONE)
        } else {
            views.setViewVisibility(R.id.item_plus_symbol_color_primary, View.VISIBLE)
            views.setViewVisibility(R.id.item_plus_symbol_color_secondary, View.GONE)
        }
        views.setViewVisibility(R.id.item_plus_white_background, View.VISIBLE)
    }
    else {
        // All three badge views are set to GONE explicitly rather than left to the layout's
        // defaults.
        views.setViewVisibility(R.id.item_plus_symbol_color_secondary, View.GONE)
        views.setViewVisibility(R.id.item_plus_symbol_color_primary, View.GONE)
        views.setViewVisibility(R.id.item_plus_white_background, View.GONE)
    }

    // Set item title: either use the title of the item or set a free until message
    if (isPlusSubscription && freeUntil!! >= Instant.now()) {
        // Formats freeUntil as HH:mm in the device zone, e.g. 18:30.
        val freeUntilText = freeUntil!!.run(::getTime)
        views.setTextViewText(
            R.id.item_title,
            context.getString(R.string.app_widget_free_until, freeUntilText)
        )
        views.setTextColor(
            R.id.item_title,
            context.getColor(R.color.colorSecondary)
        )
    } else {
        views.setTextViewText(R.id.item_title, title)
        views.setTextColor(
            R.id.item_title,
            context.getColor(R.color.colorPrimary)
        )
    }

    // Retrieve image if any
    val imageFile = image
    if (imageFile != null) {
        // The URI authority is the application id plus ".widgetfileprovider". getUriForFile throws
        // if no provider with that authority covers the file's path.
        val apiClient = GlobalContext.get().get<ApiClient>()

        val imageUri = FileProvider.getUriForFile(
            context,
            apiClient.applicationId + ".widgetfileprovider",
            imageFile
        )
        // Grant permissions
        val launcherIntent = Intent(Intent.ACTION_MAIN)
        launcherIntent.addCategory(Intent.CATEGORY_HOME)
        // Lists every activity that handles the home intent, which covers the launchers that may
        // host the widget.
        val resolvedInfoList = context.packageManager.queryIntentActivities(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolvedInfo in resolvedInfoList) {
            // Each launcher gets read access to the content URI so it can load the image it
            // displays.
            context.grantUriPermission(resolvedInfo.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        views.setImageViewUri(R.id.item_image, imageUri)
        views.setViewVisibility(R.id.item_image, View.VISIBLE)
    } else {
        // Shows the placeholder drawable without changing the image view's visibility.
        views.setImageViewResource(R.id.item_image, R.drawable.widget_placeholder)
    }
    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Calls setClipToOutline on the image view through RemoteViews so it is clipped to its
            // background outline.
            views.setBoolean(R.id.item_image, "setClipToOutline", true)
        } else {
            throw IllegalArgumentException("setClipToOutline is only available on SDK 31 and higher")
        }
    }

    // Restore url to inform the widget what is the item URL
    val intent = Intent()
    intent.putExtra("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.EXTRA_URL", url)
    // All three views share this fill-in, so a click on the image, title or text merges the same
    // URL extra into the row's click intent.
    views.setOnClickFillInIntent(R.id.item_image, intent)
    views.setOnClickFillInIntent(R.id.item_title, intent)
    views.setOnClickFillInIntent(R.id.item_text, intent)
}
