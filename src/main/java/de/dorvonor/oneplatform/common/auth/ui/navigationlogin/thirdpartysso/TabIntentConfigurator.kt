/*
 * A Custom Tabs builder hook that the activity passes to the auth launcher, so the browser tab
 * opens with sharing turned off.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.thirdpartysso

import androidx.browser.customtabs.CustomTabsIntent

internal object TabIntentConfigurator : (CustomTabsIntent.Builder) -> Unit {
    override fun invoke(builder: CustomTabsIntent.Builder) {
        builder.apply {
            setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        }
    }
}
