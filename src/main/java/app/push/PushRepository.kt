/*
 * Keeps push topic subscriptions in step across a remote topic list, a local cache and Pushwoosh
 * tags. A Store fetches the remote topic lists and marks each topic enabled when the Pushwoosh tag
 * list for its type holds its slug; fetched results go through setDefaultTopics into the cache.
 * The init block watches connectivity together with the enabled preference and registers or
 * unregisters with Pushwoosh whenever that combined value changes. setPushwooshTags and
 * updateTagsFromCacheOnServer send enabled topics back to Pushwoosh as tags grouped by type.
 */
package app.push

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.connectivity.NetworkConnectivityUseCase
import logging.Logger
import app.push.cache.PushCache
import app.push.model.PushTopicId
import app.push.model.PushTopicListState
import app.push.model.PushTopicState
import app.push.remote.PushTopicSource
import app.pushwoosh.callbacks.BooleanResultCallback
import app.pushwoosh.callbacks.RegisterPushResultCallback
import app.pushwoosh.callbacks.StringResultCallback
import app.pushwoosh.callbacks.TagsBundleCallback
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.pushwoosh.Pushwoosh
import com.pushwoosh.RegisterForPushNotificationsResultData
import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.exception.UnregisterForPushNotificationException
import com.pushwoosh.tags.TagsBundle
import de.dorvonor.oneplatform.features.push.worker.PushTagsWorker
import de.dorvonor.oneplatform.features.push.worker.RefreshPushTopicsWorker
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import preferences.PreferenceEnabledFlow
import preferences.PreferenceKeys
import preferences.PreferencesManager

class PushRepository constructor(
    val scope: CoroutineScope,
    private val pushwoosh: Pushwoosh,
    private val remoteTags: PushTopicSource,
    val localTags: PushCache,
    val settings: PreferencesManager,
    val workManager: WorkManager,
    NetworkConnectivityUseCase: NetworkConnectivityUseCase
) {
    val pushEnabledFlag: PreferenceEnabledFlow = settings.preferenceFlow(PreferenceKeys.pushwooshEnabled)

    /**
     * Unit is the only key, so there is one entry; with disableCache, reads come from localTags
     * rather than an in-memory copy.
     */
    val store: Store<Unit, List<PushTopicListState>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            var tags = TagsBundle.Builder().build()

            // When push is disabled, tags stays an empty bundle, so every topic comes out with
            // enabled false.
            if (pushEnabledFlag.first() == true) {
                // A failed tag request is logged and the empty bundle is kept, so the fetch still
                // succeeds.
                runCatching {
                    suspendCoroutine<TagsBundle> { cont -> pushwoosh.getTags(TagsBundleCallback(cont)) }
                }.onFailure { Logger.error(it, "Error fetching tags") }
                    .onSuccess { tags = it }
            }

            // Example: if tags maps "news" to ["sport"], topic news/sport is enabled and news/tech
            // is not; a type missing from the bundle gives null from getList, which also yields
            // false.
            return@of remoteTags.getPushTopics().map { remoteList ->
                PushTopicListState(
                    title = remoteList.listTitle,
                    list = remoteList.topics.map { remoteTag ->
                        val selected = tags
                            .getList(remoteTag.type)
                            ?.contains(remoteTag.slug) == true

                        PushTopicState(
                            id = PushTopicId(remoteTag.slug),
                            title = remoteTag.title,
                            subtitle = remoteTag.subTitle,
                            type = remoteTag.type,
                            enabled = selected
                        )
                    }
                )
            }
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { localTags.read() },
            writer = { _: Unit, output: List<PushTopicListState> -> setDefaultTopics(output) },
            deleteAll = { localTags.clear() }
        )
    ).scope(scope).disableCache().build()

    init {
        // Losing the network forces false. distinctUntilChanged toggles only on a real change, and
        // the conflated buffer keeps just the newest pending value while a toggle is still
        // running.
        NetworkConnectivityUseCase.connectivityState
            .flatMapLatest { isConnected ->
                if (isConnected) {
                    pushEnabledFlag
                } else {
                    flowOf(false)
                }
            }
            .distinctUntilChanged()
            .buffer(Channel.CONFLATED)
            .onEach { pushwooshToggleReference ->
                if (pushwooshToggleReference) store.clear(Unit)
                // Only on true is the store cleared first, emptying the local cache through
                // deleteAll before registration.
                togglePushwoosh(pushwooshToggleReference)
            }
            .launchIn(scope)
    }

    private suspend fun setDefaultTopics(output: List<PushTopicListState>) {
        // Every known topic type name becomes a default topic id handed to overwrite.
        val defaultTopics = PushTopicTypes.allTypes.mapTo(ArrayList()) { PushTopicId(PushTopicTypes.nameOf(it)) }

        // The tags worker is queued only when overwrite returns true; REPLACE swaps out any
        // pending job with the same unique name.
        if (localTags.overwrite(output, defaultTopics)) {
            Logger.debug("Set Default Topics ")
            workManager
                .beginUniqueWork(
                    "CommitPushTagsWorker",
                    ExistingWorkPolicy.REPLACE,
                    PushTagsWorker.workRequest
                ).enqueue()
        }
    }

    suspend fun disablePushwoosh() {
        // Unregistration is attempted only when a push token exists, and its specific failure is
        // logged, not thrown.
        if (!pushwoosh.pushToken.isNullOrEmpty()) {
            try {
                suspendCoroutine<String> { cont ->
                    pushwoosh.unregisterForPushNotifications(
                        StringResultCallback(
                            cont
                        )
                    )
                }
            } catch (e: UnregisterForPushNotificationException) {
                Logger.warn(e, "Failure during push unregistration")
            }
        }
        // Server communication is stopped and the cache cleared even when unregistration failed.
        pushwoosh.stopServerCommunication()
        localTags.clear()
    }

    suspend fun enablePushwoosh() {
        try {
            pushwoosh.startServerCommunication()

            // Suspends until the registration callback resumes the continuation.
            suspendCoroutine<RegisterForPushNotificationsResultData> { cont ->
                pushwoosh.registerForPushNotifications(
                    RegisterPushResultCallback(cont)
                )
            }

            // KEEP leaves an already queued topic refresh in place instead of adding another; a
            // PushwooshException at any earlier step skips this.
            workManager
                .beginUniqueWork(
                    "RefreshPushTopicsWorker",
                    ExistingWorkPolicy.KEEP,
                    RefreshPushTopicsWorker.workRequest
                ).enqueue()
        } catch (e: PushwooshException) {
            Logger.error(e, "Error during pushwoosh registration")
        }
    }

    suspend fun setPushwooshTags(tags: List<PushTopicState>): Boolean {
        // Each type gets a list of its enabled ids, even when empty. Example: news/a enabled,
        // news/b disabled, promo/c disabled gives news=[a] and promo=[].
        val tagBundle = TagsBundle.Builder().apply {
            tags.groupBy { it.type }
                .forEach { (type, tags) ->
                    putList(type, tags
                        .filter { it.enabled }
                        .map { it.id.value }
                    )
                }

        }.build()

        // Returns the callback's result, or false when Pushwoosh reports an error.
        return try {
            suspendCoroutine<Boolean> {
                pushwoosh.setTags(tagBundle, BooleanResultCallback(it))
            }
        } catch (e: PushwooshException) {
            Logger.error(e, "Error sending push topics")
            false
        }
    }

    suspend fun updateTagsFromCacheOnServer(): Boolean {
        // Takes only the first cached emission; a null or empty cache sends an empty bundle.
        val localTagList = localTags.read().first().orEmpty().flatMap { it.list }
        return setPushwooshTags(localTagList)
    }
}
