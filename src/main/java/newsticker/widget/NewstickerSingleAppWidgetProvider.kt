/*
 * Keeps one news ticker per widget id up to date. Standard update broadcasts draw the cached news
 * and schedule a periodic worker for each id. A custom refresh broadcast draws a loading state at
 * once; offline, it then redraws the cached news, and online it leaves the redraw to the worker.
 * Deletion cancels work and clears stored state.
 */
package newsticker.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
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
import org.koin.core.component.get

class NewstickerSingleAppWidgetProvider : NewstickerWidgetProvider() {

    /**
     * Each dependency is resolved from Koin on first access, not when the provider is constructed.
     */
    val workManager: WorkManager by lazy {
        get()
    }
    val newsRepository: NewsRepository by lazy {
        get()
    }
    val widgetStateRepository: WidgetRepository by lazy {
        get()
    }
    /**
     * SupervisorJob keeps one failed launch from cancelling the coroutines of other widget ids.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onDeleted(
        context: Context,
        appWidgetIds: IntArray,
    ) {
        appWidgetIds.forEach { id ->
            workManager.cancelUniqueWork("WidgetUpdateWorker-id-$id")

            scope.launch {
                // Writing an empty list clears the state stored for the removed id.
                widgetStateRepository.write(id, emptyList())
            }
        }
    }

    override fun onDisabled(context: Context) {
        // Runs once the last instance is removed; the unique work of each widget id is cancelled
        // in onDeleted.
        workManager.cancelAllWorkByTag("WidgetUpdateWorker-single")
    }


    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Without the extra, the id falls back to 0.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        Logger.debug("onReceive appWidgetId: $appWidgetId. action: ${intent.action}")
        if (intent.action == "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_SINGLE") {

            val appWidgetManager = AppWidgetManager.getInstance(context)

            // Drawn at once with no news and the updating flag set, so the refresh shows feedback
            // before any data is read.
            updateSingleWidget(context, appWidgetManager, appWidgetId, news = null, updating = true)

            scope.launch {
                // Online, the update worker draws the fresh news
                if (widgetData.connectivityState.first()) {
                    return@launch
                }
                val news = newsRepository.read(appWidgetId).first()
                // Offline path: the cached news is redrawn 500 ms after the loading state, with
                // updating cleared.
                delay(500)

                val widgetManager = AppWidgetManager.getInstance(context)
                updateSingleWidget(context, widgetManager, appWidgetId, news, updating = false)
            }


            // The worker is enqueued whether or not the device is online.
            workManager.enqueueWidgetUpdater(
                appWidgetId,
                tag = "WidgetUpdateWorker-single",
            )
        } else {
            // Any other action is handled by the parent provider.
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        appWidgetIds.forEach { appWidgetId ->
            scope.launch {
                val news = newsRepository.read(appWidgetId).first()
                // The connectivity flag doubles as the updating flag, so online widgets are drawn
                // as updating.
                val updating = widgetData.connectivityState.first()
                updateSingleWidget(context, appWidgetManager, appWidgetId, news, updating)
            }

            workManager.enqueueWidgetUpdater(
                appWidgetId,
                tag = "WidgetUpdateWorker-single",
                workPolicy = ExistingPeriodicWorkPolicy.KEEP,
            )
        }
    }
}
