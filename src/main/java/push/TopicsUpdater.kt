/*
 * Declares an update call that takes an untyped ordered map of topics.
 */
package push

interface TopicsUpdater {
	fun updateTopics(topicsToUpdate: LinkedHashMap<*, *>)
}
