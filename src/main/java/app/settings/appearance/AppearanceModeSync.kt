/*
 * Mirrors the stored appearance mode into a list preference. Invoking this object collects the
 * settings store's appearance mode flow, and each emitted mode updates the preference's value and
 * summary. The call suspends for as long as the flow keeps emitting.
 */
package app.settings.appearance

import androidx.preference.ListPreference
import app.settings.AppearanceMode
import de.dorvonor.oneplatform.features.settings.ui.appearance.AppearanceFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the appearance list preference in sync with the stored appearance mode.
 */
internal class AppearanceModeSync(
	private val fragment: AppearanceFragment,
	private val preference: ListPreference
) : suspend (CoroutineScope) -> Unit {
	class ModeCollector(
		private val preference: ListPreference
	) : FlowCollector<AppearanceMode> {
		override suspend fun emit(value: AppearanceMode) {
			// Uses the enum name so it matches the entry values that AppearancePreferenceBuilder
			// assigns.
			preference.value = value.name
			preference.summary = preference.context.getString(value.labelResId)
		}
	}
	
	suspend fun addAppearanceMode() = fragment.settingsStore.value.appearanceModeFlow.collect(ModeCollector(preference))

	/** Run as the fragment's sync coroutine. */
	override suspend fun invoke(scope: CoroutineScope) = addAppearanceMode()
}
