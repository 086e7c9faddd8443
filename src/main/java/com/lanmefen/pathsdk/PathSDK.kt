package com.lanmefen.pathsdk

import android.content.Context

/**
 * Entry of the path SDK: hands the caller a [PathManager] for the given configuration.
 */
object PathSDK {
    private var pathManager: PathManager? = null

    /** The manager is kept while the configuration stays the same; a new configuration gives a new one. */
    @JvmStatic
    fun getInstance(context: Context, config: PathSDKConfig, onReady: (PathManager) -> Unit) {
        val manager = pathManager?.takeIf { it.config === config } ?: PathManager(config)
        pathManager = manager
        onReady(manager)
    }
}
