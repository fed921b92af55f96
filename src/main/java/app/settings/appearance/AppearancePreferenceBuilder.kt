package app.settings.appearance

import android.content.Context
import android.text.TextUtils
import androidx.preference.ListPreference
import app.callbacks.DispatchingCallback
import app.settings.AppearanceMode
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.settings.ui.appearance.AppearanceFragment

/**
 * Initializes a [ListPreference].
 */
class AppearancePreferenceBuilder(
	private val fragment: AppearanceFragment
) : (ListPreference) -> Unit {
	/**
	 * Labels follow AppearanceMode declaration order, as the names do in invoke, so one index
	 * means the same mode in both arrays.
	 */
	private fun createLabels(context: Context) = AppearanceMode.values()
			.map(AppearanceMode::labelResId)
			.map(context::getString)
			.toTypedArray()
	
	override fun invoke(pref: ListPreference) {
		with(pref) {
			I(R.string.settings_appearance_title)
			l = "AppAppearanceKey"
			// A preference that requires a key must have a non-empty one.
			if (q && TextUtils.isEmpty("AppAppearanceKey")) {
				if (TextUtils.isEmpty(l)) {
					throw IllegalStateException("Preference does not have a key assigned.")
				}
				q = true
			}
			val context = pref.a
			m0 = context.getString(R.string.settings_appearance_dialog)
			// These values are enum constant names, so renaming an AppearanceMode constant changes
			// them.
			t0 = AppearanceMode.values()
					.map(AppearanceMode::name)
					.toTypedArray()
			Q(createLabels(context))
			e = DispatchingCallback(15, fragment)
		}
	}
}
