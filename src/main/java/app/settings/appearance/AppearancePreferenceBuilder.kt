/*
 * Configures the list preference for choosing an appearance mode: its title, key, dialog title,
 * entry values holding each mode's enum name, entries holding the matching localized labels, and a
 * change listener bound to the fragment.
 */
package app.settings.appearance

import android.content.Context
import android.text.TextUtils
import androidx.preference.ListPreference
import app.settings.AppearanceMode
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.appearance.AppearanceFragment

/**
 * Initializes a [ListPreference].
 */
internal class AppearancePreferenceBuilder(
	private val fragment: AppearanceFragment
) : (ListPreference) -> Unit {
	private fun createLabels(context: Context) = AppearanceMode.values()
			.map(AppearanceMode::labelResId)
			.map(context::getString)
			.toTypedArray()
	
	override fun invoke(pref: ListPreference) {
		with(pref) {
			setTitle(R.string.settings_appearance_title)
			key = "AppAppearanceKey"
			val context = pref.context
			dialogTitle = context.getString(R.string.settings_appearance_dialog)
			// Built from values() in the same order as createLabels, so entry i and value i
			// describe the same mode.
			entryValues = AppearanceMode.values()
					.map(AppearanceMode::name)
					.toTypedArray<CharSequence>()
			setEntries(createLabels(context))
			onPreferenceChangeListener = AppearanceModeChange(this@AppearancePreferenceBuilder.fragment)
		}
	}
}
