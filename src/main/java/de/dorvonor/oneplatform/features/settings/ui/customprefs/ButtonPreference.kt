package de.dorvonor.oneplatform.features.settings.ui.customprefs

import android.content.Context
import android.view.View
import androidx.preference.Preference
import auth.login.ActionClickListener
import de.dorvonor.np.R
import m6.g_2

class ButtonPreference(context: Context, onClickListener: ActionClickListener) :
    Preference(context, null) {

    /**
     * Stored as a plain click listener and attached to the whole item view on each bind, not
     * through the preference click mechanism.
     */
    private val onClickListener: View.OnClickListener = onClickListener

    init {
        layoutResource = R.layout.abo_logout_button
        // Turn the flag off and notify the change
        if (p) {
            p = false
            i()
        }
    }

    /**
     * Binding runs again whenever the item is recycled, so the listener is set on every bind.
     */
    override fun v(holder: g_2) {
        super.v(holder)
        holder.a.setOnClickListener(onClickListener)
    }
}
