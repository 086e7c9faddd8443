/*
 * Builds the identity core by wiring a network client, a persistence manager and the shared
 * utility instance into an IdentityManager, which callers receive typed as IdentityCore.
 */
package com.alnovex.venueidentity.core

import android.content.Context

import com.alnovex.venueidentity.R
import com.alnovex.venueidentity.network.IdentityNetwork
import com.alnovex.venueidentity.persistence.IdentityPersistenceManager
import com.alnovex.venueidentity.utils.IdentityUtility
import com.lanmefen.utils.android.AndroidUtils

object IdentityConfig {
    @JvmStatic
    fun buildIdentityCore(context: Context): IdentityCore {
        val idenityNetwork = IdentityNetwork(
            context.resources.getString(R.string.emkitAPIKey),
            if (AndroidUtils.flsSecretKey.isNullOrEmpty()) context.resources.getString(R.string.fls_server_secret) else AndroidUtils.flsSecretKey
        )
        val idenityPersistence = IdentityPersistenceManager(context)
        val idenityUtility = IdentityUtility.getInstance(context)
        return IdentityManager(persistence = idenityPersistence,
                                network = idenityNetwork, utility =  idenityUtility);
    }
}
