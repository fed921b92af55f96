package features.navigation

import kotlinx.serialization.Serializable

/**
 * One section of the navigation feed, shown as a tab of the side navigation.
 *
 * @property name title of the tab
 * @property id id of the section in the feed
 * @property items entries of the section, header first
 */
@Serializable
data class MainNavigationTab(
    val name: String,
    val id: String,
    val items: List<NavigationItem>,
) {
    /** Key under which the tab's page loads its items. */
    val uuid: String get() = id
}
