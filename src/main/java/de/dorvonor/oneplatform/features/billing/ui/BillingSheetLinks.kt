/*
 * Supplies the billing bottom sheet's three web destinations. Each one builds the tenant's URL for
 * its page once, when the object is constructed, and wraps it as a second-level web navigation
 * action with the same true flag.
 */
package de.dorvonor.oneplatform.features.billing.ui

import app.featureflags.TenantUrlBuilder
import app.featureflags.TenantUrlBuilder.TenantPage
import app.main.ActionGlobalSecondLevelWebFragment

/** The billing sheet's links: the AGB, the privacy notice and the account's subscription page. */
class BillingSheetLinks(urls: TenantUrlBuilder) : BillingBottomSheet.BillingSheetDependencies {
    override val agbFlow = ActionGlobalSecondLevelWebFragment(urls.buildUrl(TenantPage.AGB), true)
    override val aboFlow = ActionGlobalSecondLevelWebFragment(urls.buildUrl(TenantPage.USER_WEB_SUBSCRIPTIONS), true)
    override val privacyFlow = ActionGlobalSecondLevelWebFragment(urls.buildUrl(TenantPage.DATA_PRIVACY), true)
}
