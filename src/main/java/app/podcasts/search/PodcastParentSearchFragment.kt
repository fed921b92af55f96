/*
 * Hosts podcast and episode search as two tabs in a pager whose fragments are injected by Koin,
 * and TabLayoutMediator labels each tab from the adapter's titles. Switching tabs hides the soft
 * keyboard through the companion helper, using the activity's input method service and the view's
 * window token.
 */
package app.podcasts.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.podcast.player2.PodcastPagerAdapter
import viewbinding.viewBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment
import org.koin.android.ext.android.inject
import ui.bindings.TabsBinding

class PodcastParentSearchFragment : Fragment(R.layout.fragment_podcast_parent_search) {

    private val binding by viewBinding(TabsBinding::bind)

    private val podcastsFragment: PodcastSearchFragment by inject()

    private val episodesFragment: PodcastEpisodeSearchFragment by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.pager) {
            // Insertion order sets positions: 0 is podcasts, 1 is episodes.
            adapter = PodcastPagerAdapter(this@PodcastParentSearchFragment).apply {
                addFragment(podcastsFragment, getString(R.string.podcast_podcasts))
                addFragment(episodesFragment, getString(R.string.podcast_episodes))
            }
        }

        TabLayoutMediator(
            binding.tabs,
            binding.pager
        ) { tab, position ->
            val adapter = binding.pager.adapter as? PodcastPagerAdapter
            // Titles are looked up by position; if the adapter is not a PodcastPagerAdapter the
            // tab gets no text.
            tab.text = adapter?.titles?.get(position)
        }.attach()

        // A switch fires both selected and unselected, so the keyboard is hidden twice;
        // reselecting the same tab does nothing.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Close the keyboard
                hideKeyboard(this@PodcastParentSearchFragment)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                hideKeyboard(this@PodcastParentSearchFragment)
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {}

        })
    }
    companion object {
        /**
         * Does nothing if the fragment has no view or is not attached to an activity.
         */
        fun hideKeyboard(f: PodcastParentSearchFragment) {
            val v = f.view
            if (v != null) {
                val context = f.activity
                if (context != null) {
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
    }
}
