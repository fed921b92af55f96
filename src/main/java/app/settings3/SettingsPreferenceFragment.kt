package app.settings3

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import de.dorvonor.np.R

abstract class SettingsPreferenceFragment : PreferenceFragmentCompat() {

    companion object {
        /**
         * Preferences are added in argument order. Adding the same preference twice is not
         * filtered here.
         */
        fun addPreferences(category: PreferenceCategory, vararg preferences: Preference) {
            preferences.forEach(category::addPreference)
        }
    }

    fun addCategory(block: PreferenceCategory.() -> Unit): PreferenceCategory {
        val category = PreferenceCategory(requireContext())
        // The category is attached to the screen before the block runs. Preferences added inside
        // the block therefore join a group already in the hierarchy.
        preferenceScreen.addPreference(category)
        category.G()
        category.apply(block)
        return category
    }

    /**
     * The preference is returned unattached, so the caller must add it to a group.
     */
    fun addPreference(block: Preference.() -> Unit): Preference {
        val preference = Preference(requireContext())
        preference.G()
        preference.apply(block)
        return preference
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the views are created so that the preference layouts use it.
        requireContext().setTheme(R.style.OnePlatform_Settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val background = context.getColor(R.color.settingsBackground)
        view.setBackgroundColor(background)
    }
}
