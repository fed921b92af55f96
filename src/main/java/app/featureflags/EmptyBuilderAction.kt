/*
 * Builder action that leaves the CustomTabsIntent.Builder unchanged.
 */
package app.featureflags

import androidx.browser.customtabs.CustomTabsIntent

object EmptyBuilderAction : ((CustomTabsIntent.Builder) -> Unit) {
    override fun invoke(builder: CustomTabsIntent.Builder) = Unit
}
