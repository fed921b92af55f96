/*
 * Builds a CustomTabsIntent from a builder lambda; Defaults builds one with nothing configured.
 */
package app.featureflags

import androidx.browser.customtabs.CustomTabsIntent

interface ConfigurableBuilder {
    fun build(configure: (CustomTabsIntent.Builder).() -> Unit): CustomTabsIntent

    object Defaults {
        fun buildDefault(builder: ConfigurableBuilder): CustomTabsIntent = builder.build(EmptyBuilderAction)
    }
}
