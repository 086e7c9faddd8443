/*
 * Holds the connectivity service, which is built lazily from the given context and scope on first
 * access and then reused.
 */
package com.lanmefen.widgetFoundation.providers

import android.content.Context
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityServiceImpl
import kotlinx.coroutines.CoroutineScope

internal class ManagerProvider(
    context: Context,
    coroutineScope: CoroutineScope,
) {
    val connectivityService: NetworkConnectivityServiceImpl by lazy {
        NetworkConnectivityServiceImpl(context, coroutineScope)
    }
}
