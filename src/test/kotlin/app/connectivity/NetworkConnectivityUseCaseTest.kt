/*
 * Drives the connectivity use case through Robolectric's ConnectivityManager shadow. The tests set
 * the default network's capabilities, call the registered network callbacks by hand and record
 * every emitted value. Collection runs on the unconfined dispatcher, so each callback's emission
 * is recorded before the next line runs.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkConnectivityUseCaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    /**
     * Builds capabilities that have either the internet capability or none at all.
     */
    private fun capabilities(internet: Boolean): NetworkCapabilities =
        ShadowNetworkCapabilities.newInstance().also {
            if (internet) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    @Test
    fun connectivityFollowsTheDefaultNetwork() = runBlocking {
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities(internet = true))
        val states = mutableListOf<Boolean>()
        val job = launch(Dispatchers.Unconfined) {
            NetworkConnectivityUseCase(context).connectivityState.collect { states += it }
        }
        val network = ShadowNetwork.newInstance(7)
        val callbacks = shadowOf(connectivityManager).networkCallbacks
        // The calls are lost, then no internet, then internet twice, and the expected [true,
        // false, true] follows from them. true is the starting value, one false covers both the
        // loss and the no-internet update, and a single true covers the repeated update, so equal
        // values in a row are emitted once.
        callbacks.forEach { it.onLost(network) }
        callbacks.forEach { it.onCapabilitiesChanged(network, capabilities(internet = false)) }
        callbacks.forEach { it.onCapabilitiesChanged(network, capabilities(internet = true)) }
        callbacks.forEach { it.onCapabilitiesChanged(network, capabilities(internet = true)) }
        job.cancel()

        assertEquals(listOf(true, false, true), states)
        // Cancelling collection must unregister the callback, leaving the shadow with none.
        assertEquals(true, shadowOf(connectivityManager).networkCallbacks.isEmpty())
    }

    @Test
    fun noActiveNetworkStartsOffline() = runBlocking {
        // With no default network and no active network info, the only value is the initial
        // offline one.
        shadowOf(connectivityManager).setDefaultNetworkActive(false)
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        val states = mutableListOf<Boolean>()
        val job = launch(Dispatchers.Unconfined) {
            NetworkConnectivityUseCase(context).connectivityState.collect { states += it }
        }
        job.cancel()
        assertEquals(listOf(false), states)
    }
}
