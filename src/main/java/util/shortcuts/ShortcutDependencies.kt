/*
 * Holds what shortcut setup needs: a Context for resources, the tenant URL builder, the URI
 * factory and a coroutine scope. It also defines the enum that lists every shortcut's id, labels,
 * icon and rank.
 */
package util.shortcuts

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.featureflags.TenantUrlBuilder
import app.featureflags.UriFactory
import de.dorvonor.np.R
import kotlinx.coroutines.CoroutineScope

class ShortcutDependencies(
    val context: Context,
    val tickerRepository: TenantUrlBuilder,
    val uriFactory: UriFactory,
    val scope: CoroutineScope,
) {

    /**
     * All possible shortcuts + metadata. Ordered by [ShortcutInfoCompat.rank].
     */
    enum class ShortcutType(
        @StringRes val idRes: Int,
        @StringRes val shortLabelRes: Int,
        @StringRes val longLabelRes: Int,
        @DrawableRes val iconRes: Int,
        val rank: Int,
    ) {
        /**
         * Each idRes string is both the shortcut id and the value that entries in
         * R.array.shortcuts are matched against. Both ticker entries share labels, icon and rank
         * 1, and differ only in id and destination.
         */
        TICKER_RND(R.string.shortcut_ticker_rnd_id, R.string.shortcut_ticker_short_label, R.string.shortcut_ticker_long_label, R.drawable.ic_shortcut_ticker, 1),
        TICKER_NON_RND(R.string.shortcut_ticker_non_rnd_id, R.string.shortcut_ticker_short_label, R.string.shortcut_ticker_long_label, R.drawable.ic_shortcut_ticker, 1),
        /**
         * REGION and TENANT_PLUS share rank 2.
         */
        REGION(R.string.shortcut_region_id, R.string.shortcut_region_short_label, R.string.shortcut_region_long_label, R.drawable.ic_shortcut_region, 2),
        /**
         * This entry and the two below pass four arguments, so they use the secondary constructor.
         */
        TENANT_PLUS(R.string.shortcut_plus_id, R.string.shortcut_plus_short_label, R.drawable.ic_shortcut_rnd_plus, 2),
        PODCAST(R.string.shortcut_podcast_id, R.string.shortcut_podcast_short_label, R.drawable.ic_shortcut_podcast, 3),
        RND_UPDATE(R.string.shortcut_rnd_update_id, R.string.shortcut_podcast_rnd_update_short_label, R.drawable.ic_shortcut_rnd_update, 4);

        // The short label is used as long label as well
        constructor(
            @StringRes idRes: Int,
            @StringRes labelRes: Int,
            @DrawableRes iconRes: Int,
            rank: Int,
        ) : this(idRes, labelRes, labelRes, iconRes, rank)
    }

}
