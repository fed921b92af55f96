/*
 * Shows a list of NavigationItem values in a RecyclerView, with one layout and one MenuViewHolder
 * subtype for each item subtype. getItemViewType returns the layout resource id itself as the view
 * type, and onCreateViewHolder switches on that same id to inflate the layout and wrap its
 * binding. The constructor callbacks are not called here; they are handed to the holders.
 * submitList diffs each new list against the old one, using itemId for identity and equals for
 * content.
 */
package app.navigation.side

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.dorvonor.np.databinding.RecyclerNavigationFooterItemEntryBinding
import de.dorvonor.np.R
import features.navigation.NavigationItem
import de.dorvonor.np.databinding.RecyclerNavigationFooterItemListBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemButtonBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemEntryBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemListBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemSpacerBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemSpacerTextBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemSubButtonBinding
import de.dorvonor.np.databinding.RecyclerNavigationItemSubEntryBinding

/**
 * onItemClick goes to every holder except the two spacer holders; onOpenSubMenu goes only to the
 * holders built for BaseList subtypes.
 */
class NavigationAdapter(
    private val onItemClick: (NavigationItem) -> Unit,
    private val onOpenSubMenu: (NavigationItem.BaseList) -> Unit
) : ListAdapter<NavigationItem, RecyclerView.ViewHolder>(NavigationItemDiffCallback) {

    /**
     * The when has no else branch, so it must cover every NavigationItem subtype. Branches are
     * tried top to bottom and the first match wins, so a subtype placed above a type it extends
     * gets its own layout.
     */
    @LayoutRes
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is NavigationItem.SectionHeader -> R.layout.recycler_navigation_item_spacer
        is NavigationItem.SectionHeaderText -> R.layout.recycler_navigation_item_spacer_text
        is NavigationItem.BaseList.List -> R.layout.recycler_navigation_item_list
        is NavigationItem.SubButton -> R.layout.recycler_navigation_item_sub_button
        is NavigationItem.SubEntry -> R.layout.recycler_navigation_item_sub_entry
        is NavigationItem.FooterEntry -> R.layout.recycler_navigation_footer_item_entry
        is NavigationItem.BaseList.FooterList -> R.layout.recycler_navigation_footer_item_list
        is NavigationItem.Entry -> R.layout.recycler_navigation_item_entry
        is NavigationItem.Button -> R.layout.recycler_navigation_item_button
    }

    /**
     * The cast holds because onCreateViewHolder returns only MenuViewHolder subtypes. A recycled
     * holder is bound again with whatever item now sits at its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MenuViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // viewType is a layout id from getItemViewType, so each branch inflates exactly that
        // layout. An id added there without a branch here reaches the else and throws
        // IllegalStateException.
        return when (viewType) {
            R.layout.recycler_navigation_item_button -> {
                // attachToRoot is false because RecyclerView adds the item view itself. parent is
                // still passed so that the layout params are resolved against it.
                layoutInflater.inflate(viewType, parent, false).let { view ->
                    val binding = RecyclerNavigationItemButtonBinding.bind(view)
                    MenuViewHolder.TextViewHolder(binding, onItemClick)
                }
            }

            R.layout.recycler_navigation_item_entry -> {
                layoutInflater.inflate(viewType, parent, false).let { view ->
                    val binding = RecyclerNavigationItemEntryBinding.bind(view)
                    MenuViewHolder.SectionViewHolder(binding, onItemClick)
                }
            }

            R.layout.recycler_navigation_item_sub_entry -> {
                layoutInflater.inflate(viewType, parent, false).let { view ->
                    val binding = RecyclerNavigationItemSubEntryBinding.bind(view)
                    MenuViewHolder.LinkViewHolder(binding, onItemClick)
                }
            }

            R.layout.recycler_navigation_item_sub_button -> {
                layoutInflater.inflate(viewType, parent, false).let { view ->
                    val binding = RecyclerNavigationItemSubButtonBinding.bind(view)
                    MenuViewHolder.ButtonViewHolder(binding, onItemClick)
                }
            }

            R.layout.recycler_navigation_item_list -> {
                layoutInflater.inflate(viewType, parent, false).let { view ->
                    val binding = RecyclerNavigationItemListBinding.bind(view)
                    // This holder also gets onOpenSubMenu, which NavigationFragment wires to its
                    // sub-menu toggle.
                    MenuViewHolder.ExpandableViewHolder(binding, onItemClick, onOpenSubMenu)
                }
            }

            R.layout.recycler_navigation_item_spacer -> {
                layoutInflater.inflate(viewType, parent, false).let { view ->
                    val binding = RecyclerNavigationItemSpacerBinding.bind(view)
                    MenuViewHolder.SpacerViewHolder(binding)
                }
            }

            R.layout.recycler_navigation_item_spacer_text -> {
                layoutInflater.inflate(viewType, parent, false).let { view ->
                    val binding = RecyclerNavigationItemSpacerTextBinding.bind(view)
                    MenuViewHolder.HeaderViewHolder(binding)
                }
            }

            R.layout.recycler_navigation_footer_item_entry -> {
                layoutInflater.inflate(viewType, parent, false).let { view ->
                    val binding = RecyclerNavigationFooterItemEntryBinding.bind(view)
                    MenuViewHolder.ActionViewHolder(binding, onItemClick)
                }
            }

            R.layout.recycler_navigation_footer_item_list -> {
                layoutInflater.inflate(viewType, parent, false).let { view ->
                    val binding = RecyclerNavigationFooterItemListBinding.bind(view)
                    MenuViewHolder.ToggleViewHolder(binding, onItemClick, onOpenSubMenu)
                }
            }

            else -> throw IllegalStateException("For this viewType: $viewType there is no ViewHolder")
        }
    }

    /**
     * DiffUtil pairs old and new rows with areItemsTheSame, and calls areContentsTheSame only for
     * paired rows to decide whether they need a rebind.
     */
    private object NavigationItemDiffCallback : DiffUtil.ItemCallback<NavigationItem>() {
        override fun areItemsTheSame(oldItem: NavigationItem, newItem: NavigationItem): Boolean {
            // A row keeps its identity across lists as long as its itemId stays the same, even if
            // its subtype changes.
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(oldItem: NavigationItem, newItem: NavigationItem): Boolean {
            // Whether a changed field, such as a list's open state, triggers a rebind depends on
            // NavigationItem's equals covering that field.
            return oldItem == newItem
        }
    }
}
