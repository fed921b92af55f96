package de.dorvonor.oneplatform.features.settings.ui.customprefs

import android.content.Context
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.preference.Preference
import de.dorvonor.np.R
import m6.g_2

class CardPreference(context: Context) : Preference(context, null) {

    var linkText = ""

    init {
        layoutResource = R.layout.abo_card_view
        // Turn the flag off and notify the change
        if (p) {
            p = false
            i()
        }
    }

    /**
     * Forwards card clicks to performClick so that the preference's own click handling runs.
     */
    override fun v(holder: g_2) {
        super.v(holder)
        val cardView = holder.a.findViewById<CardView>(R.id.abo_card)
        cardView?.apply {
            setOnClickListener { this@CardPreference.performClick() }
            val textView = findViewById<TextView>(R.id.abo_card_link)
            // Sets the current linkText on each bind. Changing linkText afterwards shows only
            // after the next bind.
            textView?.text = linkText
        }
    }
}
