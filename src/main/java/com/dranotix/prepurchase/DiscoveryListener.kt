/*
 * Backs the screen's LiveData streams with mutable ones. Each discovery state is wrapped in a
 * SingleLiveDataValue, so a state that LiveData re-delivers to a new observer is not handled
 * twice. The other streams stay public MutableLiveData that anyone holding this class can set.
 */
package com.dranotix.prepurchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.prepurchase.action.TMAnalyticsState
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.data.ArraySupportedUrl
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.data.Location
import com.dranotix.promoted.model.PromotedJSON

/** Posts the web view's states, so they may come from any thread. */
class DiscoveryListener : TMDiscoveryListener {
    /**
     * Private, so states come in only through onDiscoveryStateChanged; the override below is its
     * read-only view.
     */
    private val discoveryStateMutableLiveData = MutableLiveData<SingleLiveDataValue<Pair<TMDiscoveryState, String>>>()
    override val discoveryStateLiveData: LiveData<SingleLiveDataValue<Pair<TMDiscoveryState, String>>>
        get() = discoveryStateMutableLiveData
    override val visibilityLiveData = MutableLiveData<SingleLiveDataValue<Pair<TMDiscoveryState, Boolean>>>()
    override val loadEventDetailLiveData = MutableLiveData<SingleLiveDataValue<EventDetail>?>()
    override val webErrorLiveData = MutableLiveData<String>()
    override val webAnalyticsLiveData = MutableLiveData<Pair<TMAnalyticsState, Map<String, String>>>()
    override val locationUpdateLiveData = MutableLiveData<SingleLiveDataValue<Location>>()
    override val searchLiveData = MutableLiveData<Unit>()
    override val tmPromotedAdLiveData = MutableLiveData<SingleLiveDataValue<PromotedJSON>>()
    override var supportedUrls: ArraySupportedUrl? = null
        private set

    override fun onDiscoveryStateChanged(state: TMDiscoveryState, url: String) {
        // postValue works from any thread, but if several states are posted before the main thread
        // runs, only the last reaches observers.
        discoveryStateMutableLiveData.postValue(SingleLiveDataValue(state to url))
    }

    override fun didSetSupportedUrls(supportedUrls: ArraySupportedUrl) {
        // Stored, not posted, so observers are not told of it.
        this.supportedUrls = supportedUrls
    }
}
