/*
 * Inserts the clicked search result through the view model's use case and then emits the
 * insertion's result as an effect.
 */
package app.podcasts.search

import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchViewModel
import kotlinx.coroutines.CoroutineScope
import app.podcast2.PodcastSearchResultItem

internal class ItemClickedLambda(
    private val viewModel: PodcastSearchViewModel,
    private val clickedItem: PodcastSearchResultItem
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val inserted = viewModel.insertPodcastUseCase.insertPodcast(clickedItem)
        // The value returned by insertPodcast, not clickedItem itself, is what effect collectors
        // receive.
        return viewModel.mutableEffects.emit(inserted)
    }
}
