package de.dorvonor.oneplatform.features.settings.ui.customprefs

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.preference.Preference
import m6.g_2

class EllipsizedTitlePreference(context: Context) : Preference(context, null) {

    /**
     * Truncates long titles in the middle, so both the start and the end of the title stay
     * visible.
     */
    override fun v(holder: g_2) {
        super.v(holder)
        val title = holder.a.findViewById<TextView>(android.R.id.title)
        title?.ellipsize = TextUtils.TruncateAt.MIDDLE
    }
}
