package app.push

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di2.AppModules
import app.push.model.PushTopicId
import backend.StubBackend
import com.google.common.util.concurrent.Futures
import com.pushwoosh.Pushwoosh
import com.pushwoosh.tags.TagsBundle
import de.dorvonor.oneplatform.features.push.worker.PushTagsWorker
import di.pushModule
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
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
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.PreferenceKeys
import preferences.PreferencesManager
import push.PushStore
import push.TopicsUpdater
import state.NavigationState

@RunWith(RobolectricTestRunner::class)
class PushRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val pushwoosh = Pushwoosh.getInstance()

    @Before
    fun setUp() {
        System.setProperty("backend.url", StubBackend.start())
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
        pushwoosh.unregisterForPushNotifications { }
        pushwoosh.setTags(TagsBundle.Builder().putList("news", listOf("lokales")).build()) { }
        WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).build())
    }

    @After
    fun tearDown() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        StubBackend.stop()
        System.clearProperty("backend.url")
    }

    private fun start(pushEnabled: Boolean) = runBlocking {
        startKoin {
            androidContext(context)
            modules(AppModules.coreModule, AppModules.appModule, pushModule)
        }
        get<PreferencesManager>(PreferencesManager::class.java).setPreference(PreferenceKeys.pushwooshEnabled, pushEnabled)
    }

    private fun <T> poll(what: String, read: () -> T, done: (T) -> Boolean): T {
        repeat(400) {
            val value = read()
            if (done(value)) return value
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun uniqueWork(name: String) =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()

    private fun loadedTopics() = runBlocking {
        withTimeout(10_000) {
            get<PushStore>(PushStore::class.java).getFlow()
                .filterIsInstance<NavigationState.Loaded<List<app.push.model.PushTopicListState>>>().first().value
        }
    }

    private fun runPushTagsWorker() = runBlocking {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), KoinWorkerFactory(),
            { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) })
        val worker = KoinWorkerFactory().createWorker(context, PushTagsWorker::class.java.name, params) as CoroutineWorker
        worker.doWork()
    }

    @Test
    fun topicsFromTheBackendCarryTheirStateFromTheTags() {
        start(pushEnabled = true)
        poll("registration", { pushwoosh.pushToken }) { it != null }

        val topics = loadedTopics()

        assertEquals(listOf("Nachrichten", "Sport"), topics.map { it.title })
        val enabled = topics.flatMap { it.list }.associate { it.id.value to it.enabled }
        // lokales from the tags, eilmeldungen as the default topic of a first fill
        assertEquals(mapOf("eilmeldungen" to true, "lokales" to true, "fussball" to false), enabled)
    }

    @Test
    fun switchingATopicCommitsThroughTheWorkerAndChangesTheTags() {
        start(pushEnabled = true)
        poll("registration", { pushwoosh.pushToken }) { it != null }
        loadedTopics()

        get<TopicsUpdater>(TopicsUpdater::class.java).updateTopics(linkedMapOf(PushTopicId("fussball") to true))
        val cache = get<app.push.cache.PushCache>(app.push.cache.PushCache::class.java)
        poll("cache", { runBlocking { cache.read().first() } }) { list ->
            list.orEmpty().flatMap { it.list }.any { it.id.value == "fussball" && it.enabled }
        }
        assertTrue(uniqueWork("CommitPushTagsWorker").any { it.state == WorkInfo.State.ENQUEUED })

        runPushTagsWorker()

        var tags: TagsBundle? = null
        pushwoosh.getTags { tags = it.data }
        assertEquals(listOf("fussball"), tags!!.getList("sport"))
        assertEquals(listOf("eilmeldungen", "lokales"), tags!!.getList("news"))
    }

    @Test
    fun turningPushOffUnregistersAndClearsTheCache() {
        start(pushEnabled = true)
        poll("registration", { pushwoosh.pushToken }) { it != null }
        loadedTopics()

        runBlocking {
            get<PreferencesManager>(PreferencesManager::class.java).setPreference(PreferenceKeys.pushwooshEnabled, false)
        }

        poll("unregistration", { pushwoosh.pushToken }) { it == null }
        poll("server communication stopped", { pushwoosh.isServerCommunicationAllowed }) { !it }
        val cache = get<app.push.cache.PushCache>(app.push.cache.PushCache::class.java)
        assertNull(poll("cache cleared", { runBlocking { cache.read().first() } }) { it == null })
    }

    @Test
    fun turningPushOnRegisters() {
        start(pushEnabled = false)
        Thread.sleep(200)
        assertNull(pushwoosh.pushToken)

        runBlocking {
            get<PreferencesManager>(PreferencesManager::class.java).setPreference(PreferenceKeys.pushwooshEnabled, true)
        }

        assertNotNull(poll("registration", { pushwoosh.pushToken }) { it != null })
        assertTrue(pushwoosh.isServerCommunicationAllowed)
        assertEquals(1, poll("refresh work", { uniqueWork("RefreshPushTopicsWorker") }) { it.isNotEmpty() }.size)
    }
}
