package push

import androidx.activity.o_2
import app.push.CommitPushTopicChange
import app.push.PushRepository

/**
 * Hands the map, as given, to CommitPushTopicChange.
 */
class TopicsUpdaterImpl(val repository: PushRepository) : TopicsUpdater {
	// Commits the change in the repository's coroutine scope.
	override fun updateTopics(topicsToUpdate: LinkedHashMap<*, *>) {
		o_2.H(repository.scope, null, 0, CommitPushTopicChange(repository, topicsToUpdate, null), 3)
	}
}
