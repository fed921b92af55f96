/*
 * Drives a home-screen news widget that shows feed thumbnails in a slide flipper and reacts to
 * resizing, deletion and custom intent actions. Each callback builds a fresh RemoteViews from the
 * thumbnail layout, reads the stored feed for the widget id from a repository flow on a background
 * coroutine, and passes both to ThumbnailWidgetUpdater for drawing. WorkManager jobs, tagged
 * "WidgetUpdateWorker-thumbnail", are enqueued on update and cancelled on delete or disable.
 */
package newsticker.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker.Companion.enqueueWidgetUpdater
import widgets.cache.NewsRepository
import widgets.cache.WidgetRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger

class NewstickerThumbnailAppWidgetProvider : NewstickerWidgetProvider() {
	/**
	 * Each dependency is looked up from Koin on first use rather than at construction.
	 */
	private val workManager: WorkManager by lazy { getKoin().get() }
	private val widgetRepository: NewsRepository by lazy { getKoin().get() }
	private val widgetUpdater: WidgetRepository by lazy { getKoin().get() }

	/**
	 * SupervisorJob keeps one failing launch from cancelling the others; the scope is never
	 * cancelled in this class.
	 */
	private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

	private fun createThumbnailViews(context: Context?): RemoteViews {
		return RemoteViews(context?.packageName, R.layout.newsticker_app_widget_thumbnail)
	}

	override fun onAppWidgetOptionsChanged(
			context: Context,
			appWidgetManager: AppWidgetManager,
			appWidgetId: Int,
			newOptions: Bundle?
	) {
		Logger.log("Called method onAppWidgetOptionsChanged on appWidgetId: $appWidgetId")
		val views = createThumbnailViews(context)
		if (newOptions != null) {
			// Reads the widget's max height option; for example 180 shows the logo, arrows and
			// offline image, while 150 or a missing key (read as 0) hides them.
			val isVisible = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) > 150
			val visibility = if (isVisible) View.VISIBLE else View.GONE
			views.setViewVisibility(R.id.image_logo, visibility)
			views.setViewVisibility(R.id.image_to_left, visibility)
			views.setViewVisibility(R.id.image_to_right, visibility)
			views.setViewVisibility(R.id.widget_offline_image, visibility)
		}
		coroutineScope.launch {
			// Takes only the current stored value; isNewData is true exactly when a feed is
			// present.
			val rssFeed = widgetRepository.read(appWidgetId).first()
			ThumbnailWidgetUpdater.showThumbnails(
				context = context,
				appWidgetManager = appWidgetManager,
				appWidgetId = appWidgetId,
				rssFeed = rssFeed,
				isNewData = rssFeed != null,
				views = views
			)
		}
	}

	override fun onDeleted(context: Context, appWidgetIds: IntArray) {
		appWidgetIds.forEach { appWidgetId ->
			workManager.cancelUniqueWork("WidgetUpdateWorker-id-$appWidgetId")
			coroutineScope.launch { widgetUpdater.write(appWidgetId, emptyList()) }
		}
	}

	override fun onDisabled(context: Context) {
		// Runs when the last instance is removed, so all thumbnail work is cancelled by tag
		// instead of per id.
		workManager.cancelAllWorkByTag("WidgetUpdateWorker-thumbnail")
	}

	override fun onReceive(context: Context, intent: Intent) {
		val appWidgetId =
			intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
		Logger.log(message = "onReceive appWidgetId: $appWidgetId. action: ${intent.action}")
		when (intent.action) {
			"de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_THUMBNAIL" -> {
				val appWidgetManager = AppWidgetManager.getInstance(context)
				// Redraws right away with no feed and isNewData true, before any stored data is
				// read.
				ThumbnailWidgetUpdater.refreshThumbnails(
					context = context,
					appWidgetManager = appWidgetManager,
					appWidgetId = appWidgetId,
					rssFeed = null,
					isNewData = true
				)
				coroutineScope.launch {
					val needsUpdate = widgetData.connectivityState.first()
					// Continues only when the first connectivity value is exactly false; true or
					// null ends the coroutine without a second redraw.
					if (needsUpdate != false) return@launch
					val rssFeed = widgetRepository.read(appWidgetId).first()
					// Short pause before showing the loaded feed
					delay(500)
					ThumbnailWidgetUpdater.refreshThumbnails(
						context = context,
						appWidgetManager = AppWidgetManager.getInstance(context),
						appWidgetId = appWidgetId,
						rssFeed = rssFeed,
						isNewData = false
					)
				}
				// Runs right after launch without waiting for the coroutine, so the work is
				// enqueued on every update action.
				workManager.enqueueWidgetUpdater(
					appWidgetId = appWidgetId,
					tag = "WidgetUpdateWorker-thumbnail"
				)
			}

			"de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_THUMBNAIL_FORWARD" -> {
				val views = createThumbnailViews(context)
				// The flip is set on a new RemoteViews, which only reaches the widget when
				// showThumbnails sends it with the freshly read feed.
				views.showNext(R.id.slide_view_flipper)
				coroutineScope.launch {
					val rssFeed = widgetRepository.read(appWidgetId).first()
					val appWidgetManager = AppWidgetManager.getInstance(context)
					ThumbnailWidgetUpdater.showThumbnails(
						context = context,
						appWidgetManager = appWidgetManager,
						appWidgetId = appWidgetId,
						rssFeed = rssFeed,
						isNewData = true,
						views = views
					)
				}
			}

			"de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_THUMBNAIL_BACK" -> {
				val views = createThumbnailViews(context)
				// Same path as forward, but steps the flipper to the previous slide.
				views.showPrevious(R.id.slide_view_flipper)
				coroutineScope.launch {
					val rssFeed = widgetRepository.read(appWidgetId).first()
					val appWidgetManager = AppWidgetManager.getInstance(context)
					ThumbnailWidgetUpdater.showThumbnails(
						context = context,
						appWidgetManager = appWidgetManager,
						appWidgetId = appWidgetId,
						rssFeed = rssFeed,
						isNewData = true,
						views = views
					)
				}
			}

			else -> super.onReceive(context, intent)
		}
	}

	override fun onUpdate(
		context: Context,
		appWidgetManager: AppWidgetManager,
		appWidgetIds: IntArray
	) {
		Logger.log("Called method onUpdate on appWidgetIds: $appWidgetIds")
		appWidgetIds.forEach { appWidgetId ->
			coroutineScope.launch {
				val rssFeed = widgetRepository.read(appWidgetId).first()
				// Counts as new data unless connectivity is exactly false, so a null value is
				// treated like true.
				val isNewData = widgetData.connectivityState.first() != false
				ThumbnailWidgetUpdater.refreshThumbnails(
					context = context,
					appWidgetManager = appWidgetManager,
					appWidgetId = appWidgetId,
					rssFeed = rssFeed,
					isNewData = isNewData
				)
			}
			// KEEP leaves an already scheduled periodic job for this id running instead of
			// replacing it.
			workManager.enqueueWidgetUpdater(
				appWidgetId = appWidgetId,
				tag = "WidgetUpdateWorker-thumbnail",
				workPolicy = ExistingPeriodicWorkPolicy.KEEP
			)
		}
	}
}
