/*
 * Serializable push topic; subTitle becomes null when the JSON omits it.
 */
package app.push.remote

import kotlinx.serialization.Serializable

@Serializable
data class PushTopicDto(
    val title: String,
    val subTitle: String? = null,
    val slug: String,
    val type: String
)
