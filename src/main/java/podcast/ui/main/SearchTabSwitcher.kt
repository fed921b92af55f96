/*
 * Switches the main fragment's pager between its first two pages as the search text changes,
 * without scroll animation.
 */
package podcast.ui.main

import android.text.Editable
import android.text.TextWatcher
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment

class SearchTabSwitcher(private val fragment: PodcastMainFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NOOP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // NOOP
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // Empty text returns to page 0. A trimmed length of three or more moves to page 1
            // unless already there. One or two characters, or only spaces, leave the page
            // unchanged.
            if (s.isEmpty()) {
                fragment.binding.pager.setCurrentItem(0, false)
            } else if (s.trim().length >= 3 && fragment.binding.pager.currentItem != 1) {
                fragment.binding.pager.setCurrentItem(1, false)
            }
        }
    }
}
