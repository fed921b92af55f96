/*
 * A settings row that inflates a fixed button layout and sends taps on the whole row to the
 * listener given at construction. The listener is attached again each time the row is bound.
 */
package de.dorvonor.oneplatform.features.settings.ui.customprefs

import android.content.Context
import android.view.View
import androidx.preference.Preference
import de.dorvonor.np.R
import androidx.preference.PreferenceViewHolder

class ButtonPreference(context: Context, onClickListener: View.OnClickListener) :
    Preference(context, null) {

    private val onClickListener: View.OnClickListener = onClickListener

    init {
        layoutResource = R.layout.abo_logout_button
        // No space kept free for an icon: the layout fills the row
        isIconSpaceReserved = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The superclass binding installs the row's own click handler, so this call must come
        // after it or it would be replaced.
        holder.itemView.setOnClickListener(onClickListener)
    }
}
