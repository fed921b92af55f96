/*
 * Refreshes one home-screen widget as periodic WorkManager work. doWork fetches top news, stores
 * teaser images in Coil's disk cache and the list in the widget cache, then redraws the widget
 * with the list, single or thumbnail updater picked by the worker's tags. If loading throws, the
 * cached list is drawn and the run reports failure. enqueueWidgetUpdater schedules one unique work
 * per widget id, passing the id and a type tag.
 */
package de.dorvonor.oneplatform.features.widgets.worker

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.flow.first
import logging.Logger
import news.NewsItem
import newsticker.widget.ThumbnailWidgetUpdater
import newsticker.widget.updateAppWidgetListDefault
import newsticker.widget.updateSingleWidget
import widgets.cache.NewsRepository
import widgets.cache.WidgetRepository
import widgets.remote.NewstickerClient
import java.io.File
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration

class WidgetUpdateWorker(
	private val appContext: Context,
	workerParams: WorkerParameters,
	private val newstickerClient: NewstickerClient,
	private val writeCacheUseCase: WidgetRepository,
	private val readCacheUseCase: NewsRepository
) : CoroutineWorker(appContext, workerParams) {

	private val appWidgetManager = AppWidgetManager.getInstance(appContext)

	override suspend fun doWork(): Result {
		// enqueueWidgetUpdater stores the widget id under the key "access_token"; -1 comes back
		// when the key is missing.
		val appWidgetId = inputData.getInt("access_token", -1)
		val loadNetworkResult = runCatching {
			loadNewsItems(appWidgetId, tags)
		}
		loadNetworkResult.exceptionOrNull()?.let { error ->
			Logger.error(error, "Failed to update widget.")
		}

		val newsListFromRemote = loadNetworkResult.getOrNull()
		if (newsListFromRemote != null) {
			// Tags are tested in the order list, single, thumbnail, so the first match decides;
			// the last argument is true for network data and false for cached data.
			when {
				this@WidgetUpdateWorker.tags.contains("WidgetUpdateWorker-list") -> {
					updateAppWidgetListDefault(appContext, this@WidgetUpdateWorker.appWidgetManager, appWidgetId, newsListFromRemote, true)
				}
				this@WidgetUpdateWorker.tags.contains("WidgetUpdateWorker-single") -> {
					updateSingleWidget(appContext, this@WidgetUpdateWorker.appWidgetManager, appWidgetId, newsListFromRemote, true)
				}
				this@WidgetUpdateWorker.tags.contains("WidgetUpdateWorker-thumbnail") -> {
					ThumbnailWidgetUpdater.refreshThumbnails(appContext, this@WidgetUpdateWorker.appWidgetManager, appWidgetId, newsListFromRemote, true)
				}
				else -> Logger.warn("Implementation for widget ''${this@WidgetUpdateWorker.tags.firstOrNull()}'' type is missing")
			}
			// Success is returned even when no tag matched and nothing was drawn.
			return Result.success()
		}

		// Only the first value emitted by the cache flow is used.
		val newsListFromCache = readCacheUseCase.read(appWidgetId).first()
		when {
			this@WidgetUpdateWorker.tags.contains("WidgetUpdateWorker-list") -> {
				updateAppWidgetListDefault(appContext, this@WidgetUpdateWorker.appWidgetManager, appWidgetId, newsListFromCache, false)
			}
			this@WidgetUpdateWorker.tags.contains("WidgetUpdateWorker-single") -> {
				updateSingleWidget(appContext, this@WidgetUpdateWorker.appWidgetManager, appWidgetId, newsListFromCache, false)
			}
			this@WidgetUpdateWorker.tags.contains("WidgetUpdateWorker-thumbnail") -> {
				ThumbnailWidgetUpdater.refreshThumbnails(appContext, this@WidgetUpdateWorker.appWidgetManager, appWidgetId, newsListFromCache, false)
			}
			else -> Logger.warn("Implementation for widget ''${this@WidgetUpdateWorker.tags.firstOrNull()}'' type is missing")
		}
		// Failure is reported even though the widget was redrawn from cache.
		return Result.failure()
	}

	suspend fun downloadBitmapFile(
		url: String
	): File? {
		// A copy of the app's image loader that ignores HTTP cache headers, so downloads are kept
		// on disk regardless of what the server sends.
		val coroutineImageLoader = appContext.imageLoader.newBuilder()
			.respectCacheHeaders(false)
			.build()
		// Memory caching is off and disk caching on, so a successful load leaves a file in the
		// disk cache.
		val safeRequestContext = ImageRequest.Builder(appContext)
			.data(url)
			.diskCachePolicy(CachePolicy.ENABLED)
			.memoryCachePolicy(CachePolicy.DISABLED)
			.build()
		val imageLoadResult = (coroutineImageLoader.execute(safeRequestContext))
		val cacheKey = (imageLoadResult as? SuccessResult)?.diskCacheKey ?: ""
		val dataFileEntry = coroutineImageLoader.diskCache?.get(cacheKey)

		// Null when no disk cache entry exists for the key; otherwise the path of the cached file.
		return dataFileEntry?.data?.toFile()
	}

	/**
	 * Any exception from the network, an image download or the cache write reaches doWork's
	 * runCatching, so the cache is written only after every item is mapped.
	 */
	suspend fun loadNewsItems(
		appWidgetId: Int,
		tags: Set<String>,
	): List<NewsItem> {
		val newsListFromApi = newstickerClient.getTopNews()

		val newsList = newsListFromApi.map { newsFromApi ->
			with(NewsItem) {
				newsFromApi.toNewsItem(
					tempImagePath =
					when {
						// Thumbnail widgets get the big teaser, single widgets no image, and list
						// or untagged widgets the small one; a missing URL leaves the path null.
						tags.contains("WidgetUpdateWorker-thumbnail") -> {
							newsFromApi.teaserBig?.let { teaserBigUrl ->
								downloadBitmapFile(teaserBigUrl)
							}
						}
						tags.contains("WidgetUpdateWorker-single") -> {
							null
						}
						else -> {
							newsFromApi.teaserSmall?.let { teaserSmallUrl ->
								downloadBitmapFile(teaserSmallUrl)
							}
						}
					}
				)
			}
		}
		writeCacheUseCase.write(appWidgetId, newsList)

		return newsList
	}

	companion object {
		fun WorkManager.enqueueWidgetUpdater(
			appWidgetId: Int,
			delay: Duration = 1.toDuration(DurationUnit.HOURS),
			tag: String,
			workPolicy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
		) {
			// Negative ids are rejected, including the -1 that doWork falls back to.
			if (appWidgetId < 0) {
				Logger.info(
					"AppWidgetId $appWidgetId is invalid. Will not enqueue new worker."
				)
				return
			}

			// One hour by default; WorkManager raises intervals below its 15-minute minimum to
			// that minimum.
			val repeatInterval = delay.toJavaDuration()

			// Runs only while a network is connected. The tag picks the widget type in doWork. The
			// unique name, such as "WidgetUpdateWorker-id-42" for id 42, together with
			// CANCEL_AND_REENQUEUE by default, replaces any schedule already set for that widget.
			PeriodicWorkRequestBuilder<WidgetUpdateWorker>(repeatInterval)
				.setConstraints(
					Constraints(
						NetworkType.CONNECTED  // only if connected to network
					)
				)
				.addTag(tag)
				.setInputData(
					workDataOf(
						"access_token" to appWidgetId
					)
				).build().let { workRequest ->
					enqueueUniquePeriodicWork(
						"WidgetUpdateWorker-id-$appWidgetId",
						workPolicy,
						workRequest
					)
				}
		}
	}
}
