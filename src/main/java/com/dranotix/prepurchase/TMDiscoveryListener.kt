package com.dranotix.prepurchase

import androidx.lifecycle.LiveData
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.prepurchase.action.TMAnalyticsState
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.data.ArraySupportedUrl
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.data.Location
import com.dranotix.promoted.model.PromotedJSON

/**
 * What the discovery web view and its pages report: each state it reaches with the URL it is
 * about, handed to the screen once; the toolbar's visibility, an event to open, page errors and
 * analytics, location updates, a search, a promoted item; and the paths the screen routes itself.
 */
interface TMDiscoveryListener {
    val discoveryStateLiveData: LiveData<SingleLiveDataValue<Pair<TMDiscoveryState, String>>>
    val visibilityLiveData: LiveData<SingleLiveDataValue<Pair<TMDiscoveryState, Boolean>>>
    val loadEventDetailLiveData: LiveData<SingleLiveDataValue<EventDetail>?>
    val webErrorLiveData: LiveData<String>
    val webAnalyticsLiveData: LiveData<Pair<TMAnalyticsState, Map<String, String>>>
    val locationUpdateLiveData: LiveData<SingleLiveDataValue<Location>>
    val searchLiveData: LiveData<Unit>
    val tmPromotedAdLiveData: LiveData<SingleLiveDataValue<PromotedJSON>>
    val supportedUrls: ArraySupportedUrl?
    fun onDiscoveryStateChanged(state: TMDiscoveryState, url: String)
    fun didSetSupportedUrls(supportedUrls: ArraySupportedUrl)
}
