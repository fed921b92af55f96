/*
 * Applies each Boolean it is invoked with as the wrapped button preference's visibility, for use
 * as an onEach step.
 */
package settings

import de.dorvonor.oneplatform.features.settings.ui.customprefs.ButtonPreference

class ButtonVisibilityFunction(
    private val preference: ButtonPreference
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(visible: Boolean) {
        this.preference.isVisible = visible
    }
}
