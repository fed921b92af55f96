/*
 * The flow and isConnected judge connectivity the same way, by NET_CAPABILITY_INTERNET. Each
 * collection seeds the flow with isConnected's answer, then follows the default network's
 * callbacks. When the collector stops, the callback is unregistered, and every new collection
 * registers its own.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether the device can reach the internet, over the default network.
 */
class NetworkConnectivityUseCase(context: Context) {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    /**
     * The state at collection first, then each change; repeated values are dropped.
     */
    val connectivityState: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // The INTERNET capability means the network claims internet access, not that the
                // access was validated.
                trySend(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }

            override fun onLost(network: Network) {
                // Losing the default network reports false; a new default network arrives later
                // through onCapabilitiesChanged.
                trySend(false)
            }
        }
        // Sent before registering so the first value is the current state; a matching first report
        // from the callback is then dropped by distinctUntilChanged.
        trySend(isConnected())
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /**
     * With no active network the capabilities are null, which counts as not connected.
     */
    fun isConnected(): Boolean = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
