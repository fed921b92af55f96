/*
 * Holds a serializable list of push topic states, with a title that may be null.
 */
package app.push.model

import kotlinx.serialization.Serializable

@Serializable
data class PushTopicListState constructor(val title: String?, val list: List<PushTopicState>)
