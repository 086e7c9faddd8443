/*
 * Turns system callbacks for the default network into a StateFlow of Connected or Disconnected. A
 * NetworkCallback records availability in isAvailable and the latest capabilities in
 * networkCapabilities, then pushes a recomputed status into a callbackFlow. That flow is
 * debounced, deduplicated and shared eagerly in the given scope. The starting value comes from the
 * active network's capabilities, read at construction.
 */
package com.lanmefen.widgetFoundation.utils.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * Implementation of [NetworkConnectivityService] that checks for changes in connectivity and emits
 * the [NetworkStatus] accordingly.
 *
 * [isAvailable] is an [AtomicBoolean] which indicates whether a network is available or not. This
 * variable is thread safe so it can be used to avoid race conditions.
 *
 * [networkCapabilities] represents current network capabilities and is updated whenever the
 * default network reports changed capabilities.
 */
internal class NetworkConnectivityServiceImpl(
    context: Context,
    coroutineScope: CoroutineScope
) : NetworkConnectivityService {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var networkCapabilities: NetworkCapabilities? =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    /**
     * Starts false, so statuses sent by the callback stay Disconnected until onAvailable has run,
     * whatever the capabilities say.
     */
    private val isAvailable = AtomicBoolean(false)

    /**
     * Within any one-second burst only the last status survives. For example, if onAvailable sends
     * Disconnected because the stored capabilities lack INTERNET, and an update 200 ms later sends
     * Connected, only Connected is emitted. distinctUntilChanged then drops repeats.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val networkStatus: StateFlow<NetworkStatus> =
        callbackFlow {
                val callback =
                    object : NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            super.onAvailable(network)
                            isAvailable.set(true)
                            trySend(getCurrentNetworkStatus())
                        }

                        override fun onLost(network: Network) {
                            isAvailable.set(false)
                            trySend(getCurrentNetworkStatus())
                            super.onLost(network)
                        }

                        override fun onCapabilitiesChanged(
                            network: Network,
                            networkCapabilities: NetworkCapabilities
                        ) {
                            // Written to the outer field because the parameter shadows it, and
                            // later onAvailable and onLost calls reuse this value.
                            this@NetworkConnectivityServiceImpl.networkCapabilities =
                                networkCapabilities
                            trySend(getCurrentNetworkStatus())
                            super.onCapabilitiesChanged(network, networkCapabilities)
                        }
                    }

                // Eager sharing starts collection at construction, so the callback is registered
                // then and unregistered only when coroutineScope is cancelled.
                connectivityManager.registerDefaultNetworkCallback(callback)
                awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
            }
            .debounce(1000)
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .stateIn(
                coroutineScope,
                SharingStarted.Eagerly,
                getCapabilitiesNetworkStatus()
            )
    /**
     * Ignores isAvailable, which is still false here, so the initial state depends only on the
     * capabilities.
     */
    private fun getCapabilitiesNetworkStatus(): NetworkStatus {
        return if (networkCapabilities != null && isNetworkCapabilitiesValid(networkCapabilities)) {
            NetworkStatus.Connected
        } else {
            NetworkStatus.Disconnected
        }
    }

    /**
     * onLost keeps the stored capabilities but clears isAvailable, and that alone forces
     * Disconnected.
     */
    private fun getCurrentNetworkStatus(): NetworkStatus {
        return if (
            isAvailable.get() &&
            networkCapabilities != null &&
            isNetworkCapabilitiesValid(networkCapabilities)
        ) {
            NetworkStatus.Connected
        } else {
            NetworkStatus.Disconnected
        }
    }

    /**
     * Null capabilities count as invalid, and only the INTERNET capability decides the result.
     */
    private fun isNetworkCapabilitiesValid(networkCapabilities: NetworkCapabilities?) =
        networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
}
