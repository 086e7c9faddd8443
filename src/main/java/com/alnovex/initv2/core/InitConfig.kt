/*
 * Builds the default InitCore on the given context by wiring three parts into an InitManager: an
 * InitNetwork keyed with the emkitAPIKey string resource, an InitPersistenceManager, and a
 * DeviceManager backed by DevicePersistenceManager.
 */
package com.alnovex.initv2.core

import android.content.Context
import com.alnovex.initv2.R
import com.alnovex.initv2.network.InitNetwork
import com.alnovex.initv2.persistence.DevicePersistenceManager
import com.alnovex.initv2.persistence.InitPersistenceManager

object InitConfig {
    @JvmStatic
    fun buildInitCore(context: Context): InitCore {
        val network = InitNetwork(context.resources.getString(R.string.emkitAPIKey))
        val persistence = InitPersistenceManager(context)
        val device = DeviceManager(context, DevicePersistenceManager(context))
        return InitManager(network, persistence, device)
    }
}
