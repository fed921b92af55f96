/*
 * Starts the app with AppTestStart, publishes the default shortcuts through ShortcutDependencies
 * and checks, in order, the ids and link data that ShortcutManagerCompat reports as dynamic
 * shortcuts. runBlocking waits for the suspending publish, so the read afterwards sees its result.
 * The expected ticker link is built with the same TenantUrlBuilder from Koin and a UriFactory, so
 * the test follows whatever URL the tenant is configured with instead of fixing one.
 */
package util.shortcuts

import androidx.core.content.pm.ShortcutManagerCompat
import app.featureflags.TenantUrlBuilder
import app.featureflags.UriFactory
import de.dorvonor.oneplatform.AppTestStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShortcutsTest {

    @Before
    fun setUp() = AppTestStart.startApp()

    @After
    fun tearDown() = AppTestStart.stopApp()

    @Test
    fun theListedShortcutsArePublishedWithTheirLinks() {
        val context = RuntimeEnvironment.getApplication()
        val urls = GlobalContext.get().get<TenantUrlBuilder>()
        runBlocking { ShortcutDependencies(context, urls, UriFactory(), GlobalScope).initDefaultShortcutsSuspend() }

        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
        assertEquals(listOf("shortcut_ticker", "shortcut_region", "shortcut_podcast"), shortcuts.map { it.id })
        assertEquals(
            listOf(
                UriFactory().buildContentUri(urls.buildUrl(TenantUrlBuilder.TenantPage.TICKER), null).toString(),
                "app://region",
                "app://podcast?autoplay=false"
            ),
            shortcuts.map { it.intent.dataString }
        )
    }
}
