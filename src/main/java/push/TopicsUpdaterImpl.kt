package push

import app.push.PushRepository
import app.push.commitPushTopicChange
import app.push.model.PushTopicId
import kotlinx.coroutines.launch

/**
 * Hands the map, as given, to commitPushTopicChange.
 */
class TopicsUpdaterImpl(val repository: PushRepository) : TopicsUpdater {
	// Commits the change in the repository's coroutine scope.
	@Suppress("UNCHECKED_CAST")
	override fun updateTopics(topicsToUpdate: LinkedHashMap<*, *>) {
		repository.scope.launch { commitPushTopicChange(repository, topicsToUpdate as Map<PushTopicId, Boolean>) }
	}
}
