package app.push.model

import zn.l_2

/**
 * The subtitle is optional, and enabled holds this topic's on or off state.
 */
@l_2
data class PushTopicState constructor(
  val id: PushTopicId,
  val title: String,
  val subtitle: String?,
  val type: String,
  val enabled: Boolean
)
