/*
 * Topic group where a missing title becomes null and missing topics become an empty list.
 */
package app.push.remote

import kotlinx.serialization.Serializable

@Serializable
data class PushTopicListDto(
    val listTitle: String? = null,
    val topics: List<PushTopicDto> = emptyList()
)
