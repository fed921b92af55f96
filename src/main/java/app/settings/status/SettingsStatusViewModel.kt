/*
 * Settings status view model that starts in Initial and turns each purchases emission into a
 * Success state carrying two tenant URLs. It also offers actions that open the web subscriptions
 * page or navigate to the purchase deep link.
 */
package app.settings.status

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import de.dorvonor.np.R
import app.featureflags.TenantUrlBuilder
import featureflags.unwrap
import kotlinx.coroutines.launch
import app.mvi.ui.Effect
import app.mvi.ui.Event
import app.mvi.ui.MviViewModel
import purchase.PurchasesProvider

class SettingsStatusViewModel(tenantUrlBuilder: TenantUrlBuilder, val dataSource: PurchasesProvider) :
    MviViewModel<Event, SettingsStatusState, Effect>() {

    /**
     * Both URLs are built once, when the view model is constructed. They are declared before init,
     * so they are already set when the collector reads them.
     */
    val userDataUrl: String = tenantUrlBuilder.buildUrl(TenantUrlBuilder.TenantPage.USER_DATA)
    val webSubscriptionsUrl: String =
        tenantUrlBuilder.buildUrl(TenantUrlBuilder.TenantPage.USER_WEB_SUBSCRIPTIONS)

    override fun createInitialState() = SettingsStatusState.Initial

    init {
        viewModelScope.launch {
            // Each emission replaces the whole state, so the latest subscription list wins. The
            // collection lives in viewModelScope until the view model is cleared.
            dataSource.purchases().unwrap().collect {
                stateFlow.value = SettingsStatusState.Success(it, userDataUrl, webSubscriptionsUrl)
            }
        }
    }

    /**
     * Events are ignored, so in this class state changes only through the purchases collector.
     */
    override fun handleEvent(event: Event) {}

    /** Opens the web page where web subscriptions are managed. */
    fun openManageWebSubscription(activity: Activity) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webSubscriptionsUrl)))

    /** Opens the in-app purchase screen (deep link app://purchase). */
    fun startSubscription(activity: Activity) =
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(Uri.parse("app://purchase"))
}
