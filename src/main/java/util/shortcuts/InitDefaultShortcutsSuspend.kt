/*
 * Publishes the app's dynamic launcher shortcuts from the names listed in R.array.shortcuts. Each
 * name is matched to the ShortcutType whose id string equals it, keeping the array's order. A name
 * with no match throws IllegalArgumentException before anything is published. Each type becomes a
 * shortcut with its labels, icon and rank that opens MainActivity with ACTION_VIEW and a
 * type-specific data URI. setDynamicShortcuts then replaces whatever dynamic shortcuts were set
 * before.
 */
package util.shortcuts

import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.featureflags.PodcastAutoplayUriBuilder
import app.featureflags.TenantUrlBuilder
import app.featureflags.UriFactory
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.main.MainActivity
import util.shortcuts.ShortcutDependencies.ShortcutType

suspend fun ShortcutDependencies.initDefaultShortcutsSuspend() {

    /*
     * 0. Retrieve the list of shortcuts we want
     */

    val requestedShortcuts = context.resources.getStringArray(R.array.shortcuts).map { shortcutName ->
        ShortcutType.values().find { context.getString(it.idRes) == shortcutName }
            ?: throw IllegalArgumentException("Shortcut not found for $shortcutName")
    }

    /*
     * 1. Build ShortcutInfoCompat
     */

    val shortcuts = requestedShortcuts.map { shortcutType ->
        ShortcutInfoCompat.Builder(context, context.getString(shortcutType.idRes))
            .setShortLabel(context.getString(shortcutType.shortLabelRes))
            .setLongLabel(context.getString(shortcutType.longLabelRes))
            .setIcon(IconCompat.createWithResource(context, shortcutType.iconRes))
            .setIntent(
                Intent(context, MainActivity::class.java).apply {
                    action = Intent.ACTION_VIEW
                    // This when is an expression over the enum, so it must cover every
                    // ShortcutType; adding a new entry will not compile until it gets a URI here.
                    data = when (shortcutType) {
                        ShortcutType.TICKER_RND -> Uri.Builder().scheme("app").authority("ticker").build()
                        // This ticker variant uses the ticker page URL from tickerRepository,
                        // which uriFactory turns into a content URI.
                        ShortcutType.TICKER_NON_RND -> uriFactory.buildContentUri(tickerRepository.buildUrl(TenantUrlBuilder.TenantPage.TICKER), null)
                        // Region and plus shortcuts follow the same bare app-scheme pattern,
                        // differing only in authority.
                        ShortcutType.REGION -> Uri.Builder().scheme("app").authority("region").build()
                        ShortcutType.TENANT_PLUS -> Uri.Builder().scheme("app").authority("plus").build()
                        // Both podcast shortcuts open the podcast screen; only the podcast id and
                        // autoplay flag differ.
                        ShortcutType.PODCAST -> UriFactory.buildAppUri("podcast", PodcastAutoplayUriBuilder(uriFactory, podcastId = null, autoplay = false))
                        ShortcutType.RND_UPDATE -> UriFactory.buildAppUri("podcast", PodcastAutoplayUriBuilder(uriFactory, podcastId = "rnd-update", autoplay = true))
                    }
                }
            )
            .setRank(shortcutType.rank)
            .build()
    }

    /*
     * 2. Push to ShortcutManagerCompat
     */

    ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
}
