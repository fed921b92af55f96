/*
 * Picks one installed browser when the object is built, keeps a custom tabs service bound to it
 * while the owner is started, and builds CustomTabsIntents pinned to that browser. The init block
 * builds and sorts the browser list, and it registers as a lifecycle observer only when the chosen
 * entry supports custom tabs. onStart binds, the connection callback stores the client, and onStop
 * unbinds and clears it. build reads that client to open a session, so intents built before the
 * service connects come without a session.
 */
package de.dorvonor.oneplatform.core.customtab

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.featureflags.ConfigurableBuilder
import de.dorvonor.np.R
import timber.log.Timber

internal class CustomTabManagerImpl(
    private val context: Context,
    owner: LifecycleOwner
) : DefaultLifecycleObserver, ConfigurableBuilder {

    /**
     * This is null when no resolved activity passed the filter in createBrowserList.
     */
    private val selectedBrowser: BrowserUtils.BrowserDescriptor?
    private var client: CustomTabsClient? = null

    private val connection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            try {
                // A RemoteException from warmup is ignored, and the client is stored anyway.
                client.warmup(0L)
            } catch (e: RemoteException) {
                // do nothing
            }
            this@CustomTabManagerImpl.client = client
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // This clears the outer class's client, so later build calls create intents without a
            // session.
            client = null
        }
    }

    init {
        val packageManager = context.packageManager

        val browsers = createBrowserList(packageManager = packageManager)

        // Sort
        selectedBrowser = browsers
            .sortedWith(
                compareByDescending<BrowserUtils.BrowserDescriptor> { it.useCustomTab }
                    .thenByDescending { it.isDefaultBrowser }
            )
            .firstOrNull()

        if (selectedBrowser?.useCustomTab == true) {
            owner.lifecycle.addObserver(this)
        } else {
            Timber.w("Selected browser $selectedBrowser does not support custom tabs.")
        }
    }

    override fun build(builderBlock: CustomTabsIntent.Builder.() -> Unit): CustomTabsIntent {
        // The OR forces full alpha on the resource colour, so 0x00336699 becomes 0xFF336699.
        val toolbarColor = 0xFF000000.toInt() or
                ContextCompat.getColor(context, R.color.toolbarBackground)
        val session = client
            ?.run {
                // newSession may return null, which leaves session null.
                CustomTabsCallback().let { callback -> newSession(callback) }
            }
            .also {
                val browser = selectedBrowser
                if (it == null) {
                    Timber.w("Failed to create custom tabs session for client $client. Browser $browser doesn't support custom tabs.")
                }
            }

        val builder = CustomTabsIntent.Builder(session)
        builder.setShowTitle(true)
        builder.setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build()
        )

        // The caller's block runs after the defaults, so it can override the title and the toolbar
        // colour.
        builder.builderBlock()

        // build() adds the session binder (null without a session), the share state and the
        // Accept-Language header of the default locale.
        val customTabsIntent = builder.build()

        // The package is set after building; with no browser found the intent stays unpinned and
        // the system chooses the handler.
        if (selectedBrowser != null) {
            customTabsIntent.intent.setPackage(selectedBrowser.packageName)
        }

        return customTabsIntent
    }

    override fun onStart(owner: LifecycleOwner) {
        val browser = selectedBrowser
        Timber.i("bindCustomTabsService to browser $browser")
        // Already bound
        if (client != null) {
            return
        }

        if (browser == null) {
            return
        }
        CustomTabsClient.bindCustomTabsService(
            context.applicationContext,
            browser.packageName,
            connection
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.i("unbindCustomTabsService")
        try {
            // unbindService throws IllegalArgumentException when the connection was never bound,
            // and this is logged rather than thrown.
            context.applicationContext.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
        client = null
    }

    private fun createBrowserList(
        packageManager: PackageManager
    ): MutableList<BrowserUtils.BrowserDescriptor> {
        val browsers = arrayListOf<BrowserUtils.BrowserDescriptor>()
        val defaultViewHandlerInfo =
            packageManager.resolveActivity(BrowserUtils.browserIntent, 0)
        val defaultViewHandlerPackageName = defaultViewHandlerInfo?.activityInfo?.packageName

        @SuppressLint("QueryPermissionsNeeded")
        val resolvedActivityList =
            packageManager.queryIntentActivities(
                BrowserUtils.browserIntent,
                PackageManager.MATCH_ALL or PackageManager.GET_RESOLVED_FILTER
            )

        for (info in resolvedActivityList) {
            val filter = info.filter
            // Only filters with the view action, the browsable category, no authorities and both
            // the http and https schemes are kept.
            if (filter == null ||
                !filter.hasAction(Intent.ACTION_VIEW) ||
                !filter.hasCategory(Intent.CATEGORY_BROWSABLE) ||
                filter.authoritiesIterator() != null ||
                !filter.hasDataScheme("http") ||
                !filter.hasDataScheme("https")
            ) {
                continue
            }

            // A failure for one package is logged and skipped, so the other packages are still
            // added.
            runCatching {
                BrowserUtils.addBrowser(
                    browsers,
                    info,
                    packageManager,
                    defaultViewHandlerPackageName
                )
            }
                .onFailure {
                    Timber.e(it, "Error adding browser for ${info.activityInfo}")
                }
        }
        return browsers
    }
}
