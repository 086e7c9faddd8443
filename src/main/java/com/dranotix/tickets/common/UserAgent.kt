package com.dranotix.tickets.common

import android.content.Context
import android.os.Build
import com.dranotix.tickets.util.CommonUtils

/**
 * The User-Agent of the tickets SDK's requests: the host app and its version, the SDK's version and
 * the device, e.g. "com.example.app/2.1.0 TicketsSDK/3.16.0 (Android 14; Pixel 8)".
 */
fun buildUserAgent(context: Context): String {
    val appVersion = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }
    return "${context.packageName}/${appVersion ?: "0"} TicketsSDK/${CommonUtils.getPsdkVersionString()} " +
        "(Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
