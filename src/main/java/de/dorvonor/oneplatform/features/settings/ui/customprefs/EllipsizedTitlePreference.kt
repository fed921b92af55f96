/*
 * A plain preference whose overflowing title is cut in the middle instead of at the end, so its
 * start and end stay visible.
 */
package de.dorvonor.oneplatform.features.settings.ui.customprefs

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class EllipsizedTitlePreference(context: Context) : Preference(context, null) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val title = holder.itemView.findViewById<TextView>(android.R.id.title)
        // Skipped if the layout has no standard title view.
        title?.ellipsize = TextUtils.TruncateAt.MIDDLE
    }
}
