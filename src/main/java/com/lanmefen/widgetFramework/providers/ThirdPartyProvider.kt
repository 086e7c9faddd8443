/*
 * Fetches the EmkitMaster instance for the given context on first access and keeps it.
 */
package com.lanmefen.widgetFramework.providers

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster

class ThirdPartyProvider constructor(
    context: Context
) {

    val emkitMaster: EmkitMaster by lazy {
        EmkitMaster.getInstance(context)
    }
}
