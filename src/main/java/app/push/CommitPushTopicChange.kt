package app.push

import androidx.work.ExistingWorkPolicy

import app.push.model.PushTopicId

import de.dorvonor.oneplatform.features.push.worker.PushTagsWorker

import java.util.Collections

import kotlinx.coroutines.flow.first

/**
 * Applies the given push topic changes to the local tags and schedules [PushTagsWorker]
 * as unique work, but only while push messaging is enabled.
 */
suspend fun commitPushTopicChange(
    repository: PushRepository,
    topicChanges: Map<PushTopicId, Boolean>
) {
    // A missing setting counts as disabled, because only an explicit true passes.
    val messagingEnabled = repository.pushEnabledFlag.first()
    if (!messagingEnabled) {
        return
    }

    repository.localTags.updateTopics(topicChanges)
    // REPLACE cancels any queued CommitPushTagsWorker, so only the latest change set is sent.
    repository.workManager.beginUniqueWork(
        "CommitPushTagsWorker",
        ExistingWorkPolicy.REPLACE,
        Collections.singletonList(PushTagsWorker.workRequest)
    ).enqueue()
}
