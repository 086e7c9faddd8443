/*
 * Backs the pre-purchase discovery web view: it holds the listeners and APIs handed in through
 * onLoad, fetches attraction, venue, category and member data, and exposes results to the screen
 * through LiveData fields. Market and location state lives in the shared PrePurchaseSDK object.
 * Methods read PrePurchaseSDK.currentMarketDomain to pick the market for API calls, and the
 * location and country callbacks registered in onLoad overwrite that shared state. onLoad must run
 * first: until then the listeners and tmDiscoveryAPI are null, so the fetch, tracking and
 * navigation methods do nothing. Coroutine work runs in viewModelScope, and onCleared drops the
 * listeners and cached entities.
 */
package com.dranotix.prepurchase.viewmodel

import android.content.Context
import android.net.Uri
import android.webkit.WebView

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.category.CategoryParams
import com.dranotix.cookie.datasource.SaveAuthCookieParams
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
import com.dranotix.discoveryapi.enums.MarketDomain
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mapper.CategoryImageMapper
import com.dranotix.discoveryapi.mfx.entity.MFXVenueInfoParams
import com.dranotix.discoveryapi.mfx.isMFXMarket
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.usecase.isSuccess
import com.dranotix.discoveryapi.utils.LocaleUtils
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.discoveryapi.utils.getIDFromURL
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.foundation.getAccessToken
import com.dranotix.foundation.mapper.UALPageViewMapper
import com.dranotix.foundation.mapper.UALUserActionMapper
import com.dranotix.prepurchase.DiscoveryJsInterface
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMDiscoveryListener
import com.dranotix.prepurchase.TMDiscoveryWebView
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.action.TMPageType
import com.dranotix.prepurchase.action.TMPrePurchaseMenuItem
import com.dranotix.prepurchase.data.DiscoveryWebPageLoads
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.discovery.delegate.MenuDelegate
import com.dranotix.prepurchase.internal.LocationMarketModel
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.UpdateLocationInfo
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener
import com.dranotix.prepurchase.util.DiscoveryUtils
import com.dranotix.prepurchase.util.TimeDuration
import com.dranotix.prepurchase.util.getCustomDomain
import com.dranotix.prepurchase.util.toCityMajorCategoryList
import com.dranotix.prepurchase.util.isCGPUrl
import com.dranotix.prepurchase.util.toMemberInfo
import com.dranotix.promoted.model.PromotedJSON
import com.dranotix.thirdparty.ThirdPartyCookieParams

import java.net.URL
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Members of MenuDelegate and TMDiscoveryListener are implemented by Kotlin class delegation,
 * forwarding to the menuDelegate and tmDiscoveryListener passed to the constructor.
 */
internal class PrePurchaseViewModel constructor(
    private val timeDuration: TimeDuration,
    private val ualPageViewMapper: UALPageViewMapper,
    private val ualUserActionMapper: UALUserActionMapper,
    private val dataPrePurchaseDataStoreManager: PrePurchaseDataStore,
    private val discoveryJsInterface: DiscoveryJsInterface,
    menuDelegate: MenuDelegate,
    private val tmDiscoveryListener: TMDiscoveryListener,
    private val categoryImageMapper: CategoryImageMapper,
) : ViewModel(), MenuDelegate by menuDelegate, TMDiscoveryListener by tmDiscoveryListener {

    val javascriptInterfaceName: String = "android"

    /**
     * These listeners are null until onLoad assigns them and null again after cleanupData. Every
     * call site in this class reaches them through a safe call, so events in those windows are
     * dropped without error.
     */
    private var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    private var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    private var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    private var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null

    /**
     * Null until onLoad. Most fetch methods then return without effect; saveOAuthCookies instead
     * posts a cookie error.
     */
    private var tmDiscoveryAPI: TMDiscoveryAPI? = null

    private var tmAuthentication: TMAuthentication? = null
    /**
     * Set by onTokenSuccess once user details map to a MemberInfo; its hmacId becomes the second
     * half of the token pair.
     */
    var tmMemberInfo: MemberInfo? = null

    /**
     * Filled by fetchAttractionData, fetchVenueData and getCategoryPage, with category also
     * rewritten by trackGenrePageLoaded. They are read when page-loaded and share analytics are
     * reported.
     */
    var artistEntity: DiscoveryAttraction? = null
    var category: Category? = null
    var venueEntity: DiscoveryVenue? = null

    var showFavoritesState: Boolean = false
    /**
     * Set by buildUserAgentString and passed to tmDiscoveryAPI.setUserAgent at the end of onLoad.
     * If it has not been set by then, empty text is sent instead.
     */
    private var userAgentString: String? = null
    var currentPage: TMDiscoveryState? = null
    var currentURL: String? = null
    var environment: TMEnvironment? = null

    /**
     * Holds the access token paired with the member hmacId. It starts null and only onTokenSuccess
     * posts to it, and only after user details resolve.
     */
    private val _token = MutableLiveData<Pair<String,String>>(null)
    val token:LiveData<Pair<String,String>> get() = _token

    /**
     * Posted from onLoad, from the country callback and from updateBrowsingMarket; each of these
     * also reads or writes PrePurchaseSDK.currentMarketDomain.
     */
    private val _browsingMarket = MutableLiveData<TMMarketDomain>()
    val browsingMarket:LiveData<TMMarketDomain> get() = _browsingMarket

    /**
     * Carries the latest location as Gson JSON of a LocationMarketModel. The onLoad location
     * callback and setMarketModel both post here and store the same JSON in
     * PrePurchaseSDK.currentLocationPayload.
     */
    private val _locationJSONString = MutableLiveData<String>("")
    val locationJSONString: LiveData<String> get() = _locationJSONString

    /**
     * getCategoryPage is the only writer, posting the chosen category wrapped in
     * SingleLiveDataValue.
     */
    private val categoryPageMutableLiveData = MutableLiveData<SingleLiveDataValue<Category?>>()
    val categoryPageLiveData: LiveData<SingleLiveDataValue<Category?>> get() = categoryPageMutableLiveData

    private var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration? = null
    private val _countryMarket = MutableLiveData<TMMarketDomain?>(null)
    val countryMarket: LiveData<TMMarketDomain?> get() = _countryMarket

    /**
     * Posted by getOAuth when no usable access token exists.
     */
    private val openLoginMutableLiveData = MutableLiveData<SingleLiveDataValue<Unit>>()
    val openLoginLiveData: LiveData<SingleLiveDataValue<Unit>> get() = openLoginMutableLiveData

    /**
     * Errors surface as the exception paired with a DiscoveryAPIError kind; this class posts
     * VenueDetails and Cookies.
     */
    private val errorMutableLiveData =
        MutableLiveData<Pair<Exception, DiscoveryAPIError>>()
    val errorLiveData: LiveData<Pair<Exception, DiscoveryAPIError>> get() = errorMutableLiveData

    /**
     * Posted after each successful saveOAuthCookies call.
     */
    private val cookiesSetMutableLiveData = MutableLiveData<SingleLiveDataValue<Unit>>()
    val cookiesSetLiveData: LiveData<SingleLiveDataValue<Unit>> get() = cookiesSetMutableLiveData

    /**
     * Entities are keyed by whatever string the caller passes to setAbstractEntity. A repeated key
     * replaces the earlier entity, unlike categoryMap, which keeps the first.
     */
    private val abstractEntityMap: HashMap<String, DiscoveryAbstractEntity> = HashMap()

    val discoveryJSInterface: DiscoveryJsInterface get() = discoveryJsInterface

    /**
     * Launched in viewModelScope, so the work is cancelled if the view model is cleared before it
     * finishes.
     */
    private fun enableThirdPartyCookies(webView: WebView) {
        viewModelScope.launch {
            enableThirdPartyCookiesCoroutine(webView, this@PrePurchaseViewModel)
        }
    }

    /**
     * Initializes WebView Configurations
     */
    fun onLoad(
        tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration?,
        tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener?,
        tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener?,
        tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener?,
        tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener?,
        tmPrePurchaseSharingListener: TMPrePurchaseSharingListener?,
        tmDiscoveryAPI: TMDiscoveryAPI?,
        tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener?,
        tmAuthentication: TMAuthentication?,
        discoveryWebView: TMDiscoveryWebView
    ) {
        // Stored before the callbacks below are registered, so those callbacks and later calls see
        // the new listeners and APIs.
        this.tmPrePurchaseWebsiteConfiguration = tmPrePurchaseWebsiteConfiguration
        this.tmPrePurchaseNavigationListener = tmPrePurchaseNavigationListener
        this.tmPrePurchaseUserAnalyticsListener = tmPrePurchaseUserAnalyticsListener
        this.tmPrePurchaseWebAnalyticsListener = tmPrePurchaseWebAnalyticsListener
        this.tmPrePurchaseFavoritesListener = tmPrePurchaseFavoritesListener
        this.tmAuthentication = tmAuthentication
        this.tmDiscoveryAPI = tmDiscoveryAPI
        this.tmPrePurchaseCountryPickerListener = tmPrePurchaseCountryPickerListener
        enableThirdPartyCookies(discoveryWebView)
        setMenuListeners(
            tmPrePurchaseWebsiteConfiguration,
            tmPrePurchaseFavoritesListener,
            tmPrePurchaseUserAnalyticsListener,
            tmPrePurchaseSharingListener
        )
        Timber.i("XXX-PrePurchaseViewModel SDK onload() browsing market: ${PrePurchaseSDK.currentMarketDomain}")
        // Posts whatever market the shared SDK state holds at this moment; the country callback
        // below posts again when the market changes.
        _browsingMarket.postValue(PrePurchaseSDK.currentMarketDomain)

        // The navigation listener may invoke this callback repeatedly. Each non-null location
        // rebuilds the market model, replaces the shared SDK payload and model, and posts the same
        // JSON. A null location is ignored.
        tmPrePurchaseNavigationListener?.updateCurrentLocation { updateLocationInfo: UpdateLocationInfo ->
            if(updateLocationInfo.location!=null){
                val location = updateLocationInfo.location
                val lat = location.latitude.toString()
                val lng = location.longitude.toString()
                val countryCode = location.countryCode
                val marketName = location.marketName
                val localCity = location.localizedName
                val marketID = location.marketID
                val localName = location.localizedName
                val marketModel = LocationMarketModel(
                    localizedName = localName,
                    localCity = localCity,
                    marketID = marketID,
                    marketName = marketName,
                    lat = lat,
                    lng = lng,
                    countryCode = countryCode,
                )
                val jsonPayload = Gson().toJson(marketModel)
                PrePurchaseSDK.currentLocationPayload = jsonPayload
                PrePurchaseSDK.locationMarketModel = marketModel
                Timber.i("XXX-PrePurchaseViewModel SDK updateCurrentLocation() callback invoked currentLocationPayload: ${PrePurchaseSDK.currentLocationPayload} currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")
                // The page-load limit is switched only when the shared market is CA at the moment
                // a location arrives.
                if (PrePurchaseSDK.currentMarketDomain == TMMarketDomain.CA)
                    PrePurchaseSDK.pageLoadCountLimit = DiscoveryWebPageLoads.CANADA
                _locationJSONString.postValue(jsonPayload)
            }
        }

        // Market names are compared ignoring case. On a change, valueOf rebuilds the enum from the
        // name and DiscoveryUtils is pointed at that market's host from getDiscoveryHost. The
        // browsing market is posted on every callback, whether or not it changed.
        tmPrePurchaseCountryPickerListener?.updateCountryMarket { marketDomain: TMMarketDomain ->
            if (!PrePurchaseSDK.currentMarketDomain.name.equals(marketDomain.name, true)) {
                val newMarketDomain = TMMarketDomain.valueOf(marketDomain.name)
                PrePurchaseSDK.currentMarketDomain = newMarketDomain
                DiscoveryUtils.setDomain(getDiscoveryHost(newMarketDomain))
            }
            Timber.i("XXX-PrePurchaseViewModel SDK updateCountryMarket()  currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")
            _browsingMarket.postValue(PrePurchaseSDK.currentMarketDomain)
        }

        tmDiscoveryAPI?.setUserAgent(userAgentString ?: "")
    }

    fun isNewFeatureInteracted(feature: Preferences.Key<Boolean>): Flow<Boolean> {
        return dataPrePurchaseDataStoreManager.isNewFeatureInteracted(feature)
    }

    suspend fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
        dataPrePurchaseDataStoreManager.setNewFeatureInteracted(feature)
    }

    /**
     * Unlike the country callback in onLoad, this sets the shared market without repointing the
     * DiscoveryUtils domain.
     */
    fun updateBrowsingMarket(marketDomain: TMMarketDomain) {
        _browsingMarket.postValue(marketDomain)
        PrePurchaseSDK.currentMarketDomain = marketDomain
    }

    /**
     * Takes the first attraction returned for the current market, stamps it with that market, and
     * makes it both artistEntity and the current abstract data. With no data, a placeholder
     * holding only the id takes its place with an empty share URL. Nothing happens if
     * tmDiscoveryAPI or its attraction service is null.
     */
    suspend fun fetchAttractionData(id: String) {
        tmDiscoveryAPI?.forMarket(
            PrePurchaseSDK.currentMarketDomain
        )?.attractionService?.let { attractionService ->
            val res = attractionService.getAttractionDetailsResult(id)

            val attraction = res.data?.firstOrNull()

            if (attraction != null) {
                attraction.tmMarketDomain = PrePurchaseSDK.currentMarketDomain
                artistEntity = attraction

                setDiscoveryAbstractData(attraction, attraction.shareURL ?: "")
                Timber.i("Got Attraction Details for AttractionID($id): $artistEntity")
                Timber.i(res.data.toString())
            } else {
                DiscoveryAttraction(id = id).also { newAttraction ->
                    artistEntity = newAttraction
                    setDiscoveryAbstractData(newAttraction, "")
                }
            }
        }
    }

    private fun showError(error: Pair<Exception, DiscoveryAPIError>) {
        errorMutableLiveData.postValue(error)
    }

    /**
     * The result of startThirdParty is not read, and no error is posted from here.
     */
    fun getThirdPartyCookies() {
        viewModelScope.launch {
            val params = ThirdPartyCookieParams(
                marketDomain = PrePurchaseSDK.currentMarketDomain
            )
            tmDiscoveryAPI?.let {
                it.thirdPartyService?.startThirdParty(params)
            }
        }
    }


    /**
     * MFX markets query the MFX venue service with both the venue code and the id. Other markets
     * use the plain venue service with the id alone, which may be null.
     */
    suspend fun fetchVenueData(id: String?, venueCode: String) {
        tmDiscoveryAPI?.let { api ->
            val venueFlow = api.forMarket(PrePurchaseSDK.currentMarketDomain).let { sdk ->
                if (PrePurchaseSDK.currentMarketDomain.isMFXMarket()) {
                    val params = MFXVenueInfoParams(
                        venueCode = venueCode,
                        venueId = id,
                        marketDomain = PrePurchaseSDK.currentMarketDomain,
                    )
                    sdk.mfxVenueService.getVenueDetailsResult(params)
                } else {
                    sdk.venueService.getVenueDetails(id)
                }
            }

            // On success venueEntity takes the data even when it is null, while the abstract data
            // changes only for non-null data. Failure posts a VenueDetails error instead.
            if (isSuccess(venueFlow)) {
                venueEntity = venueFlow.data

                venueFlow.data?.let {
                    setDiscoveryAbstractData(it, it.shareURL ?: "")
                    Timber.i("Got Venue Details for VenueID($id): $venueEntity")
                    Timber.i(venueFlow.data.toString())
                }
            } else {
                showError(Pair(Exception("Could not fetch venue details."), DiscoveryAPIError.VenueDetails))
            }
        }
    }

    /**
     * The event id keeps only the text after its first slash: "abc/123" becomes "123". An id with
     * no slash passes through whole, because substringAfter returns the input when the delimiter
     * is missing. The event carries only that id and the country code, paired with the current
     * abstract data.
     */
    fun openEventDetails(eventDetail: EventDetail) {
        tmPrePurchaseNavigationListener?.let {
            it.openEventDetailsPage(
                discoveryAbstractData,
                DiscoveryEvent(
                    "",
                    discoveryID = eventDetail.eventID.substringAfter("/"),
                    countryCode = eventDetail.countryCode
                )
            )
        }
    }

    /**
     * Releases listener, authentication and entity references through cleanupData after the base
     * class runs.
     */
    override fun onCleared() {
        super.onCleared()
        cleanupData()
    }

    /**
     * Returns null in these cases: there is no authentication, the token for the current market is
     * null or empty, fetching user details fails (logged), or the fetch yields any other Either
     * case. Otherwise the user details are mapped to a MemberInfo with the token.
     */
    suspend fun getMemberInfo(): MemberInfo? {
        tmAuthentication?.let {
            val accessToken = getAccessToken(
                it, PrePurchaseSDK.currentMarketDomain.isMFXMarket()
            )
            return if (!accessToken.isNullOrEmpty()) {
                when (val either = tmAuthentication?.fetchUserDetails()) {
                    is Either.Data -> either.data.toMemberInfo(accessToken)
                    is Either.Error -> {
                        val exception = either.error.message
                        Timber.e("Error while fetching member details $exception")
                        null
                    }
                    else -> null
                }
            } else {
                null
            }
        }
        return null
    }

    fun onPageStarted(url: URL) {
        // This startTime pairs with the endTime set in onPageComplete, which then reports
        // timeDuration.time.
        timeDuration.startTime = Date()
        tmPrePurchaseWebAnalyticsListener?.onLoadingPage(url)
    }

    fun onPageComplete(url: URL) {
        timeDuration.endTime = Date()
        tmPrePurchaseWebAnalyticsListener?.onPageLoadComplete(url, timeDuration.time)
        // A category is attached only when isCDP or isCGP is true; other page types report a null
        // category.
        tmPrePurchaseUserAnalyticsListener?.onPageLoaded(
            this@PrePurchaseViewModel.tmPageType,
            category = if (this.isCDP || this.isCGP) category else null
        )
    }

    fun onViewPage(pageView: Map<String, String>) {
        tmPrePurchaseWebAnalyticsListener?.onWebpageReportedUALPageView(
            ualPageViewMapper.fromMap(pageView)
        )
    }

    fun didPerformAction(action: Map<String, String>, context: Context) {
        // Returns before any analytics when checkIfTmApp is false, so web-reported user actions
        // reach the listener only when it returns true.
        if (!PrePurchaseSDK.checkIfTmApp(context)) {
            Timber.i("User Action Analytics Disabled")
            return
        }

        Timber.i("Perform Action: $action")
        tmPrePurchaseWebAnalyticsListener?.onWebpageReportedUALUserAction(ualUserActionMapper.fromMap(action))
    }

    fun onError(url: String?, error: String) {
        // Null or empty URLs are dropped. Otherwise the text is parsed as a java.net.URL and the
        // error message is wrapped in an Exception.
        url?.let {
            if (it.isNotEmpty())
                tmPrePurchaseWebAnalyticsListener?.errorOnWebpage(URL(it), Exception(error))
        }
    }

    fun getDiscoveryHost(market: TMMarketDomain?): String {
        var domain = when (market) {
            TMMarketDomain.CA -> MarketDomain.CA.domain
            TMMarketDomain.MX -> MarketDomain.MX.domain
            TMMarketDomain.AU -> MarketDomain.AU.domain
            TMMarketDomain.NZ -> MarketDomain.NZ.domain
            TMMarketDomain.UK -> MarketDomain.UK.domain
            TMMarketDomain.IE -> MarketDomain.IE.domain
            TMMarketDomain.BE -> MarketDomain.BE.domain
            TMMarketDomain.CZ -> MarketDomain.CZ.domain
            TMMarketDomain.DE -> MarketDomain.DE.domain
            TMMarketDomain.DK -> MarketDomain.DK.domain
            TMMarketDomain.ES -> MarketDomain.ES.domain
            TMMarketDomain.NL -> MarketDomain.NL.domain
            TMMarketDomain.NO -> MarketDomain.NO.domain
            TMMarketDomain.AT -> MarketDomain.AT.domain
            TMMarketDomain.PL -> MarketDomain.PL.domain
            TMMarketDomain.ZA -> MarketDomain.ZA.domain
            TMMarketDomain.FI -> MarketDomain.FI.domain
            TMMarketDomain.SE -> MarketDomain.SE.domain
            TMMarketDomain.CH -> MarketDomain.CH.domain
            TMMarketDomain.AE -> MarketDomain.AE.domain
            else -> MarketDomain.NA.domain
        }

        return "https://$domain"
    }

    fun getVenueImgSrcURL(context: Context): String {
        // The market comes from the authentication locale string, falling back to the website
        // configuration's hostType when toTMMarketDomain gives null. That host and the venue's
        // discoveryID fill the default_image string resource.
        val market = toTMMarketDomain(tmAuthentication?.configuration?.base?.localeString)
            ?: tmPrePurchaseWebsiteConfiguration?.hostType
        return context.getString(
            R.string.default_image,
            getDiscoveryHost(market),
            venueEntity?.discoveryID
        )
    }

    fun setAbstractEntity(abstractEntity: DiscoveryAbstractEntity, key: String) {
        abstractEntityMap[key] = abstractEntity
    }

    /**
     * Stores the entity, then makes it the current abstract data using its share URL, or empty
     * text when it has none.
     */
    fun updateCurrentAbstractEntity(abstractEntity: DiscoveryAbstractEntity, key: String) {
        setAbstractEntity(abstractEntity, key)
        setDiscoveryAbstractData(abstractEntity, abstractEntity.shareURL ?: "")
    }

    fun getAbstractEntity(hostID: String): DiscoveryAbstractEntity? {
        return abstractEntityMap[hostID]
    }

    /**
     * Takes the same path as a location returned through onRequestCurrentLocation: both end in
     * setMarketModel.
     */
    fun postLocationJSON(locationModel: Location) {
        setMarketModel(locationModel)
    }

    /**
     * Keeps the prefixed value in userAgentString, which onLoad passes to setUserAgent, so this
     * must run before onLoad for the prefix to reach the API. The value returned is the argument
     * as given.
     */
    fun buildUserAgentString(userAgentString: String): String {
        this.userAgentString = "TM-Android-Mobile-App/1.0" + userAgentString
        return userAgentString
    }

    fun onRequestCurrentLocation() {
        // Passes the listener the current market and a callback; each location the listener sends
        // back goes through setMarketModel.
        tmPrePurchaseNavigationListener?.onDidRequestCurrentLocation(
            PrePurchaseSDK.currentMarketDomain,
        ) { locationModel: Location ->
            setMarketModel(locationModel)
        }
    }

    /**
     * Null fields become empty text, and both local name fields fall back to marketName when
     * localizedName is null. For example, marketName "X" with no localizedName gives "X" for both.
     * Latitude and longitude go through toString, so a null location yields the text "null" for
     * each.
     */
    private fun setMarketModel(locationMarketModel: Location?) {
        val lat = locationMarketModel?.latitude.toString()
        val lng = locationMarketModel?.longitude.toString()
        val countryCode = locationMarketModel?.countryCode ?: ""
        val marketName = locationMarketModel?.marketName ?: ""
        val marketID = locationMarketModel?.marketID ?: ""
        val localCity = locationMarketModel?.localizedName ?: (locationMarketModel?.marketName ?: "")
        val localName = locationMarketModel?.localizedName ?: (locationMarketModel?.marketName ?: "")
        val marketModel = LocationMarketModel(
            localizedName = localName,
            marketID = marketID,
            marketName = marketName,
            lat = lat,
            lng = lng,
            countryCode = countryCode,
            localCity = localCity
        )
        // Shared SDK state is updated before the post, so readers of PrePurchaseSDK see the same
        // payload that observers receive.
        PrePurchaseSDK.locationMarketModel = marketModel
        val jsonPayload = Gson().toJson(marketModel)
        Timber.i("XXX-PrePurchaseViewModel onRequestCurrentLocation() invoked jsonPaylaod: $jsonPayload, currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")
        PrePurchaseSDK.currentLocationPayload = jsonPayload
        _locationJSONString.postValue(jsonPayload)
    }

    fun onRequestNativeLocationSelector() {
        tmPrePurchaseNavigationListener?.onDidRequestNativeLocationSelector()
    }

    fun onDidUpdateLocation(location: Location) {
        tmPrePurchaseNavigationListener?.onDidUpdateCurrentLocation(
            PrePurchaseSDK.currentMarketDomain,
            location
        )
    }

    private fun cleanupData() {
        tmPrePurchaseWebAnalyticsListener = null
        tmPrePurchaseUserAnalyticsListener = null
        tmPrePurchaseNavigationListener = null

        tmPrePurchaseWebsiteConfiguration = null
        tmPrePurchaseFavoritesListener = null
        tmPrePurchaseCountryPickerListener = null
        tmAuthentication = null
        tmMemberInfo = null
        artistEntity = null
        venueEntity = null
        abstractEntityMap.clear()
    }

    /**
     * Runs the login handling in viewModelScope, passing this view model along.
     */
    fun onLoginSuccess(accessTokenData: AccessTokenData) {
        viewModelScope.launch {
            onLoginSuccessCoroutine(accessTokenData, this@PrePurchaseViewModel)
        }
    }

    /**
     * Launches its own coroutine and posts the token pair only when user details map to a
     * MemberInfo. Otherwise neither tmMemberInfo nor the token changes. A missing hmacId becomes
     * empty text in the pair.
     */
    private fun onTokenSuccess(accessToken: String) {
        viewModelScope.launch {
            Timber.i("XXX-PrePurchaseViewModel onTokenSuccess called")
            tmAuthentication?.let {
                it.fetchUserDetails().getOrNull()?.toMemberInfo(accessToken)?.let { memberInfo ->
                    tmMemberInfo = memberInfo
                    _token.postValue(Pair(accessToken, tmMemberInfo?.hmacId ?: ""))
                }
            }
        }
    }

    /**
     * A null result (no API or no cookie service) or a failed result posts a Cookies error whose
     * message embeds res?.error, which reads "null" when res is null. Success posts a cookies-set
     * event.
     */
    fun saveOAuthCookies(savePrePurchaseCookieParams: SaveAuthCookieParams) {
        viewModelScope.launch {
            Timber.i("XXX-PrePurchaseViewModel saveOAuthCookies called")
            val res = tmDiscoveryAPI?.authCookieService?.postAuthCookie(savePrePurchaseCookieParams)

            if (res != null && isSuccess(res)) {
                cookiesSetMutableLiveData.postValue(SingleLiveDataValue(Unit))
            } else {
                errorMutableLiveData.postValue(
                    Pair(
                        Exception("Cookie Error: ${res?.error}"),
                        DiscoveryAPIError.Cookies
                    )
                )
            }
        }
    }

    /**
     * A non-empty token for the current market leads to onTokenSuccess. A null or empty token,
     * including the case where tmAuthentication is null, posts an open-login event instead.
     */
    fun getOAuth() {
        viewModelScope.launch {
            Timber.i("XXX-PrePurchaseViewModel getOAuth called")
            val accessToken = tmAuthentication?.let {
                getAccessToken(it, PrePurchaseSDK.currentMarketDomain.isMFXMarket())
            }

            if (!accessToken.isNullOrEmpty()) {
                onTokenSuccess(accessToken)
            } else {
                openLoginMutableLiveData.postValue(SingleLiveDataValue(Unit))
            }
        }
    }

    private fun convertToHttps(url: String): String {
        if (url.startsWith("http://")) {
            return url.replace("http://", "https://")
        }
        // If the URL already starts with https:// or another protocol, return it unchanged
        return url
    }

    /**
     * The lookup has two stages. First the category service is queried with the current market and
     * language. When that result lacks an id or url, the city media use case is tried with the id
     * taken from the link. The result goes out through setValue, which LiveData allows only on the
     * main thread, so this must be called from there.
     */
    suspend fun getCategoryPage(url: String) {
        val link = convertToHttps(url)
        val categoryState = LocaleUtils.getCurrentLanguage(
            PrePurchaseSDK.currentMarketDomain,
        )
        val categoryRes = tmDiscoveryAPI?.forMarket(
            PrePurchaseSDK.currentMarketDomain
        )?.categoryService?.getCategoryPage(
            CategoryParams(
                webLocale = categoryState,
                categoryURL = link,
                marketDomain = PrePurchaseSDK.currentMarketDomain
            )
        )

        // On success, this.category gets a copy carrying the image mapped from the link, while the
        // local value keeps the data as returned. On failure, a fallback Category is built from
        // the link, with the mapped image only for MFX markets, and this.category is left
        // unchanged.
        val category = if (categoryRes != null && isSuccess(categoryRes)) {
            this.category = categoryRes.data?.copy(
                categoryImage = categoryImageMapper.fromCategoryType(link)
            )
            categoryRes.data
        } else {
            Category(
                if (PrePurchaseSDK.currentMarketDomain.isMFXMarket()) {
                    categoryImageMapper.fromCategoryType(link)
                } else {
                    ""
                },
                "",
                link
            )
        }

        // This branch is taken whenever the stage-one category is null or has a null or empty id
        // or url.
        val newCategory = if (category?.id.isNullOrEmpty() || category?.url.isNullOrEmpty()) {
            // Production uses the standard market host and other environments use getCustomDomain.
            // With no environment set, the domain is empty text.
            val domain = environment?.let {
                if (it == TMEnvironment.Production) {
                    getDiscoveryHost(PrePurchaseSDK.currentMarketDomain)
                } else {
                    getCustomDomain(PrePurchaseSDK.currentMarketDomain, it)
                }

            } ?: ""
            val categoryFlow = tmDiscoveryAPI?.forMarket(
                PrePurchaseSDK.currentMarketDomain
            )?.cityMediaUseCase?.invoke(domain, getIDFromURL(link) ?: "")

            // On success, this.category is replaced by a city category built from the link plus
            // the city name, large and small images, and major categories. Otherwise the stage-one
            // value is kept.
            if (categoryFlow != null && isSuccess(categoryFlow)) {
                val cityCategory = Category(
                    null,
                    null,
                    link,
                    cityName = categoryFlow.data?.name,
                    cityImageLarge = categoryFlow.data?.largeImage,
                    cityImageSmall = categoryFlow.data?.smallImage,
                    categories = categoryFlow.data?.categories?.toCityMajorCategoryList(),
                )
                this.category = cityCategory

                cityCategory
            } else {
                category
            }
        } else {
            category
        }

        categoryPageMutableLiveData.setValue(
            SingleLiveDataValue(newCategory)
        )
    }

    // Category IDs mapped to their artwork
    internal fun getCategoryDrawable(id: String) = when (id) {
        "10005" -> R.drawable.app_category_miscellaneous
        "10001" -> R.drawable.app_category_concerts
        "10003" -> R.drawable.app_category_family
        "10002" -> R.drawable.app_category_arts_theatre
        "10004" -> R.drawable.app_category_sports
        "10006" -> R.drawable.app_football_sport
        "10007" -> R.drawable.app_baseball_sport
        "10008" -> R.drawable.app_basketball_sport
        "10009" -> R.drawable.app_hockey_sport
        "10101" -> R.drawable.app_category_festivals
        "10102" -> R.drawable.app_category_comedy
        else -> R.drawable.app_category_special_events
    }

    /**
     * Keyed by URL; trackCategory stores only the first category seen for a URL and ignores later
     * ones.
     */
    private val categoryMap: HashMap<String, Category> = HashMap()

    fun trackCategory(category: Category, url: String) {
        if (!categoryMap.containsKey(url)) categoryMap[url] = category
    }

    fun getCategory(url: String): Category? {
        return categoryMap[url]
    }

    /**
     * Registers the tracking URL with the API before requesting the promoted ad, using empty text
     * when the URL is null. The result is only logged, never posted as an error.
     */
    suspend fun getPromotedAdCall(it: PromotedJSON) {
        tmDiscoveryAPI?.let { api ->
            api.setTMPromotedAdLink(it.trackingUrl ?: "")

            api.promotedAdService.getPromotedAd(it.trackingUrl ?: "").let { result ->
                Timber.i("XXX-PrePurchaseViewModel TM Promoted Ad Link: ${it.trackingUrl}")
                Timber.i("XXX-PrePurchaseViewModel TM Promoted Ad Link is Successful: ${isSuccess(result)}  Error Message: ${result.error}")
            }
        }
    }

    fun trackGenrePageLoaded(url: String) {
        // Only CGP URLs are tracked. The categoryId and classificationId query parameters, or null
        // when missing, overwrite the category's ids: "?categoryId=5&classificationId=7" sets
        // categoryID "5" and segmentId "7". If category is null it stays null, and the page load
        // is still reported.
        if (url.isCGPUrl()) {
            val uri = Uri.parse(url)
            category = category?.copy(
                categoryID = uri.getQueryParameter("categoryId"), segmentId = uri.getQueryParameter("classificationId")
            )
            tmPrePurchaseUserAnalyticsListener?.onPageLoaded(TMPageType.CityGenreDetail, category = category)
        }
    }

    fun trackShareAction(
        entity: DiscoveryAbstractEntity? = null,
        pageType: TMPageType
    ) {
        // The current category is attached only for city and city-genre pages; every other page
        // type sends null.
        tmPrePurchaseUserAnalyticsListener?.onMenuItemSelected(
            TMPrePurchaseMenuItem.ShareButton, pageType, entity, category = when(pageType) {
                TMPageType.CityGenreDetail, TMPageType.CityDetail -> category
                else -> null
            }
        )
    }

    // The system ID is the fourth path segment after the scheme separator
    fun getSystemIdFromShareUrl(url: String?): String? {
        url?.let {
            val pathSegments = it.split("//").getOrNull(1)?.split("/")
            return pathSegments?.getOrNull(3)
        }
        return null
    }
}
