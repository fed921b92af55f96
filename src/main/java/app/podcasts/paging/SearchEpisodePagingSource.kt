package app.podcasts.paging

import network.ApiResult
import bi.PodcastRadioClient
import de.dorvonor.oneplatform.features.podcasts.data.pagingsource.EmptySearchException
import di.EpisodeItem
import l6.l2
import l6.m2_2
import wm.f_2

class SearchEpisodePagingSource(
  private val query: String,
  private val podcastRadioClient: PodcastRadioClient
) : l2<Int, f_2<EpisodeItem, Int>>() {

  override suspend fun load(params: l2.a_2<Int>): l2.b_2<Int, f_2<EpisodeItem, Int>> {
    // A missing key means the first page, so loading starts at page 1.
    val page = params.key ?: 1

    // Example: loadSize 20 on page 3 gives 60 minus 20, so 40.
    var offset = params.loadSize * page - params.loadSize

    // The first page is loaded with a triple load size, so later pages are shifted by two more pages
    offset = when {
      page <= 1 -> offset
      else -> offset + (params.loadSize * 2)
    }

    // An empty query fails right away, before any client call.
    if (query.isEmpty()) {
      return l2.b_2.a_2(EmptySearchException())
    }

    return when (val result =
      podcastRadioClient.searchEpisodes(query, params.loadSize, offset)) {
      is ApiResult.Success -> {
        val dto = result.value
        val playbales = dto.items.map {
          f_2(it, dto.totalCount)
        }

        // Each item carries the total count. A next page exists only while offset plus loadSize is
        // below that total.
        l2.b_2.c_2(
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
        // The error may be null, so a fallback keeps a non-null cause.
        l2.b_2.a_2(result.exception ?: InternalError("Unknown ServerError"))
      }
    }
  }


  /**
   * Returning null makes every refresh start again from page 1.
   */
  override fun getRefreshKey(state: m2_2<Int, f_2<EpisodeItem, Int>>): Int? {
    return null
  }
}
