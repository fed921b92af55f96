/*
 * Walks the preference tree depth first, listing each group before its own children.
 */
package testsupport

import androidx.preference.Preference
import androidx.preference.PreferenceGroup

/** Every preference of a screen, nested categories included. */
fun PreferenceGroup.all(): List<Preference> = (0 until preferenceCount).flatMap {
    val pref = getPreference(it)
    listOf(pref) + ((pref as? PreferenceGroup)?.all() ?: emptyList())
}
