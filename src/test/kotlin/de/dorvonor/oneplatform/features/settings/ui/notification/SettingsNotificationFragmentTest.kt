/*
 * Checks that flipping a push topic switch on the notification settings screen is held back while
 * the screen is shown, and only lands in the push cache, with unique "CommitPushTagsWorker" work
 * queued, once the fragment is removed. The test first gives the shadow connectivity manager an
 * internet-capable network, turns on the push preference and waits for a push token, then hosts
 * the fragment in a bare FragmentActivity. Two helpers flatten the preference tree into its
 * switches and read one topic's enabled flag from the cached push lists.
 */
package de.dorvonor.oneplatform.features.settings.ui.notification

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import androidx.work.WorkManager
import app.di2.AppModules
import app.push.cache.PushCache
import com.pushwoosh.Pushwoosh
import data.DataStore
import di.pushModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.PreferenceKeys
import preferences.PreferencesManager
import testsupport.StubbedApp
import work.stopWork

@RunWith(RobolectricTestRunner::class)
class SettingsNotificationFragmentTest {
    /**
     * Adds the DataStore and the screen's view model to the modules the stubbed app starts with,
     * next to pushModule.
     */
    private val screenModule = module {
        factory { DataStore(androidContext()) }
        viewModel { SettingsNotificationViewModel(get(), get(), get()) }
    }
    /**
     * Assigned inside the test rather than at construction, so the network shadow and the push
     * unregistration come before the app starts.
     */
    private lateinit var app: StubbedApp

    @After
    fun tearDown() {
        // Work is stopped and the application scope cancelled before the app itself is stopped, so
        // nothing queued or launched by the test outlives it.
        app.stopWork()
        app.koin.get<CoroutineScope>(AppModules.applicationScope).cancel()
        app.stop()
    }

    /**
     * Depth-first walk that keeps preference order: nested groups give their own switches, and
     * other leaves give nothing, so a screen without switches yields an empty list.
     */
    private fun PreferenceGroup.switches(): List<SwitchPreferenceCompat> = (0 until preferenceCount).flatMap {
        when (val pref = getPreference(it)) {
            is SwitchPreferenceCompat -> listOf(pref)
            is PreferenceGroup -> pref.switches()
            else -> emptyList()
        }
    }

    /**
     * Reads the cache's first emission and flattens every group's topic list; null if nothing is
     * cached, and single throws if the topic is absent or listed twice.
     */
    private fun cachedState(topic: String) = runBlocking { app.koin.get<PushCache>().read().first() }
        ?.flatMap { it.list }?.single { it.id.value == topic }?.enabled

    @Test
    fun aTopicSwitchIsCommittedWhenTheScreenGoes() {
        // The active network is given the internet capability before the app is built.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Starts Pushwoosh unregistered before the stubbed app is created.
        Pushwoosh.getInstance().unregisterForPushNotifications { }
        app = StubbedApp(pushModule, screenModule)
        // Turning the push preference on is what the token wait on the next line depends on.
        runBlocking { app.koin.get<PreferencesManager>().setPreference(PreferenceKeys.pushwooshEnabled, true) }
        app.until { Pushwoosh.getInstance().pushToken != null }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = SettingsNotificationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // preferenceScreen is null until the fragment sets it, hence the safe call and orEmpty
        // while polling.
        app.until { screen.preferenceScreen?.switches().orEmpty().any { it.title == "Fußball" } }
        // Baseline: the topic starts disabled in the cache, so the later true can only come from
        // the click.
        app.until { cachedState("fussball") == false }

        // The click flips the switch on, but the cache stays false until the screen is removed.
        screen.preferenceScreen.switches().single { it.title == "Fußball" }.performClick()
        // the change waits for the screen to go
        assertFalse(cachedState("fussball")!!)

        // Removing the fragment synchronously is what triggers the commit checked below.
        activity.supportFragmentManager.beginTransaction().remove(screen).commitNow()

        app.until { cachedState("fussball") == true }
        app.until {
            WorkManager.getInstance(app.context).getWorkInfosForUniqueWork("CommitPushTagsWorker").get().isNotEmpty()
        }
    }
}
