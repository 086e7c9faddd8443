package com.dranotix.prepurchase

import androidx.lifecycle.LiveData
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.prepurchase.action.TMDiscoveryState

/**
 * What the discovery web view reports: each state it reaches with the URL it is about, handed to
 * the screen once.
 */
interface TMDiscoveryListener {
    val discoveryStateLiveData: LiveData<SingleLiveDataValue<Pair<TMDiscoveryState, String>>>
    fun onDiscoveryStateChanged(state: TMDiscoveryState, url: String)
}
