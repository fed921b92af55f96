/*
 * Base for settings screens that are built in code. Subclasses fill the screen in
 * buildPreferenceScreen, using helpers that create categories and preferences with no icon space.
 * On creation the fragment applies the settings theme, and it gives its view the settings
 * background colour.
 */
package app.settings3

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import de.dorvonor.np.R

/** The look every preference built in code gets: no space kept free for an icon. */
fun Preference.applyDefaults() {
    isIconSpaceReserved = false
}

abstract class SettingsPreferenceFragment : PreferenceFragmentCompat() {

    /** Builds the screen in code; there is no preference XML. */
    abstract fun buildPreferenceScreen()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = buildPreferenceScreen()

    companion object {
        fun PreferenceCategory.addPreferences(vararg preferences: Preference) {
            preferences.forEach(::addPreference)
        }
    }

    /**
     * The category is added to the screen before block runs, because a PreferenceCategory must be
     * attached to a hierarchy before preferences can be added to it.
     */
    fun addCategory(block: PreferenceCategory.() -> Unit): PreferenceCategory {
        val category = PreferenceCategory(requireContext())
        preferenceScreen.addPreference(category)
        category.applyDefaults()
        category.apply(block)
        return category
    }

    /**
     * Unlike addCategory, this only creates and configures the preference; the caller must add it,
     * for example through addPreferences.
     */
    fun addPreference(block: Preference.() -> Unit): Preference {
        val preference = Preference(requireContext())
        preference.applyDefaults()
        preference.apply(block)
        return preference
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireContext().setTheme(R.style.OnePlatform_Settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val background = context.getColor(R.color.settingsBackground)
        view.setBackgroundColor(background)
    }
}
