/*
 * Sets the wrapped card preference's visibility to each Boolean it is invoked with, such as values
 * from a flow.
 */
package settings

import de.dorvonor.oneplatform.features.settings.ui.customprefs.CardPreference

class CardVisibilityFunction(
    private val preference: CardPreference
) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(visible: Boolean) {
        preference.isVisible = visible
    }
}
