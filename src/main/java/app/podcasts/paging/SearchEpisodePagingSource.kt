/*
 * Pages episode search results for one query through the client's offset-based search. Integer
 * page keys are turned into offsets, and each episode is paired with the total result count from
 * its response.
 */
package app.podcasts.paging

import network.ApiResult
import api.PodcastRadioClient
import de.dorvonor.oneplatform.features.podcasts.data.pagingsource.EmptySearchException
import podcast.episodesearch.Episode
import androidx.paging.PagingSource
import androidx.paging.PagingState

class SearchEpisodePagingSource(
  private val query: String,
  private val podcastRadioClient: PodcastRadioClient
) : PagingSource<Int, Pair<Episode, Int>>() {

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Pair<Episode, Int>> {
    // A null key means the initial load, which is treated as page 1.
    val page = params.key ?: 1

    var offset = params.loadSize * page - params.loadSize

    // The first page is loaded with a triple load size, so later pages are shifted by two more pages
    offset = when {
      // Example with loadSize 10: page 1 gives offset 0, page 2 gives 10 + 20 = 30, and page 3
      // gives 20 + 20 = 40.
      page <= 1 -> offset
      else -> offset + (params.loadSize * 2)
    }

    // This check runs before any network call, so an empty query never reaches the client.
    if (query.isEmpty()) {
      return LoadResult.Error(EmptySearchException())
    }

    return when (val result =
      podcastRadioClient.searchEpisodes(query, params.loadSize, offset)) {
      is ApiResult.Success -> {
        val dto = result.value
        val playbales = dto.episodes.map {
          // Every item carries the same total count taken from this response.
          Pair(it, dto.totalCount)
        }

        // No next key is set once offset plus loadSize reaches the total; for example, offset 30,
        // size 10 and total 35 ends paging.
        LoadResult.Page(
          data = playbales,
          prevKey = when (page) {
            1 -> null
            else -> page.dec()
          },
          nextKey = when {
            (offset + params.loadSize) < dto.totalCount -> page.inc()
            else -> null
          }
        )
      }
      is ApiResult.Failure -> {
        LoadResult.Error(result.exception ?: InternalError("Unknown ServerError"))
      }
    }
  }


  /**
   * Returning null makes a refresh restart from the null key, which is page 1.
   */
  override fun getRefreshKey(state: PagingState<Int, Pair<Episode, Int>>): Int? {
    return null
  }
}
