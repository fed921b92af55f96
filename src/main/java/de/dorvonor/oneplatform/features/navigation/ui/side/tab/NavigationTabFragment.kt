package de.dorvonor.oneplatform.features.navigation.ui.side.tab

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import de.dorvonor.np.R
import de.dorvonor.np.databinding.FragmentNavigationTabBinding
import app.navigation.side.MenuHost as NavigationDrawer
import navigationtab.NavigationTabViewModel
import navigationtab.TabPagerAdapter as NavigationTabViewPagerAdapter
import navigationtab.collectNavigationTabs
import navigationtab.reloadNavigationTabs
import de.dorvonor.oneplatform.util.ui.autoCleared
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.viewBinding

/**
 * Fragment that shows the navigation tabs in a view pager with a tab layout.
 */
class NavigationTabFragment : Fragment(R.layout.fragment_navigation_tab) {

    /**
     * View model that provides the navigation tabs.
     */
    internal val viewModel: NavigationTabViewModel by viewModel<NavigationTabViewModel>()

    /**
     * contains a view binding corresponding to fragment_navigation_tab.xml.
     */
    internal val binding: FragmentNavigationTabBinding by viewBinding(FragmentNavigationTabBinding::bind)

    /**
     * adapter for the pager tab layout system
     */
    internal var adapter: NavigationTabViewPagerAdapter by autoCleared()

    /**
     * The hosting activity, which acts as the navigation drawer.
     */
    private var navigationDelegate: NavigationDrawer by autoCleared()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The drawer delegate comes from the hosting activity; attaching to a host that is not a
        // NavigationDrawer fails here with IllegalStateException.
        check(context is NavigationDrawer)
        navigationDelegate = context
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Created per view, because autoCleared drops the adapter when the view goes away and a
        // fresh one is needed on recreation.
        adapter = NavigationTabViewPagerAdapter(this)
        binding.pager.adapter = adapter
        // Swiping is disabled, so pages change only through the tab layout.
        binding.pager.isUserInputEnabled = false
        binding.buttonReload.setOnClickListener {
            lifecycleScope.launch { viewModel.reloadNavigationTabs() }
        }
        // Must run after the pager has its adapter, since the mediator reads the adapter's pages
        // to build the tabs.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager
        ) { tab, position ->
            tab.text = adapter.tabs[position].name
        }.attach()

        // Tied to the view lifecycle, so collection stops when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            collectNavigationTabs()
        }
    }
}
