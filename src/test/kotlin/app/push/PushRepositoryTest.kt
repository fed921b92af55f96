/*
 * Runs the push Koin module against the Pushwoosh SDK and WorkManager, checking topic loading,
 * topic switching through the tag worker, and registration as the push preference changes.
 * Pushwoosh is one process-wide instance, so setUp resets it to unregistered with only the news
 * tag lokales. The repository reacts on background coroutines, so the tests poll for state instead
 * of asserting at once.
 */
package app.push

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di2.AppModules
import app.push.model.PushTopicId
import com.pushwoosh.Pushwoosh
import com.pushwoosh.tags.TagsBundle
import de.dorvonor.oneplatform.features.push.worker.PushTagsWorker
import di.pushModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.PreferenceKeys
import preferences.PreferencesManager
import push.PushStore
import push.TopicsUpdater
import state.NavigationState
import testsupport.StubbedApp
import work.stopWork
import work.runWorker

@RunWith(RobolectricTestRunner::class)
class PushRepositoryTest {
    private lateinit var app: StubbedApp
    private val context: Context get() = app.context
    private val pushwoosh = Pushwoosh.getInstance()

    @Before
    fun setUp() {
        pushwoosh.unregisterForPushNotifications { }
        // This seeded tag is what later shows lokales as enabled.
        pushwoosh.setTags(TagsBundle.Builder().putList("news", listOf("lokales")).build()) { }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The default network is given the internet capability, so the device counts as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
    }

    @After
    fun tearDown() {
        app.stopWork()
        // The repository's flows run in the application scope; they must not reach the next test's Pushwoosh.
        app.koin.get<CoroutineScope>(AppModules.applicationScope).cancel()
        app.stop()
    }

    /**
     * Server communication is allowed before the app builds its graph, so the later false can only
     * come from the repository handling the unset setting.
     */
    private fun start(pushEnabled: Boolean) {
        pushwoosh.startServerCommunication()
        app = StubbedApp(pushModule)
        // The repository first handles the unset (disabled) setting: DataStore can miss a write made
        // while a collector's first read runs.
        poll("first state", { pushwoosh.isServerCommunicationAllowed }) { !it }
        runBlocking { app.koin.get<PreferencesManager>().setPreference(PreferenceKeys.pushwooshEnabled, pushEnabled) }
    }

    /**
     * Runs up to 400 rounds of read, check, drain the main looper and sleep 50 ms, so about 20
     * seconds, then fails with the given label. On success it returns the value that satisfied
     * done.
     */
    private fun <T> poll(what: String, read: () -> T, done: (T) -> Boolean): T {
        repeat(400) {
            val value = read()
            if (done(value)) return value
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * get() blocks on the returned future until WorkManager answers.
     */
    private fun uniqueWork(name: String) =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()

    /**
     * Waits up to 10 seconds for the store's first Loaded state, skipping any states before it,
     * and returns its topic groups.
     */
    private fun loadedTopics() = app.await {
        withTimeout(10_000) {
            app.koin.get<PushStore>().getFlow()
                .filterIsInstance<NavigationState.Loaded<List<app.push.model.PushTopicListState>>>().first().value
        }
    }

    @Test
    fun topicsFromTheBackendCarryTheirStateFromTheTags() {
        start(pushEnabled = true)

        val topics = loadedTopics()

        assertEquals(listOf("Nachrichten", "Sport"), topics.map { it.title })
        val enabled = topics.flatMap { it.list }.associate { it.id.value to it.enabled }
        // lokales from the tags, eilmeldungen as the default topic of a first fill
        assertEquals(mapOf("eilmeldungen" to true, "lokales" to true, "fussball" to false), enabled)
    }

    @Test
    fun switchingATopicCommitsThroughTheWorkerAndChangesTheTags() {
        start(pushEnabled = true)
        loadedTopics()

        // Only fussball is switched on. The switch first shows in the cache and as enqueued commit
        // work, and the Pushwoosh tags change only once that worker runs.
        app.koin.get<TopicsUpdater>().updateTopics(linkedMapOf(PushTopicId("fussball") to true))
        val cache = app.koin.get<app.push.cache.PushCache>()
        poll("cache", { runBlocking { cache.read().first() } }) { list ->
            list.orEmpty().flatMap { it.list }.any { it.id.value == "fussball" && it.enabled }
        }
        assertTrue(uniqueWork("CommitPushTagsWorker").any { it.state == WorkInfo.State.ENQUEUED })

        // The worker is run here by hand, and the tags must show the switch afterwards.
        runWorker(context, PushTagsWorker::class.java)

        var tags: TagsBundle? = null
        pushwoosh.getTags { tags = it.data }
        // fussball lands under sport, while news keeps the default eilmeldungen beside the seeded
        // lokales.
        assertEquals(listOf("fussball"), tags!!.getList("sport"))
        assertEquals(listOf("eilmeldungen", "lokales"), tags!!.getList("news"))
    }

    @Test
    fun turningPushOffUnregistersAndClearsTheCache() {
        start(pushEnabled = true)
        poll("registration", { pushwoosh.pushToken }) { it != null }
        loadedTopics()

        runBlocking {
            app.koin.get<PreferencesManager>().setPreference(PreferenceKeys.pushwooshEnabled, false)
        }

        // The token clearing, the end of server communication and the emptying of the cache are
        // each polled on its own, since none of them implies the others.
        poll("unregistration", { pushwoosh.pushToken }) { it == null }
        poll("server communication stopped", { pushwoosh.isServerCommunicationAllowed }) { !it }
        val cache = app.koin.get<app.push.cache.PushCache>()
        assertNull(poll("cache cleared", { runBlocking { cache.read().first() } }) { it == null })
    }

    @Test
    fun turningPushOnRegisters() {
        start(pushEnabled = false)
        // The pause gives an unwanted registration time to appear before the test asserts there is
        // none.
        Thread.sleep(200)
        assertNull(pushwoosh.pushToken)

        runBlocking {
            app.koin.get<PreferencesManager>().setPreference(PreferenceKeys.pushwooshEnabled, true)
        }

        assertNotNull(poll("registration", { pushwoosh.pushToken }) { it != null })
        assertTrue(pushwoosh.isServerCommunicationAllowed)
        // Exactly one unique refresh work must appear once push is turned on.
        assertEquals(1, poll("refresh work", { uniqueWork("RefreshPushTopicsWorker") }) { it.isNotEmpty() }.size)
    }
}
