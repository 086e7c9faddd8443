package com.dranotix.prepurchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.prepurchase.action.TMDiscoveryState

/** Posts the web view's states, so they may come from any thread. */
class DiscoveryListener : TMDiscoveryListener {
    private val discoveryStateMutableLiveData = MutableLiveData<SingleLiveDataValue<Pair<TMDiscoveryState, String>>>()
    override val discoveryStateLiveData: LiveData<SingleLiveDataValue<Pair<TMDiscoveryState, String>>>
        get() = discoveryStateMutableLiveData

    override fun onDiscoveryStateChanged(state: TMDiscoveryState, url: String) {
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(state to url))
    }
}
