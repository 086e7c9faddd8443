/*
 * Reports whether the active network declares internet capability, taking the Context from Koin.
 */
package com.dranotix.tickets.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dranotix.tickets.di.TicketsSdkKoinContext

/**
 * Connectivity of the device, read from the system's ConnectivityManager.
 */
object TmxNetworkUtil {

    fun isDeviceConnected(): Boolean {
        val context: Context = TicketsSdkKoinContext.koin.get()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // No ConnectivityManager, no active network or no capabilities all count as disconnected.
        // INTERNET means the network should reach the internet, not that this was checked.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
