package com.lanmefen.widgetFoundation.utils.connection

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the latest status; new collectors receive the current value immediately.
 */
interface NetworkConnectivityService {

    /** Emits [NetworkStatus] when connectivity changes */
    val networkStatus: StateFlow<NetworkStatus>
}
