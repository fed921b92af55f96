/*
 * Tests the newsticker list widget. A worker run renders the feed, cached items are shown with the
 * server down, a click opens the item's content, and deleting a widget cancels its work. A stubbed
 * app with widgetModule supplies the repositories, and the shadow AppWidgetManager creates widgets
 * and returns their views. shownRows rebuilds each row from the repository the way the widget
 * binds it, and poll retries a read for up to about five seconds.
 */
package newsticker.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import backend.StubBackend
import coil.Coil
import coil.ImageLoader
import coil.disk.DiskCache
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import news.NewsItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubbedApp
import work.stopWork
import widgets.cache.NewsRepository
import widgets.cache.WidgetRepository
import widgets.widgetModule
import work.runWorker

@RunWith(RobolectricTestRunner::class)
class NewstickerWidgetTest {
    /**
     * Fields are built for each test instance, so every test gets its own app and widget manager
     * shadow.
     */
    private val app = StubbedApp(widgetModule)
    private val context: Context = app.context
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))

    @Before
    fun setUp() {
        // Coil keeps its image loader (and disk cache folder) for the process; this test's app gets its own.
        Coil.setImageLoader(ImageLoader.Builder(context)
            .diskCache { DiskCache.Builder().directory(context.cacheDir.resolve("image_cache")).build() }.build())
    }

    @After
    fun tearDown() {
        // Work is stopped before the app.
        app.stopWork()
        app.stop()
    }

    /**
     * Runs the worker under the list unique name, passing the widget id under the "access_token"
     * key.
     */
    private fun runListWorker(widgetId: Int) = runWorker(context, WidgetUpdateWorker::class.java,
        setOf("WidgetUpdateWorker-list"), workDataOf("access_token" to widgetId))

    /**
     * The rows the list widget shows: title, text and time of each. The widget shows its list;
     * Robolectric does not fill the list's collection, so each item it holds is drawn here the way
     * the widget draws its rows (without the image, which Robolectric cannot load from a file).
     */
    private fun shownRows(widgetId: Int): List<Triple<String, String, String>> {
        // Returns nothing until the list is visible, so poll keeps waiting.
        if (widgets.getViewFor(widgetId).findViewById<View>(R.id.appwidget_list).visibility != View.VISIBLE) return emptyList()
        // A null repository read counts as no items.
        val items = runBlocking { app.koin.get<NewsRepository>().read(widgetId).first() }.orEmpty()
        // Each item is bound with its image removed, then the RemoteViews are applied to a real
        // view to read texts.
        return items.map { item ->
            val row = RemoteViews(context.packageName, R.layout.newsticker_app_widget_item)
                .also { item.copy(image = null).bindWidgetItem(context, it) }
                .apply(context, FrameLayout(context))
            fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
            Triple(text(R.id.item_title), text(R.id.item_text), text(R.id.item_time))
        }
    }

    /**
     * Returns the first value that passes done; after 100 tries 50 ms apart it returns one more
     * unchecked read, leaving the failure to the caller's assertion.
     */
    private fun <T> poll(read: () -> T, done: (T) -> Boolean): T {
        repeat(100) {
            val value = read()
            if (done(value)) return value
            Thread.sleep(50)
        }
        return read()
    }

    @Test
    fun theWorkerRendersTheFeedIntoTheListWidget() {
        val widgetId = widgets.createWidget(NewstickerListAppWidgetProvider::class.java, R.layout.newsticker_app_widget)

        // The worker must report success.
        assertEquals(ListenableWorker.Result.success(), runListWorker(widgetId))

        // Five rows are expected from the stub feed.
        val rows = poll({ shownRows(widgetId) }) { it.size == 5 }
        assertEquals(listOf("Stadt", "Verkehr", "Sport"), rows.take(3).map { it.first })
        assertEquals("Neuer Radweg am Fluss eröffnet", rows[0].second)
        // Every time reads as two digits, a colon, two digits and "Uhr".
        assertTrue(rows.all { it.third.matches(Regex("\\d\\d:\\d\\d Uhr")) })
        // a paid item that is free for now says until when instead of its title
        assertTrue(rows[3].first.matches(Regex("Frei bis \\d\\d:\\d\\d")))
        // each item's small teaser image was downloaded for the list
        val items = runBlocking { app.koin.get<NewsRepository>().read(widgetId).first() }!!
        // Every item's image points to an existing file.
        assertTrue(items.all { it.image?.isFile == true })
    }

    @Test
    fun withTheServerDownTheCachedItemsRender() {
        val widgetId = widgets.createWidget(NewstickerListAppWidgetProvider::class.java, R.layout.newsticker_app_widget)
        // Ten minutes old, which shows as "vor 10 Minuten".
        val cached = NewsItem("Archiv", "Gespeicherte Meldung", Instant.now().minusSeconds(600), url = "https://x.example/a/")
        runBlocking { app.koin.get<WidgetRepository>().write(widgetId, listOf(cached)) }
        // With the backend stopped, the worker fails.
        StubBackend.stop()

        // The cache written above is still what the widget shows.
        assertEquals(ListenableWorker.Result.failure(), runListWorker(widgetId))

        val rows = poll({ shownRows(widgetId) }) { it.isNotEmpty() }
        assertEquals(listOf(Triple("Archiv", "Gespeicherte Meldung", "vor 10 Minuten")), rows)
    }

    @Test
    fun anItemClickOpensItsContent() {
        // The click intent uses the provider's action and url extra.
        val click = Intent(context, NewstickerListAppWidgetProvider::class.java)
            .setAction("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.CLICK_ACTION")
            .putExtra("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.EXTRA_URL", "https://x.example/a/")

        // onReceive is called directly, not broadcast.
        NewstickerListAppWidgetProvider().onReceive(context, click)

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The item's url is percent-encoded into the url query parameter of an app deep link.
        assertEquals(Uri.parse("app://content?url=https%3A%2F%2Fx.example%2Fa%2F"), started.data)
    }

    @Test
    fun deletingAWidgetCancelsItsWork() {
        val widgetId = widgets.createWidget(NewstickerListAppWidgetProvider::class.java, R.layout.newsticker_app_widget)
        val workManager = WorkManager.getInstance(context)
        // Each widget has its own unique work, already enqueued once the widget is created.
        val name = "WidgetUpdateWorker-id-$widgetId"
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork(name).get().single().state)

        NewstickerListAppWidgetProvider().onDeleted(context, intArrayOf(widgetId))

        // Cancellation is polled because it completes asynchronously.
        assertEquals(WorkInfo.State.CANCELLED, poll({ workManager.getWorkInfosForUniqueWork(name).get().single().state }) {
            it == WorkInfo.State.CANCELLED
        })
    }
}
