package com.dranotix.prepurchase.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri

/** No network is connected: the discovery screen tells the user instead of loading pages. */
@Suppress("DEPRECATION")
fun Context.isNetworkOffline(): Boolean =
    getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected != true

/** A page of the CDN's debug hosts (the Fastly environments): it loads as it is. */
fun String.isFastlyDebug(): Boolean = Uri.parse(this).host?.contains("fastly", ignoreCase = true) == true
