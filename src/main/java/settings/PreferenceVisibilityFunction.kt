/*
 * Sets the wrapped preference's visibility to each Boolean it receives, for example from a
 * visibility flow's onEach.
 */
package settings

import androidx.preference.Preference

class PreferenceVisibilityFunction(
    private val preference: Preference
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(visible: Boolean) {
        this.preference.isVisible = visible
    }
}
