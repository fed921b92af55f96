package customtab

import androidx.browser.customtabs.CustomTabsIntent

/**
 * Builds the intents that open links in a custom tab of the best browser (CustomTabManagerImpl).
 */
interface CustomTabManager {
    fun build(builderBlock: CustomTabsIntent.Builder.() -> Unit): CustomTabsIntent
}
