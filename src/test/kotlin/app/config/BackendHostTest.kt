/*
 * Checks that the system property named by BackendHost.PROPERTY points the base URL of every
 * backend config at one host while each keeps its path, and that without the property the real
 * hosts are used. The property is cleared after each test so it cannot leak into the next.
 */
package app.config

import app.connectivity.Clock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendHostTest {
    @After
    fun clear() {
        System.clearProperty(BackendHost.PROPERTY)
    }

    @Test
    fun realHostsStayWithoutTheSetting() {
        assertEquals("https://www.dailynews.example/", ApiConfig(0L, Clock { 0L }).toString())
        assertEquals("https://api.auth-service.example/prod/authentication/", XpressoAuthLambda().url)
    }

    @Test
    fun theSettingPointsEveryHostAtTheLocalServerAndKeepsPaths() {
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:8099/")
        assertEquals("http://127.0.0.1:8099/", ApiConfig(0L, Clock { 0L }).toString())
        assertEquals("http://127.0.0.1:8099/prod/authentication/", XpressoAuthLambda().url)
        assertEquals("http://127.0.0.1:8099/", piano.models.PianoConfig().pianoUrl)
    }
}
