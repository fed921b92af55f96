/*
 * Feeds the search query at timed steps and collects queryFlow: "  ab " is too short once trimmed,
 * "sta" is replaced within 50 ms, and only "stad" stands 450 ms and passes.
 */
package podcast

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import podcast.ui.main.PodcastMainViewModel

class PodcastMainViewModelTest {
    @Test
    fun queriesPassAfterA300msPauseAndOnlyWithThreeTrimmedCharacters() = runBlocking {
        val viewModel = PodcastMainViewModel()
        val passed = mutableListOf<String>()
        // The collector runs in runBlocking's scope and is cancelled so the test can return.
        val job = launch { viewModel.queryFlow.collect { passed += it } }

        viewModel.searchQuery.value = "  ab "
        delay(450)
        viewModel.searchQuery.value = "sta"
        delay(50)
        viewModel.searchQuery.value = "stad"
        delay(450)
        job.cancel()

        assertEquals(listOf("stad"), passed)
    }
}
