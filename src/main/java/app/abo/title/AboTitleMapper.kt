/*
 * Maps a subscription to its title, or to a localized placeholder string when that title is blank.
 */
package app.abo.title

import android.content.Context
import de.dorvonor.np.R
import model.Subscription

class AboTitleMapper(private val context: Context) : (Subscription) -> String {
    override fun invoke(subscription: Subscription): String {
        return subscription.title.run {
            if (isBlank()) context.getString(R.string.unknown_abo) else this
        }
    }
}
