/*
 * Navigation action to the Abo activity that passes sku and packageName as string arguments.
 */
package app.settings.status

import android.os.Bundle
import de.dorvonor.np.R
import androidx.navigation.NavDirections

data class SettingsStatusToAboDirections(val sku: String, val packageName: String) : NavDirections {
    override val actionId: Int = R.id.action_settingsStatusFragment_to_aboActivity
    override val arguments: Bundle
        get() = Bundle().also {
            it.putString("sku", sku)
            it.putString("packageName", packageName)
        }

    override fun toString(): String =
        "ActionSettingsStatusFragmentToAboActivity(sku=$sku, packageName=$packageName)"
}
