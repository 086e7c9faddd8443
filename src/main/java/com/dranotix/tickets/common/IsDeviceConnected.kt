package com.dranotix.tickets.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Runs [onConnected] when the device is online; offline, nothing happens (as the modules' other buttons do). */
fun isDeviceConnected(context: Context, onConnected: () -> Unit) {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return
    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) onConnected()
}
