/*
 * Opens DeepLinkActivity with view intents and follows the intent it starts into MainActivity to
 * see where navigation lands. The stub backend runs once for the whole class, while the app is
 * stopped after every test. App links and publisher links reach their screens. An HTTPS link
 * becomes a content link that carries the original URL as a query parameter. A missing link, and a
 * purchase link in this configuration, make the activity throw IllegalStateException.
 */
package de.dorvonor.oneplatform.features.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import de.dorvonor.np.R
import de.dorvonor.oneplatform.AppTestStart
import de.dorvonor.oneplatform.StartedApp
import de.dorvonor.oneplatform.features.main.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Links from outside, after the manifest's App has started as Android starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApp::class)
class DeepLinkActivityTest {

    @After
    fun tearDown() = AppTestStart.stopApp()

    companion object {
        @JvmStatic @BeforeClass
        fun startBackend() = AppTestStart.startStubBackend()

        @JvmStatic @AfterClass
        fun stopBackend() = AppTestStart.stopStubBackend()
    }

    private fun open(link: String) =
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /** The link's intent as DeepLinkActivity starts it, and the main screen's destination for it. */
    private fun destinationOf(link: String): Int? {
        // The assertion fails at once if the activity started for the link is not MainActivity.
        val started = shadowOf(open(link)).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        // Idling lets MainActivity's navigation for the intent finish before the current
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        return main.navController.currentDestination?.id
    }

    @Test
    fun appLinksAndPublisherLinksReachTheirScreens() {
        assertEquals(R.id.regionFragment, destinationOf("np://region"))
        assertEquals(R.id.podcastDetailFragment, destinationOf("np://podcast?podcastId=sportmontag&autoplay=false"))
        assertEquals(R.id.secondLevelWebFragment, destinationOf("https://www.dailynews.example/lokales/radweg-eroeffnet/"))
    }

    @Test
    fun anHttpsLinkOpensTheContentOfThatUrl() {
        val started = shadowOf(open("https://www.dailynews.example/artikel/42/")).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("content", started.data?.host)
        // The target URL travels unchanged as the url query parameter of the started intent.
        assertEquals("https://www.dailynews.example/artikel/42/", started.data?.getQueryParameter("url"))
    }

    @Test
    fun aLinkWithoutDataAndAPurchaseLinkInTheReleaseConfigAreRefused() {
        assertThrows(IllegalStateException::class.java) {
            // An intent with no data must make setup throw.
            Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW)).setup()
        }
        assertThrows(IllegalStateException::class.java) { open("np://purchase?productId=abo") }
    }
}
