package app.push.model

import zn.l_2

/**
 * Wraps the topic string as is, with no check on its content.
 */
@l_2
@JvmInline
value class PushTopicId(val value: String)
