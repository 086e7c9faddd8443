/*
 * Two-state connectivity result that the connectivity flow emits.
 */
package com.lanmefen.widgetFoundation.utils.connection

sealed class NetworkStatus {
    data object Connected: NetworkStatus()
    data object Disconnected: NetworkStatus()
}
