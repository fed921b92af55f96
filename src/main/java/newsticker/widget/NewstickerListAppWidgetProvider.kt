/*
 * Drives a home-screen list widget: system callbacks either render the widget from the news cached
 * for its id or manage its background update work. Renders run on a shared coroutine scope. Each
 * one takes the first value of the cached news flow and passes it to the list renderer. A reload
 * broadcast shows the loading state at once, then replaces it with cached news only if
 * connectivity reports offline. Deleting a widget cancels its worker and clears its saved entries.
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
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import widgets.cache.NewsRepository
import widgets.cache.WidgetRepository
import org.koin.core.component.get

class NewstickerListAppWidgetProvider : NewstickerWidgetProvider() {

    /**
     * Resolved from Koin on first use, not when the provider is created.
     */
    private val workManager: WorkManager by lazy { get<WorkManager>() }
    private val newsRepository: NewsRepository by lazy { get<NewsRepository>() }
    private val widgetRepository: WidgetRepository by lazy { get<WidgetRepository>() }
    /**
     * SupervisorJob keeps one failed render or write from cancelling the other coroutines in this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        Logger.debug("Called method onAppWidgetOptionsChanged on appWidgetId: $appWidgetId")
        val views = RemoteViews(context.packageName, R.layout.newsticker_app_widget)
        if (newOptions != null) {
            // The max height option is in dp, so 300 shows the offline image and 200 hides it.
            val isVisible = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) > 250
            views.setViewVisibility(R.id.widget_offline_image, if (isVisible) View.VISIBLE else View.GONE)
        }
        scope.launch {
            val news = newsRepository.read(appWidgetId).first()
            // Here any cached news counts as online, while null news renders the no-data
            // placeholder instead of the spinner.
            updateAppWidgetList(context, appWidgetManager, appWidgetId, news, news != null, remoteView = views)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // remove update worker and all saved data
            workManager.cancelUniqueWork("WidgetUpdateWorker-id-$appWidgetId")
            scope.launch {
                widgetRepository.write(appWidgetId, emptyList())
            }
        }
    }

    override fun onDisabled(context: Context) {
        // Cancels every worker carrying the list tag that onReceive and onUpdate enqueue with.
        workManager.cancelAllWorkByTag("WidgetUpdateWorker-list")
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing id extra falls back to 0.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        Logger.debug("onReceive appWidgetId: $appWidgetId. action: ${intent.action}")
        if (intent.action == "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_LIST") {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Null news while online makes the renderer show the loading spinner immediately.
            updateAppWidgetListDefault(context, appWidgetManager, appWidgetId, null, isOnline = true)
            // Start a coroutine
            scope.launch {
                val isOnline = widgetData.connectivityState.first()
                // Only an explicit false counts as offline; null or true leaves the loading state
                // in place.
                if (isOnline == false) {
                    val news = newsRepository.read(appWidgetId).first()
                    // Wait for 0,5 seconds
                    delay(500L)
                    val appWidgetManagerBG = AppWidgetManager.getInstance(context)
                    updateAppWidgetListDefault(context, appWidgetManagerBG, appWidgetId, news, false)
                }
            }
            workManager.enqueueWidgetUpdater(appWidgetId, tag = "WidgetUpdateWorker-list")
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // One coroutine per id, so renders for several widgets run concurrently in no fixed
            // order; KEEP below leaves an existing periodic worker untouched.
            scope.launch {
                val news = newsRepository.read(appWidgetId).first()
                // A null connectivity value counts as online here, matching onReceive where only
                // false takes the offline path.
                val isOnline = widgetData.connectivityState.first() != false
                updateAppWidgetListDefault(context, appWidgetManager, appWidgetId, news, isOnline)
            }

            // ensure that an update worker is running
            workManager.enqueueWidgetUpdater(appWidgetId, tag = "WidgetUpdateWorker-list", workPolicy = ExistingPeriodicWorkPolicy.KEEP)
        }
    }
}
