/*
 * ViewPager2 adapter backed by two parallel lists. addFragment appends a fragment and its optional
 * title at the same index, and pages are served from the fragment list by position.
 */
package app.podcast.player2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PodcastPagerAdapter(fragment: Fragment) :
  FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
  val fragments = ArrayList<Fragment>()
  val titles = ArrayList<String?>()

  /**
   * This does not notify the adapter, so it relies on fragments being added before the pager reads
   * the item count.
   */
  fun addFragment(fragment: Fragment, title: String?) {
    fragments += fragment
    titles += title
  }

  override fun getItemCount(): Int = fragments.size

  override fun createFragment(position: Int): Fragment = fragments[position]
}
