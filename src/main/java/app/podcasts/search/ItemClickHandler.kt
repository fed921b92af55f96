/*
 * Handles an episode tap: hides the activity's player when the activity is a PodcastPlayer, then
 * sends a play/pause action to the search view model.
 */
package app.podcasts.search

import app.podcast.player.PodcastPlayer
import app.podcasts.search.PodcastEpisodeSearchViewModel.SearchAction
import app.podcasts.ui.PodcastEpisodeViewState

class ItemClickHandler(
    private val fragment: PodcastEpisodeSearchFragment
) : (PodcastEpisodeViewState) -> Unit {

    override fun invoke(item: PodcastEpisodeViewState) {
        (fragment.activity as? PodcastPlayer)?.hide()
        fragment.searchViewModel.handleAction(SearchAction.PlayPauseClicked(item))
    }
}
