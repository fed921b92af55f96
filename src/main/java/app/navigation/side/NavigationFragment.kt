/*
 * Hosts the side navigation menu. It shows the lists emitted by a NavigationMenuViewModel that is
 * created through Koin parameters for one top id, and it reacts to taps on them. A tap on an item
 * with a non-empty href navigates to a content URI, closes the host's drawer and records an
 * analytics click. A sub-menu toggle is recorded only when it opens a menu, and it is then
 * forwarded to the view model.
 */
package app.navigation.side

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ProfileEventTracker
import app.featureflags.UriFactory
import androidx.core.os.bundleOf
import de.dorvonor.np.R
import de.dorvonor.oneplatform.util.ui.autoCleared
import viewbinding.viewBinding
import features.navigation.NavigationItem
import de.dorvonor.np.databinding.FragmentNavigationBinding
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NavigationFragment : Fragment(R.layout.fragment_navigation) {
    private val binding by viewBinding(FragmentNavigationBinding::bind)
    /**
     * This is created before any view exists, and taps reach onItemClick and onOpenSubMenu through
     * these method references.
     */
    private val adapter = NavigationAdapter(::onItemClick, ::onOpenSubMenu)

    /**
     * It is set only in onAttach, and only when the host context implements MenuHost.
     */
    private var navigationDelegate by autoCleared<MenuHost>()

    /**
     * The value is read from arguments on first use. It throws IllegalArgumentException when the
     * argument is absent or is not a String.
     */
    private val topId: String by lazy {
        requireNotNull(arguments?.get(ARG_TOP_ID) as? String) { "NAVIGATION_TOP_ID is null" }
    }
    private val viewModel: NavigationMenuViewModel by viewModel(
        parameters = { parametersOf(topId) },
    )

    private val uriResolver: UriFactory by inject()
    private val analytics: ProfileEventTracker by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MenuHost) navigationDelegate = (context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.info("SetUp NavigationFragment with top id $topId")

        binding.recyclerView.setUpAdapter()

        lifecycleScope.launch {
            viewModel.menuState.collect { list ->
                Logger.info("Collect navigation items: $list")
                adapter.submitList(list)
            }
        }
    }

    private fun onItemClick(item: NavigationItem) {
        // Items with a null or empty href do nothing: no navigation, no drawer change and no
        // tracking.
        item.href?.let { href ->
            if (href.isNotEmpty()) {
                val uri = uriResolver.buildContentUri(
                    contentLink = href,
                    showMenuButtons = null
                )

                findNavController().apply {
                    navigate(uri)
                }
                navigationDelegate.drawerLayout.apply {
                    closeDrawer(GravityCompat.START)
                }
                // The analytics label falls back to itemId for items that have no title.
                val title = if (item is NavigationItem.TitledItem) {
                    item.title
                } else {
                    item.itemId
                }
                analytics.trackClick(feature = "navigation_burger", label = title)
            }
        }
    }

    private fun onOpenSubMenu(item: NavigationItem.BaseList) {
        // isOpen is the state before the toggle, so only opening is tracked. For example, a closed
        // list titled Sport logs "sub-menue-open: title: Sport", while closing it logs nothing.
        if (!item.isOpen) {
            val title = item.title
            analytics.trackClick(feature = "navigation_burger", label = "sub-menue-open: title: $title")
        }
        // The item is forwarded in either case; the menu changes only when menuState emits a new
        // list.
        viewModel.openSubMenu(item)
    }

    private fun RecyclerView.setUpAdapter() {
        layoutManager = LinearLayoutManager(context)
        adapter = this@NavigationFragment.adapter
    }

    /**
     * newInstance stores topId under ARG_TOP_ID, the key that topId reads back.
     */
    companion object {
        const val ARG_TOP_ID = "NAVIGATION_TOP_ID"

        /** The page of the section [topId]. */
        fun newInstance(topId: String) = NavigationFragment().apply { arguments = bundleOf(ARG_TOP_ID to topId) }
    }
}
