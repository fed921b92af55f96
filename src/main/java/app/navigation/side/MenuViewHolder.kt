/*
 * RecyclerView view holders for a side navigation menu, one subclass per row layout. Each subclass
 * binds one NavigationItem subtype: it sets the title text and forwards clicks to callbacks passed
 * in at construction. The toggle and expandable holders take a second callback for their toggle
 * control, and they show the item's isOpen flag through the toggle's selected state. A holder that
 * is given an item of another type does nothing in bind. Its view then keeps whatever it showed
 * before, so each item must reach the holder that matches its type.
 */
package app.navigation.side

import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import de.dorvonor.np.databinding.RecyclerNavigationFooterItemEntryBinding as MenuItemBinding
import features.navigation.NavigationItem
import de.dorvonor.np.databinding.RecyclerNavigationItemSubButtonBinding as ButtonItemBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemListBinding as ExpandableItemBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemSpacerTextBinding as HeaderItemBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemSubEntryBinding as LinkItemBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemEntryBinding as SectionItemBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemSpacerBinding as SpacerItemBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemButtonBinding as TextItemBinding
import de.dorvonor.np.databinding.RecyclerNavigationFooterItemListBinding as ToggleItemBinding

/**
 * Subclasses pass their binding's root, or for the button holder its container. Where they cast it
 * to ConstraintLayout, a layout whose view is another type throws ClassCastException when the
 * holder is built.
 */
abstract class MenuViewHolder(layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {

    /**
     * Bind runs again each time a recycled holder gets a new item. Text and listeners are set
     * again on every call, so the click lambdas capture the current item and not an earlier one.
     */
    abstract fun bind(item: NavigationItem)

    class ActionViewHolder(val binding: MenuItemBinding, val onItemClickListener: (NavigationItem) -> Unit) : MenuViewHolder(binding.root as ConstraintLayout) {

        override fun bind(item: NavigationItem) {
            // Only FooterEntry is handled, and the click listener sits on the whole row.
            when (item) {
                is NavigationItem.FooterEntry -> with(binding) {
                    label.text = item.title
                    (root as ConstraintLayout).setOnClickListener { onItemClickListener(item) }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The holder's itemView is the binding's container view, not its root.
     */
    class ButtonViewHolder(val binding: ButtonItemBinding, val onItemClickListener: (NavigationItem) -> Unit) : MenuViewHolder(binding.container as ConstraintLayout) {

        override fun bind(item: NavigationItem) {
            // The button view is cast to Button before its text and click listener are set.
            when (item) {
                is NavigationItem.SubButton -> {
                    (binding.button as Button).apply {
                        text = item.title
                        setOnClickListener { onItemClickListener(item) }
                    }
                }
                else -> {
                }
            }
        }

    }

    /**
     * Handles NavigationItem.Button. Only the title view is clickable, not the whole row.
     */
    class TextViewHolder(val binding: TextItemBinding, val onItemClickListener: (NavigationItem) -> Unit) : MenuViewHolder(binding.root) {

        override fun bind(item: NavigationItem) {
            when (item) {
                is NavigationItem.Button -> {
                    binding.title.text = item.title
                    binding.title.setOnClickListener { onItemClickListener(item) }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Accepts any BaseList subtype, while ExpandableViewHolder accepts only BaseList.List.
     */
    class ToggleViewHolder(val binding: ToggleItemBinding, val onItemClickListener: (NavigationItem) -> Unit, val onToggleSubMenuClickListener: (NavigationItem.BaseList) -> Unit) : MenuViewHolder(binding.root) {

        override fun bind(item: NavigationItem) {
            when (item) {
                is NavigationItem.BaseList -> with(binding) {
                    title.text = item.title
                    title.setOnClickListener { onItemClickListener(item) }
                    // The selected state is written on every bind, so a recycled toggle never
                    // keeps the open state of an earlier item.
                    toggle.isSelected = item.isOpen
                    // A tap on the toggle calls the submenu callback and a tap on the title calls
                    // the item callback, so the two gestures go to different handlers.
                    toggle.setOnClickListener { onToggleSubMenuClickListener(item) }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Binds Entry items, with the whole row as the click target.
     */
    class SectionViewHolder(val binding: SectionItemBinding, val onItemClickListener: (NavigationItem) -> Unit) : MenuViewHolder(binding.root) {

        override fun bind(item: NavigationItem) {
            when (item) {
                is NavigationItem.Entry -> with(binding) {
                    title.text = item.title
                    root.setOnClickListener { onItemClickListener(item) }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Same wiring as ToggleViewHolder, but it reacts only to BaseList.List items and uses a
     * different layout.
     */
    class ExpandableViewHolder(val binding: ExpandableItemBinding, val onItemClickListener: (NavigationItem) -> Unit, val onToggleSubMenuClickListener: (NavigationItem.BaseList) -> Unit) : MenuViewHolder(binding.root) {

        override fun bind(item: NavigationItem) {
            when (item) {
                is NavigationItem.BaseList.List -> with(binding) {
                    title.text = item.title
                    title.setOnClickListener { onItemClickListener(item) }
                    toggle.isSelected = item.isOpen
                    toggle.setOnClickListener { onToggleSubMenuClickListener(item) }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Binds SubEntry items, with the whole row as the click target.
     */
    class LinkViewHolder(val binding: LinkItemBinding, val onItemClickListener: (NavigationItem) -> Unit) : MenuViewHolder(binding.root) {

        override fun bind(item: NavigationItem) {
            when (item) {
                is NavigationItem.SubEntry -> with(binding) {
                    title.text = item.title
                    root.setOnClickListener { onItemClickListener(item) }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Display-only header that sets no click listener.
     */
    class HeaderViewHolder(val binding: HeaderItemBinding) : MenuViewHolder(binding.root) {

        override fun bind(item: NavigationItem) {
            when (item) {
                is NavigationItem.SectionHeaderText -> {
                    binding.title.text = item.title
                }
                else -> {
                }
            }
        }
    }

    /**
     * The binding is used only to supply the root view. Bind ignores every item, so the row always
     * looks the same.
     */
    class SpacerViewHolder(binding: SpacerItemBinding) : MenuViewHolder(binding.root) {

        override fun bind(item: NavigationItem) {
            // NO-OP
        }
    }
}
