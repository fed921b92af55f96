/*
 * Models navigation menus as a closed tree of serializable nodes. Every node has an itemId and an
 * optional href. TitledItem adds a title, and the BaseList variants hold further NavigationItem
 * children, so menus can nest to any depth. Because the hierarchy is sealed, code can handle nodes
 * with exhaustive when expressions, and kotlinx.serialization can encode any node polymorphically.
 */
package features.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface NavigationItem {
    val itemId: String
    /**
     * This is nullable only so SectionHeader can leave it unset; every other concrete type
     * declares a non-null href.
     */
    val href: String?

    sealed interface TitledItem : NavigationItem {
        val title: String
    }

    /**
     * Children may themselves be lists, so traversal must be recursive; items defaults to empty
     * and isOpen to false.
     */
    sealed interface BaseList:TitledItem {
        val items: kotlin.collections.List<NavigationItem>
        val isOpen: Boolean

        @Serializable
        data class List(
            override val items: kotlin.collections.List<NavigationItem> = emptyList(),
            override val title: String,
            override val itemId: String,
            override val isOpen: Boolean = false,
            override val href: String
        ):BaseList

        @Serializable
        data class FooterList(
            override val items: kotlin.collections.List<NavigationItem> = emptyList(),
            override val title: String,
            override val itemId: String,
            override val isOpen: Boolean = false,
            override val href: String
        ):BaseList
    }

    @Serializable
    data class Entry(
        override val title: String,
        override val itemId: String,
        override val href: String,
    ) : TitledItem

    @Serializable
    data class FooterEntry(
        override val title: String,
        override val itemId: String,
        override val href: String,
    ) : TitledItem

    /**
     * SectionHeader is the only node without a title. Its href lives in the class body, so copy()
     * resets it to null.
     */
    @Serializable
    data class SectionHeader(
        override val itemId: String,
    ) : NavigationItem {
        // Serialized, but kept out of equals, hashCode and toString
        override var href: String? = null
    }

    @Serializable
    data class SectionHeaderText(
        override val title: String,
        override val itemId: String,
        override val href: String
    ) : TitledItem

    @Serializable
    data class Button(
        override val title: String,
        override val itemId: String,
        override val href: String
    ) : TitledItem


    @Serializable
    data class SubButton(
        override val title: String,
        override val itemId: String,
        override val href: String
    ):TitledItem

    @Serializable
    data class SubEntry(
        override val title: String,
        override val itemId: String,
        override val href: String
    ):TitledItem
}
