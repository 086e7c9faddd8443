/*
 * Creates one VstTMPrefs from the given context on first access and reuses it.
 */
package com.lanmefen.widgetFramework.providers

import android.content.Context
import com.lanmefen.widgetFramework.managers.VstTMPrefs

class ManagerProvider constructor(context: Context) {

    val tmPrefs: VstTMPrefs by lazy {
        VstTMPrefs(context)
    }
}
