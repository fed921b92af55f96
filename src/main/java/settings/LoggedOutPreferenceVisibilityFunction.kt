/*
 * Sets the wrapped preference's visibility to each Boolean it is invoked with, such as values from
 * a flow.
 */
package settings

import androidx.preference.Preference

class LoggedOutPreferenceVisibilityFunction(
    private val preference: Preference
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(visible: Boolean) {
        this.preference.isVisible = visible
    }
}
