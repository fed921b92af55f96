/*
 * Shows a card layout whose link text comes from linkText. Taps on the card go through the
 * preference's normal click handling, so click listeners set on the preference receive them.
 */
package de.dorvonor.oneplatform.features.settings.ui.customprefs

import android.content.Context
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.preference.Preference
import de.dorvonor.np.R
import androidx.preference.PreferenceViewHolder

class CardPreference(context: Context) : Preference(context, null) {

    /**
     * Read only at bind time, so a change made after the row is shown appears only on the next
     * bind.
     */
    var linkText = ""

    init {
        layoutResource = R.layout.abo_card_view
        // No space kept free for an icon: the layout fills the row
        isIconSpaceReserved = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val cardView = holder.itemView.findViewById<CardView>(R.id.abo_card)
        // Both lookups are null-checked, so a layout without the card or the link view still
        // binds; nothing is wired then.
        cardView?.apply {
            setOnClickListener { this@CardPreference.performClick() }
            val textView = findViewById<TextView>(R.id.abo_card_link)
            textView?.text = linkText
        }
    }
}
