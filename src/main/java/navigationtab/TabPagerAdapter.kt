/*
 * Pages the tab list through ViewPager2. It builds one NavigationFragment per tab uuid, and its
 * page count always equals the size of tabs.
 */
package navigationtab

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import features.navigation.MainNavigationTab
import app.navigation.side.NavigationFragment

/**
 * Needs the fragment's view to exist, because it reads viewLifecycleOwner and ties pages to the
 * child fragment manager.
 */
internal class TabPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    /**
     * Replaced wholesale by TabStateCollector; callers must notify the adapter after changing it.
     */
    val tabs: MutableList<MainNavigationTab> = mutableListOf()

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        NavigationFragment.newInstance(tabs[position].uuid)

}
