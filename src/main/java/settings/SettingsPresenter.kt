/*
 * Gives the settings screen its actions through a presenter and extension helpers on
 * SettingsFragment. Dependencies such as the auth repository and the URL builders are looked up
 * from Koin at the moment of each call. Navigation goes through the fragment's NavController, so
 * every helper needs the fragment attached. The click handlers at the end route preference clicks
 * through the same navigation.
 */
package settings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import app.auth.AuthenticationRepository
import app.config.ApiClient
import app.config.HttpClientConfig
import app.featureflags.TenantUrlBuilder
import app.featureflags.UriFactory
import com.pushwoosh.Pushwoosh
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * What the settings entries ask of their screen, reached as `fragment.presenter`; [view] is the
 * screen itself.
 */
internal class SettingsPresenter(val view: SettingsFragment) {

    /** The app's store listing, opened by "rate". */
    val appListingUrl: Uri
        get() = Uri.parse("https://play.google.com/store/apps/details?id=" + view.requireContext().packageName)

    /** Logs out; the view model turns to LoggedOut once the account is gone. */
    fun logout() {
        // Runs in the fragment's lifecycleScope, so the logout is cancelled if the fragment is
        // destroyed before it finishes.
        view.lifecycleScope.launch { view.get<AuthenticationRepository>().logoutFromCurrentAccount() }
    }

    /** Opens a page of the publisher's site in the app's web screen. */
    fun openInApp(url: InAppUrl) {
        // The TenantUrlBuilder is fetched on each call and turns the page into the link that the
        // content address is then built from.
        val link = view.get<TenantUrlBuilder>().buildUrl(url.page)
        view.findNavController().navigate(view.get<UriFactory>().buildContentUri(link, null))
    }

    /** Writes the support mail (app, device, account and push data) to [address]. */
    fun sendMail(address: String) {
        // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in one.
        view.startActivity(SettingsFragment.createSupportIntent(view).putExtra(Intent.EXTRA_EMAIL, arrayOf(address)))
    }
}

/**
 * Each read builds a new presenter holding only the fragment, so nothing is kept between calls.
 */
internal val SettingsFragment.presenter: SettingsPresenter get() = SettingsPresenter(this)

/** The build the settings describe; `appInfo()` gives its version. */
internal val SettingsFragment.settings: HttpClientConfig get() = get()

internal fun HttpClientConfig.appInfo() = buildInfo

/**
 * Opens the Uri with any app that handles ACTION_VIEW; if there is none, startActivity throws
 * ActivityNotFoundException.
 */
internal fun SettingsFragment.showUrl(uri: Uri) = startActivity(Intent(Intent.ACTION_VIEW, uri))

internal fun SettingsFragment.openTopicSubscriptions(directions: NavDirections) = findNavController().navigate(directions)

internal fun SettingsFragment.showOssLicenses() {
    // The OK button has no listener, so it only closes the dialog.
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.settings_title_oss)
        .setMessage(R.string.settings_oss_licenses)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/** The way to the push topics screen; the screen needs nothing from [context]. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
internal fun PushNotificationIntent(context: Context?): NavDirections =
    ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsNotificationFragment)

/** Pages of the publisher's site that the settings open in the app. */
sealed class InAppUrl(val page: TenantUrlBuilder.TenantPage) {
    // The only page offered: Account opens the user data page.
    class Account : InAppUrl(TenantUrlBuilder.TenantPage.USER_DATA)
}

/** The settings screen's config: the app's [ApiClient] under the key "settings". */
internal class SettingsConfigValue(override val data: ApiClient) : KeyedValue {
    override val key = "settings"
}

/** The developer entry shows in debug builds. */
val HttpClientConfig.devSettingsEnabled: Boolean get() = isDebug

/** The support mail's system and client lines: the app's package and version. */
val ApiClient.abosysSystemId: String get() = applicationId
val ApiClient.abosysClientId: String get() = version

/** The push id for the support mail: the token of the app's Pushwoosh registration, "-" while there is none. */
val ApiClient.pushNotificationId: String get() = Pushwoosh.getInstance().pushToken?.takeUnless { it.isEmpty() } ?: "-"

/** The subscription card: opens the purchase screen (deep link app://purchase). */
internal class AboCardClickHandler(private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.findNavController().navigate(UriFactory.buildAppUri("purchase") {})
        // Returning true marks the click as handled. The app address for "purchase" is built with
        // an empty configuration block.
        return true
    }
}

/** The developer entry: opens the developer settings. */
internal class DeveloperSettingsClickHandler(private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.findNavController().navigate(R.id.action_settingsFragment_to_developerSettingsFragment)
        return true
    }
}
