/*
 * Serializable inline wrapper that gives push topic ids their own type, distinct from plain
 * strings.
 */
package app.push.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PushTopicId(val value: String)
