/*
 * Serializable navigation node that nests recursively, where a missing type becomes NONE and
 * missing children an empty list.
 */
package app.navigation.remote

import kotlinx.serialization.Serializable

@Serializable
data class Section(
    val id: String,
    val type: SectionType = SectionType.NONE,
    val title: String,
    val href: String,
    val children: List<Section> = emptyList()
)
