/*
 * Serializable state of one push topic: its id, title, optional subtitle, type string and whether
 * it is enabled.
 */
package app.push.model

import kotlinx.serialization.Serializable

@Serializable
data class PushTopicState constructor(
  val id: PushTopicId,
  val title: String,
  val subtitle: String?,
  val type: String,
  val enabled: Boolean
)
