package de.dorvonor.oneplatform.features.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.config.HttpClientConfig
import app.intent.MainIntentFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkActivityTest {

    @Before
    fun setUp() {
        stopKoin()
        // HttpClientConfig() is the release configuration (debug off)
        startKoin { modules(MainIntentFactory.module, module { single { HttpClientConfig() } }) }
    }

    @After
    fun tearDown() = stopKoin()

    private fun open(link: String) =
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun anHttpsLinkOpensTheMainScreenOnTheContentOfThatUrl() {
        val activity = open("https://www.dailynews.example/artikel/42/")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("de.dorvonor.oneplatform.features.main.MainActivity", started.component?.className)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("content", started.data?.host)
        assertEquals("https://www.dailynews.example/artikel/42/", started.data?.getQueryParameter("url"))
    }

    @Test
    fun anAppLinkKeepsItsPathUnderTheAppScheme() {
        val started = shadowOf(open("np://ticker")).nextStartedActivity
        assertEquals(Uri.parse("app://ticker"), started.data)
    }

    @Test
    fun aPurchaseLinkIsRefusedInAReleaseConfig() {
        assertThrows(IllegalStateException::class.java) { open("np://purchase?productId=abo") }
    }
}
