/*
 * Checks how the content URI is built: the target URL is percent-encoded into a single url
 * parameter and decodes back unchanged, and showMenuButtons appears only when it is non-null.
 */
package app.featureflags

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UriFactoryTest {
    @Test
    fun contentUriCarriesTheMenuFlagOnlyWhenItIsSet() {
        val withFlag = UriFactory().buildContentUri("https://example.org/a?b=1", showMenuButtons = false)
        // The target's ?, = and / are encoded, so they cannot split the outer query.
        assertEquals("app://content?url=https%3A%2F%2Fexample.org%2Fa%3Fb%3D1&showMenuButtons=false", withFlag.toString())
        assertEquals("https://example.org/a?b=1", withFlag.getQueryParameter("url"))

        val withoutFlag = UriFactory().buildContentUri("https://example.org/", showMenuButtons = null)
        assertFalse(withoutFlag.queryParameterNames.contains("showMenuButtons"))
    }
}
