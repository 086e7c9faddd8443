/*
 * Bridges an embedded discovery web view to the host app's listeners, the discovery API and the
 * authentication SDK, and exposes results as LiveData for the screen to observe. onLoad must run
 * first: it stores the listeners and API, starts third-party cookie setup and registers location
 * and country callbacks that write into the shared PrePurchaseSDK state. Later calls read
 * PrePurchaseSDK.currentMarketDomain to choose a per-market API and fill fields such as
 * artistEntity, venueEntity and category. Page, action and error callbacks are forwarded to the
 * analytics listeners. onCleared drops the stored references.
 */
package com.dranotix.prepurchase.viewmodel

import android.content.Context
import android.webkit.WebView

import androidx.annotation.DrawableRes
import androidx.core.net.toUri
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
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.discoveryapi.utils.getIDFromURL
import com.dranotix.foundation.getAccessToken
import com.dranotix.foundation.mapper.UALPageViewMapper
import com.dranotix.foundation.mapper.UALUserActionMapper
import com.dranotix.prepurchase.DiscoveryJsInterface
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
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener
import com.dranotix.prepurchase.util.DiscoveryUtils
import com.dranotix.prepurchase.util.TimeDuration
import com.dranotix.prepurchase.util.getCustomDomain
import com.dranotix.prepurchase.util.isCGPUrl
import com.dranotix.prepurchase.util.toCityMajorCategoryList
import com.dranotix.prepurchase.util.toMemberInfo
import com.dranotix.thirdparty.ThirdPartyCookieParams

import java.net.URL
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Calls for TMDiscoveryListener and MenuDelegate that this class does not override go to the
 * constructor objects, so members such as setDiscoveryAbstractData, isCDP and getTMPageType are
 * resolved there.
 */
class DeepLinkViewModel(
    private val timeDuration: TimeDuration,
    private val ualPageViewMapper: UALPageViewMapper,
    private val ualUserActionMapper: UALUserActionMapper,
    private val dataPrePurchaseDataStoreManager: PrePurchaseDataStore,
    private val discoveryJsInterface: DiscoveryJsInterface,
    menuDelegate: MenuDelegate,
    private val tmDiscoveryListener: TMDiscoveryListener,
    private val categoryImageMapper: CategoryImageMapper
) : ViewModel(), TMDiscoveryListener by tmDiscoveryListener, MenuDelegate by menuDelegate {

    /**
     * Set only in onLoad; fetchAttractionData, fetchVenueData, getCategoryPage and getCityInfo
     * read it without a check and throw UninitializedPropertyAccessException if onLoad has not
     * run.
     */
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI
    /**
     * Nulled in onCleared, so auth-dependent calls after clearing return null or fall through to
     * the login event.
     */
    private var tmAuthentication: TMAuthentication? = null
    var tmMemberInfo: MemberInfo? = null
    var artistEntity: DiscoveryAttraction? = null
    var showFavoritesState: Boolean = false
    var currentURL: String? = null
    var currentPage: TMDiscoveryState? = null
    private var userAgentString: String? = null
    var environment: TMEnvironment? = null
    var category: Category? = null
    private var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration? = null
    private var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    private var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    private var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    private var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null

    /**
     * Holds the access token and the member's hmacId, posted together by onTokenSuccess.
     */
    private val _token = MutableLiveData(Pair("", ""))
    val token: LiveData<Pair<String, String>> = _token
    private val _browsingMarket = MutableLiveData<TMMarketDomain>()
    val browsingMarket: LiveData<TMMarketDomain> = _browsingMarket

    private val _locationJSONString = MutableLiveData("")
    val locationJSONString: LiveData<String> = _locationJSONString

    /**
     * Wrapped in SingleLiveDataValue so each category result is delivered as a one-off event, not
     * replayed as state.
     */
    private val categoryPageMutableLiveData = MutableLiveData<SingleLiveDataValue<Category>>()
    private val _countryMarket = MutableLiveData<TMMarketDomain?>(null)
    val countryMarket: LiveData<TMMarketDomain?> = _countryMarket

    /**
     * Posted by getOAuth when no usable token exists, asking the UI to start login.
     */
    private val openLoginMutableLiveData = MutableLiveData<SingleLiveDataValue<Unit>>()
    private val errorMutableLiveData = MutableLiveData<Pair<Exception, DiscoveryAPIError>>()

    /**
     * One-off event posted when saveOAuthCookies succeeds.
     */
    private val cookiesSetMutableLiveData = MutableLiveData<SingleLiveDataValue<Unit>>()

    val categoryPageLiveData: LiveData<SingleLiveDataValue<Category>>
        get() = categoryPageMutableLiveData
    val openLoginLiveData: LiveData<SingleLiveDataValue<Unit>>
        get() = openLoginMutableLiveData
    val errorLiveData: LiveData<Pair<Exception, DiscoveryAPIError>>
        get() = errorMutableLiveData
    val cookiesSetLiveData: LiveData<SingleLiveDataValue<Unit>>
        get() = cookiesSetMutableLiveData
    val javascriptInterfaceName = "android"

    /**
     * Must be called before any fetch method. The listener fields are assigned before the
     * callbacks below are registered, so a callback that fires immediately still sees them.
     */
    fun onLoad(
        tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration?,
        tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener?,
        tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener?,
        tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener?,
        tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener?,
        tmPrePurchaseSharingListener: TMPrePurchaseSharingListener?,
        tmDiscoveryAPI: TMDiscoveryAPI,
        tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener?,
        tmAuthentication: TMAuthentication?,
        discoveryWebView: TMDiscoveryWebView
    ) {
        this.tmPrePurchaseWebsiteConfiguration = tmPrePurchaseWebsiteConfiguration
        this.tmPrePurchaseNavigationListener = tmPrePurchaseNavigationListener
        this.tmPrePurchaseUserAnalyticsListener = tmPrePurchaseUserAnalyticsListener
        this.tmPrePurchaseWebAnalyticsListener = tmPrePurchaseWebAnalyticsListener
        this.tmPrePurchaseFavoritesListener = tmPrePurchaseFavoritesListener
        this.tmAuthentication = tmAuthentication
        this.tmDiscoveryAPI = tmDiscoveryAPI
        this.tmPrePurchaseCountryPickerListener = tmPrePurchaseCountryPickerListener
        // Launches cookie setup in viewModelScope, so it finishes after onLoad returns.
        enableThirdPartyCookies(discoveryWebView)
        setMenuListeners(tmPrePurchaseWebsiteConfiguration, tmPrePurchaseFavoritesListener, tmPrePurchaseUserAnalyticsListener, tmPrePurchaseSharingListener)
        Timber.i("XXX-DeepLinkViewModel SDK onload() browsing market: ${PrePurchaseSDK.currentMarketDomain}")
        // postValue delivers on the main thread later; if updateCountryMarket posts again before
        // delivery, observers see only the last market.
        _browsingMarket.postValue(PrePurchaseSDK.currentMarketDomain)

        // Each location update is serialized to JSON, stored in PrePurchaseSDK for later readers
        // and posted to locationJSONString.
        tmPrePurchaseNavigationListener?.updateCurrentLocation { updateLocationInfo ->
            updateLocationInfo.location?.let {
                val latitude = it.latitude.toString()
                val longitude = it.longitude.toString()
                val countryName = it.countryCode
                val marketName = it.marketName
                val localizedName = it.localizedName
                val marketId = it.marketID

                // Maps the listener's location fields onto LocationMarketModel, with latitude and
                // longitude turned to strings.
                val locationMarketModel = LocationMarketModel(
                    countryName = it.localizedName,
                    suggestedTitle = localizedName,
                    id = marketId,
                    name = marketName,
                    latitude = latitude,
                    longitude = longitude,
                    CountryCode = countryName
                )

                val gsonBuilder = Gson()

                val jsonPayload = gsonBuilder.toJson(locationMarketModel)
                PrePurchaseSDK.currentLocationPayload = jsonPayload
                PrePurchaseSDK.locationMarketModel = locationMarketModel
                Timber.i("XXX-DeepLinkViewModel SDK updateCurrentLocation() callback invoked currentLocationPayload: ${PrePurchaseSDK.currentLocationPayload} currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")
                // Only the CA market raises the page-load limit; other markets keep whatever
                // pageLoadCountLimit already holds.
                if (PrePurchaseSDK.currentMarketDomain == TMMarketDomain.CA) {
                    PrePurchaseSDK.pageLoadCountLimit = DiscoveryWebPageLoads.CANADA
                }
                _locationJSONString.postValue(jsonPayload)
            }
        }
        // The comparison ignores case, but valueOf below is case-sensitive, so market.name must
        // match a TMMarketDomain constant exactly or it throws IllegalArgumentException.
        tmPrePurchaseCountryPickerListener?.updateCountryMarket { market ->
            if (PrePurchaseSDK.currentMarketDomain.name.equals(market.name, true).not()) {
                val marketDomain = TMMarketDomain.valueOf(market.name)
                PrePurchaseSDK.currentMarketDomain = marketDomain
                val discoveryApiHost = getDiscoveryHost(marketDomain)
                DiscoveryUtils.setDomain(discoveryApiHost)
            }
            Timber.i("XXX-DeepLinkViewModel SDK updateCountryMarket()  currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")
            // Posted even when the market did not change, so observers re-receive the current
            // market.
            _browsingMarket.postValue(PrePurchaseSDK.currentMarketDomain)
        }
        // Uses the value stored by buildUserAgentString; if that has not run yet, the API gets an
        // empty user agent.
        tmDiscoveryAPI.userAgent = userAgentString ?: ""
    }

    /**
     * The inner call names webView and viewModel, so it resolves to a two-argument function of the
     * same name rather than recursing into this one.
     */
    private fun enableThirdPartyCookies(webView: WebView) {
        viewModelScope.launch {
            enableThirdPartyCookies(webView = webView, viewModel = this@DeepLinkViewModel)
        }
    }

     /**
      * Returns silently if onLoad has not yet set tmDiscoveryAPI; otherwise starts third-party
      * cookie setup for the current market.
      */
     fun getThirdPartyCookies() {
         viewModelScope.launch {
            if (!::tmDiscoveryAPI.isInitialized)
                return@launch

            val thirdPartyCookieParams = ThirdPartyCookieParams(PrePurchaseSDK.currentMarketDomain)
            tmDiscoveryAPI.thirdPartyService.startThirdParty(thirdPartyCookieParams)
        }
    }

    /**
     * Delegates to the data store; the Flow emits the stored flag for the given preference key.
     */
    fun isNewFeatureInteracted(feature: Preferences.Key<Boolean>): Flow<Boolean> =
        dataPrePurchaseDataStoreManager.isNewFeatureInteracted(feature)

    suspend fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
        dataPrePurchaseDataStoreManager.setNewFeatureInteracted(feature)
    }

    /**
     * The LiveData post is delivered later, while the shared market is updated at once, so API
     * calls made right after see the new market before observers do.
     */
    fun updateBrowsingMarket(marketDomain: TMMarketDomain) {
        _browsingMarket.postValue(marketDomain)
        PrePurchaseSDK.currentMarketDomain = marketDomain
    }

    /**
     * Only the first attraction in the result is used; an empty or null result yields a stub
     * holding just the id and an empty share URL, so artistEntity is never left unset by this
     * call.
     */
    suspend fun fetchAttractionData(id: String) {
        val attractionResource =
            tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain).attractionService.getAttractionDetailsResult(id)

        attractionResource.data?.firstOrNull()?.let {
            // Tags the entity with the market it was fetched from.
            it.tmMarketDomain = PrePurchaseSDK.currentMarketDomain
            artistEntity = it
            setDiscoveryAbstractData(it, it.shareURL ?: "")
            Timber.i("Got Attraction Details for AttractionID($id): $artistEntity")
            Timber.i(attractionResource.data.toString())
        } ?: run {
            DiscoveryAttraction(id = id).apply {
                artistEntity = this
                setDiscoveryAbstractData(this, "")
            }
        }
    }

    var venueEntity: DiscoveryVenue? = null

    /**
     * Posts the error pair to errorLiveData for the UI.
     */
    private fun showError(error: Pair<Exception, DiscoveryAPIError>) {
        errorMutableLiveData.postValue(error)
    }

    /**
     * venueCode is only used for MFX markets, where it is sent as the eventId.
     */
    suspend fun fetchVenueData(id: String, venueCode: String?) {
        val api = tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain)
        // MFX markets use a separate venue service that takes eventId, venueId and market; other
        // markets look up the venue by id alone.
        val venueResource =
            if (PrePurchaseSDK.currentMarketDomain.isMFXMarket()) {
                val mfxVenueInfoParams =
                    MFXVenueInfoParams(eventId = venueCode, venueId = id, marketDomain = PrePurchaseSDK.currentMarketDomain)
                api.mfxVenueService.getVenueDetailsResult(mfxVenueInfoParams)
            } else {
                api.venueService.getVenueDetails(id)
            }
        // On failure venueEntity keeps its previous value and an error is posted instead.
        if (venueResource.isSuccess) {
            venueEntity = venueResource.data
            venueEntity?.let {
                setDiscoveryAbstractData(it, it.shareURL ?: "")
                Timber.i("Got Venue Details for VenueID($id): $venueEntity")
                Timber.i(venueResource.data.toString())
            }
        } else {
            showError(Pair<Exception, DiscoveryAPIError>(Exception("Could not fetch venue details."), DiscoveryAPIError.VenueDetails))
        }
    }

    /**
     * Opens event details using the currently stored abstract data as the parent entity.
     */
    fun openEventDetails(eventDetail: EventDetail) {
        val abstractData = discoveryAbstractData
        // substringAfter keeps the part after the first "/", e.g. "abc/123" gives "123"; an id
        // without "/" is passed whole.
        tmPrePurchaseNavigationListener?.openEventDetailsPage(
            discoveryEntity = abstractData, DiscoveryEvent("", discoveryID = eventDetail.eventID.substringAfter("/"),
                iSO8601CountryCode = eventDetail.countryCode
            )
        )
    }

    /**
     * Releases listeners, cached entities and auth so the ViewModel holds no host references after
     * it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cleanupData()
    }

    /**
     * Returns null when there is no authentication object, the token is null or empty, or fetching
     * user details fails.
     */
    suspend fun getMemberInfo(): MemberInfo? {
        val authentication = tmAuthentication ?: return null
        // The MFX flag of the current market is passed to the token lookup.
        val authToken = getAccessToken(authentication, PrePurchaseSDK.currentMarketDomain.isMFXMarket())
        if (authToken.isNullOrEmpty()) return null

        // The token fetched above is attached to the member info built from the user details.
        return tmAuthentication?.fetchUserDetails()?.let {
            when (it) {
                is Either.Data -> {
                    it.data.toMemberInfo(authToken)
                }

                is Either.Error -> {
                    Timber.e("Error while fetching member details " + it.error.message)
                    null
                }
            }
        }
    }

    /**
     * The result is assigned in a coroutine, so tmMemberInfo is unchanged until
     * setupDataForUserLoggedIn returns.
     */
    fun onLoginSuccess(accessTokenData: AccessTokenData) {
        viewModelScope.launch {
            tmMemberInfo = setupDataForUserLoggedIn(accessTokenData)
        }
    }

    fun getDiscoveryHost(market: TMMarketDomain?): String {
        val domain = when (market) {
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
        return "https://${domain}"
    }

    /**
     * Builds the default venue image URL from a string resource formatted with the discovery host
     * and the loaded venue's id.
     */
    fun getVenueImgSrcURL(context: Context): String {
        // Prefers the market parsed from the authentication locale and falls back to the
        // configured hostType; if both are null, getDiscoveryHost uses the NA domain.
        val locale =
            tmAuthentication?.configuration?.base?.localeString.toTMMarketDomain() ?: tmPrePurchaseWebsiteConfiguration?.hostType

        val discoveryHost = getDiscoveryHost(locale)

        // If no venue has been loaded, venueEntity is null and the id argument to the format is
        // null.
        val venueLogoURL = context.getString(R.string.default_image, discoveryHost, venueEntity?.discoveryID)

        return venueLogoURL
    }

    /**
     * Entities keyed by host id; a repeated key replaces the earlier entity.
     */
    private val abstractEntityMap = HashMap<String, DiscoveryAbstractEntity>()
    fun setAbstractEntity(abstractEntity: DiscoveryAbstractEntity, key: String) {
        abstractEntityMap[key] = abstractEntity
    }

    /**
     * Caches the entity and also makes it the current abstract data, using an empty share URL when
     * it has none.
     */
    fun updateCurrentAbstractEntity(abstractEntity: DiscoveryAbstractEntity, key: String) {
        setAbstractEntity(abstractEntity, key)
        setDiscoveryAbstractData(abstractEntity, abstractEntity.shareURL ?: "")
    }

    fun getAbstractEntity(hostID: String): DiscoveryAbstractEntity? {
        return abstractEntityMap[hostID]
    }

    /**
     * Marks the load start; onPageComplete must follow for the same page so that the duration
     * pairs the right start and end.
     */
    fun onPageStarted(url: URL) {
        timeDuration.startTime = Date()
        tmPrePurchaseWebAnalyticsListener?.onLoadingPage(url)
    }

    /**
     * The elapsed time comes from timeDuration after both dates are set.
     */
    fun onPageComplete(url: URL) {
        timeDuration.endTime = Date()
        tmPrePurchaseWebAnalyticsListener?.onPageLoadComplete(url, timeDuration.time)
        // A category is reported only on pages where isCDP or isCGP holds; otherwise null is sent.
        tmPrePurchaseUserAnalyticsListener?.onPageLoaded(
            getTMPageType(),
            category = if (isCDP || isCGP) category else null
        )
    }

    /**
     * Converts the web page's key-value map into a page-view object before handing it to the web
     * analytics listener.
     */
    fun onViewPage(pageView: Map<String, String>) {
        tmPrePurchaseWebAnalyticsListener?.onWebpageReportedUALPageView(ualPageViewMapper.fromMap(pageView))
    }

    /**
     * Builds the location payload from the given location and posts it.
     */
    fun postLocationJSON(locationModel: Location) {
        setMarketModel(locationModel)
    }

    /**
     * User actions are forwarded only when PrePurchaseSDK.checkIfTmApp returns true for the given
     * context.
     */
    fun didPerformAction(action: Map<String, String>, context: Context) {
        if (!PrePurchaseSDK.checkIfTmApp(context)) {
            Timber.i("User Action Analytics Disabled")
            return
        }
        Timber.i("Perform Action: $action")
        tmPrePurchaseWebAnalyticsListener?.onWebpageReportedUALUserAction(ualUserActionMapper.fromMap(action))
    }

    fun onError(url: String?, error: String) {
        // Null or empty URLs are dropped; any other string goes to URL(), which throws
        // MalformedURLException if it is not a valid URL.
        if (!url.isNullOrEmpty()) {
            tmPrePurchaseWebAnalyticsListener?.errorOnWebpage(URL(url), Exception(error))
        }
    }

    /**
     * Stores the prefixed agent for onLoad to apply to the API; the value returned is the argument
     * exactly as passed in.
     */
    fun buildUserAgentString(userAgentString: String): String {
        this.userAgentString = "TM-Android-Mobile-App/1.0${userAgentString}"
        return userAgentString
    }

    /**
     * The navigation listener supplies a location through the callback, which runs it through
     * setMarketModel.
     */
    fun onRequestCurrentLocation() {
        tmPrePurchaseNavigationListener?.onDidRequestCurrentLocation(
            market = PrePurchaseSDK.currentMarketDomain,
            locationListener = { locationMarketData ->
                setMarketModel(locationMarketData)
            }
        )
    }

    /**
     * Accepts null: every field then becomes "", except latitude and longitude, which become the
     * string "null" because toString is called on a null value.
     */
    private fun setMarketModel(locationMarketModel: Location?) {
        val latitude = locationMarketModel?.latitude.toString()
        val longitude = locationMarketModel?.longitude.toString()
        val countryName = locationMarketModel?.countryCode ?: ""
        val marketName = locationMarketModel?.marketName ?: ""
        val marketId = locationMarketModel?.marketID ?: ""
        // Falls back from localizedName to marketName to "", e.g. localizedName null and
        // marketName "Toronto" gives "Toronto".
        val suggestedTitle = locationMarketModel?.localizedName ?: locationMarketModel?.marketName ?: ""


        val localizedName = locationMarketModel?.localizedName ?: locationMarketModel?.marketName ?: ""
        val finalLocation = LocationMarketModel(
            countryName = localizedName,
            suggestedTitle = suggestedTitle,
            id = marketId,
            name = marketName,
            latitude = latitude,
            longitude = longitude,
            CountryCode = countryName
        )

        // Updates the shared model and payload so that other readers of PrePurchaseSDK see the
        // same location that is posted here.
        PrePurchaseSDK.locationMarketModel = finalLocation
        val gsonBuilder = Gson()

        val jsonPaylaod = gsonBuilder.toJson(finalLocation)
        Timber.i("XXX-DeepLinkViewModel onRequestCurrentLocation() invoked jsonPaylaod: $jsonPaylaod, currentMarketDomain: ${PrePurchaseSDK.currentMarketDomain}")

        PrePurchaseSDK.currentLocationPayload = jsonPaylaod
        _locationJSONString.postValue(jsonPaylaod)
    }

    fun onRequestNativeLocationSelector() {
        tmPrePurchaseNavigationListener?.onDidRequestNativeLocationSelector()
    }

    /**
     * Forwards the location together with the current shared market.
     */
    fun onDidUpdateLocation(location: Location) {
        tmPrePurchaseNavigationListener?.onDidUpdateCurrentLocation(PrePurchaseSDK.currentMarketDomain, location)
    }

    /**
     * Called from onCleared. Nulls references that the ViewModel holds; tmDiscoveryAPI stays set
     * because it is lateinit and cannot be nulled. categoryMap is not cleared here.
     */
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
     * If user details cannot be fetched, getOrNull yields null and neither tmMemberInfo nor the
     * token LiveData changes.
     */
    private fun onTokenSuccess(authToken: String) {
        viewModelScope.launch {
            Timber.i("XXX-DeepLinkViewModel onTokenSuccess called")
            tmAuthentication?.fetchUserDetails()?.getOrNull()?.let {
                tmMemberInfo = it.toMemberInfo(authToken)
                // A missing hmacId is sent as an empty string, so the pair is always non-null.
                _token.postValue(Pair(authToken, tmMemberInfo?.hmacId.orEmpty()))
            }
        }
    }

    /**
     * Posts the cookies-set event on success, or a Cookies error pair that carries the service
     * error text.
     */
    fun saveOAuthCookies(savePrePurchaseCookieParams: SaveAuthCookieParams) {
        viewModelScope.launch {
            // Skipped when onLoad has not yet set tmDiscoveryAPI.
            if (!::tmDiscoveryAPI.isInitialized) {
                Timber.e("Finishing OAuthCookie Service tmDiscoveryAPI is not initialized")
                return@launch
            }

            Timber.i("XXX-DeepLinkViewModel saveOAuthCookies called")
            val resource = tmDiscoveryAPI.authCookieService.postAuthCookie(savePrePurchaseCookieParams)
            if (resource.isSuccess) {
                cookiesSetMutableLiveData.postValue(SingleLiveDataValue(Unit))
            } else {
                val error = Pair<Exception, DiscoveryAPIError>(
                    Exception("Cookie Error: ${resource.error}"),
                    DiscoveryAPIError.Cookies
                )
                errorMutableLiveData.postValue(error)
            }
        }
    }

    /**
     * A non-empty token leads to onTokenSuccess and returns early. No authentication object, a
     * null token or an empty token all fall through to the login event.
     */
    fun getOAuth() {
        viewModelScope.launch {
            Timber.i("XXX-DeepLinkViewModel getOAuth called")
            tmAuthentication?.let {
                getAccessToken(
                    it,
                    PrePurchaseSDK.currentMarketDomain.isMFXMarket()
                )?.let { token ->
                    if (token.isNotEmpty()) {
                        onTokenSuccess(token)
                        return@launch
                    }
                }
            }

            openLoginMutableLiveData.postValue(SingleLiveDataValue(Unit))
        }
    }

    private fun convertToHttps(url: String): String {
        return if (url.startsWith("http://")) {
            url.replace("http://", "https://")
        } else {
            url
        }
    }

    /**
     * Posts with setValue, so callers must run it on the main thread.
     */
    suspend fun getCategoryPage(url: String, categoryId: String?, classificationId: String?) {
        val categoryURLToSend = convertToHttps(url)

        val params =
            CategoryParams(
                webLocale = LocaleUtils.getCurrentLanguage(PrePurchaseSDK.currentMarketDomain),
                categoryURL = categoryURLToSend,
                marketDomain = PrePurchaseSDK.currentMarketDomain
            )
        // The category service is chosen for the current market and called with that market's web
        // locale.
        val categoryPageResource = tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain).categoryService.getCategoryPage(params)

        Timber.tag("CATEGORY").d("Category result: $categoryPageResource")

        // Inside this block the name category still refers to the property, so the property gets
        // the copy with mapped images, while the local value is the unmodified service data.
        val category = if (categoryPageResource.isSuccess) {
            val drawableCategory = categoryPageResource.data?.let {
                it.copy(
                    images = categoryImageMapper.fromCategoryType(categoryURLToSend)
                )
            }
            category = drawableCategory

            categoryPageResource.data
        } else {
            // The fallback has an empty id, so a failed request always takes the city branch
            // below.
            Category(
                images = if (PrePurchaseSDK.currentMarketDomain.isMFXMarket()) {
                    categoryImageMapper.fromCategoryType(categoryURLToSend)
                } else {
                    ""
                },
                id = "",
                url = categoryURLToSend
            )
        }

        Timber.tag("CATEGORY").d("Category id: ${category?.id}")
        Timber.tag("CATEGORY").d("Category url: ${category?.url}")

        // Falls back to city info when the result is missing an id or URL, or when the URL asks
        // for a city with genre.
        if (category == null || category.id.isNullOrEmpty()
            || category.url.isNullOrEmpty() || isCityWithGenre(category.url)
        ) {
            getCityInfo(categoryURLToSend, categoryId, classificationId)
        } else {
            categoryPageMutableLiveData.value = SingleLiveDataValue(category)
        }
    }

    /**
     * True only when the f_cityWithGenre query parameter reads "true", ignoring case. A missing
     * parameter counts as "false", e.g. "?f_cityWithGenre=TRUE" gives true and no parameter gives
     * false.
     */
    private fun isCityWithGenre(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false

        val cityWithGenre = url.toUri().getQueryParameter("f_cityWithGenre") ?: "false"
        Timber.tag("CITY").d("isCityWithGenre: $cityWithGenre")
        return cityWithGenre.toBoolean()
    }

    /**
     * Posts with setValue, so it inherits getCategoryPage's main-thread requirement.
     */
    private suspend fun getCityInfo(categoryUrl: String, categoryId: String?, classificationId: String?) {
        // A null environment gives an empty domain; Production uses the public market host; any
        // other environment uses the market's custom domain for it.
        val customDomain = environment?.let { env ->
            if (env == TMEnvironment.Production) getDiscoveryHost(PrePurchaseSDK.currentMarketDomain)
            else PrePurchaseSDK.currentMarketDomain.getCustomDomain(env)
        } ?: ""

        Timber.tag("CITY").d("Custom domain: $customDomain")

        // The city id is taken from the category URL, or an empty string when none can be read.
        val response =
            tmDiscoveryAPI.forMarket(PrePurchaseSDK.currentMarketDomain).cityMediaUseCase(
                customDomain = customDomain,
                cityID = categoryUrl.getIDFromURL() ?: "",
                classificationId = categoryId,
                subClassificationId = classificationId
            )

        Timber.tag("CITY").d("City name: ${response.data?.name}")
        Timber.tag("CITY").d("City large image: ${response.data?.largeImage}")
        Timber.tag("CITY").d("City small image: ${response.data?.smallImage}")

        // On success a city category is built with no images and no id, carrying the passed
        // category and classification ids.
        category = if (response.isSuccess) {
            Category(
                images = null,
                id = null,
                name = response.data?.name,
                imgLargeUrl = response.data?.largeImage,
                imgSmallUrl = response.data?.smallImage,
                url = categoryUrl,
                relatedTMRnSegments = response.data?.categories?.toCityMajorCategoryList(),
                categoryId = categoryId,
                classificationId = classificationId
            )
        } else {
            // On failure the property keeps its previous value, which may be the copy set by
            // getCategoryPage or null, and that value is still posted.
            category
        }

        categoryPageMutableLiveData.value = SingleLiveDataValue(category)
    }

    /**
     * Ids not listed return the special-events drawable.
     */
    @DrawableRes
    internal fun getCategoryDrawable(id: String) =
        when (id) {
            "10001" -> R.drawable.app_category_concerts
            "10002" -> R.drawable.app_category_arts_theatre
            "10003" -> R.drawable.app_category_family
            "10004" -> R.drawable.app_category_sports
            "10005" -> R.drawable.app_category_miscellaneous
            "10006" -> R.drawable.app_football_sport
            "10007" -> R.drawable.app_baseball_sport
            "10008" -> R.drawable.app_basketball_sport
            "10009" -> R.drawable.app_hockey_sport
            "10101" -> R.drawable.app_category_festivals
            "10102" -> R.drawable.app_category_comedy
            else -> R.drawable.app_category_special_events
        }

    /**
     * Categories keyed by page URL; kept until the ViewModel is destroyed.
     */
    private val categoryMap = HashMap<String, Category>()

    /**
     * The first category stored for a URL wins; later calls with the same URL are ignored.
     */
    fun trackCategory(category: Category, url: String) {
        if (!categoryMap.containsKey(url)) {
            categoryMap[url] = category
        }
    }

    fun getCategory(url: String): Category? {
        return categoryMap[url]
    }

    /**
     * Only genre-page URLs are handled; the current category is copied with ids from the URL
     * query, and stays null if no category is set.
     */
    fun trackGenrePageLoaded(url: String) {
        if (url.isCGPUrl()) {
            with(url.toUri()) {
                category = category?.copy(
                    categoryId = getQueryParameter("categoryId"),
                    classificationId = getQueryParameter("classificationId")
                )
                tmPrePurchaseUserAnalyticsListener?.onPageLoaded(TMPageType.CityGenreDetail, category = category)
            }
        }
    }

    /**
     * A category is attached only for city and city-genre pages; other page types send null.
     */
    fun trackShareAction(entity: DiscoveryAbstractEntity? = null, pageType: TMPageType) {
        tmPrePurchaseUserAnalyticsListener?.onMenuItemSelected(
            item = TMPrePurchaseMenuItem.ShareButton,
            pageType = pageType,
            entity = entity,
            category = when (pageType) {
                TMPageType.CityDetail,
                TMPageType.CityGenreDetail -> category
                else -> null
            }
        )
    }

    /**
     * Returns the JS interface object passed to the constructor.
     */
    fun getDiscoveryJSInterface() = discoveryJsInterface
}
