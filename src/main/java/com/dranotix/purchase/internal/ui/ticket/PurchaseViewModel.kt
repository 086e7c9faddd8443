/*
 * Drives a ticket-selection WebView screen. onLoad stores the host's configuration and listeners,
 * wires callbacks on the JavaScript bridge, writes or clears identity cookies, and fetches event
 * details. A successful fetch builds the ticket-selection URL, probes its HTTP status, and then
 * posts either the URL or the status code. The screen observes the read-only LiveData fields.
 * Their mutable twins are pushed from coroutines, bridge callbacks, the URL handlers set up in
 * shouldHandleUrl, and the login, MFA and checkout paths. Login results converge on
 * setAccessToken, which reads isMfaFlow, checkoutUrl and secureCheckoutUrl to choose between
 * refreshing cookies, opening secure checkout or emitting CheckoutParams, and the overflow-menu
 * helpers at the end turn delegated menu visibility into ordered panel items.
 */
package com.dranotix.purchase.internal.ui.ticket

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.mfx.isMFXMarket
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.usecase.Resource
import com.dranotix.discoveryapi.usecase.isError
import com.dranotix.discoveryapi.usecase.isSuccess
import com.dranotix.discoveryapi.utils.SingleLiveDataValue
import com.dranotix.discoveryapi.utils.getIDFromURL
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.foundation.getAccessToken
import com.dranotix.foundation.getAuthToken
import com.dranotix.foundation.entity.UALViewItem
import com.dranotix.mobile.discovery.unified.UnifiedWebViewUtil
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.action.TMPurchaseSubPage
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.entity.AnalyticsAppIDs
import com.dranotix.purchase.exception.TMWebViewException
import com.dranotix.purchase.internal.ui.checkout.entity.CheckoutParams
import com.dranotix.purchase.internal.ui.ticket.delegate.MenuDelegate
import com.dranotix.purchase.internal.ui.ticket.entity.MFADetails
import com.dranotix.purchase.internal.ui.ticket.entity.MenuUiModel
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketJavaScriptInterface
import com.dranotix.purchase.internal.ui.webview.TMGEDPPanelItem
import com.dranotix.purchase.internal.ui.webview.data.PanelListItem
import com.dranotix.purchase.internal.usecase.cookie.SaveMFACookieUseCase
import com.dranotix.purchase.internal.usecase.ticket.GetTicketSelectionUrlUseCase
import com.dranotix.purchase.internal.usecase.ticket.TicketUrlHandlers
import com.dranotix.purchase.internal.util.Event
import com.dranotix.purchase.internal.util.TimeDuration
import com.dranotix.purchase.internal.util.domainList
import com.dranotix.purchase.internal.util.getHmacCookie
import com.dranotix.purchase.internal.util.getSotcCookie
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener
import com.dranotix.purchase.listener.TMPurchaseWebAnalyticsListener
import com.dranotix.thirdparty.ThirdPartyCookieParams
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * Implements SubtitleDateFormatter and MenuDelegate by Kotlin delegation, so those interfaces'
 * members are forwarded to the constructor arguments. ioCoroutineDispatcher runs the event-details
 * fetch, and mainCoroutineDispatcher runs the CookieManager writes. handleUrlResponse and
 * checkUrlStatus use Dispatchers.Main and Dispatchers.IO directly instead.
 */
internal class PurchaseViewModel(
    private val getTicketSelectionUrlUseCase: GetTicketSelectionUrlUseCase,
    private val timeDuration: TimeDuration,
    private val ticketJavaScriptInterface: TicketJavaScriptInterface,
    private val ticketUrlHandlers: TicketUrlHandlers,
    internal val saveMFACookieUseCase: SaveMFACookieUseCase,
    subtitleDateFormatter: SubtitleDateFormatter,
    menuDelegate: MenuDelegate,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
    private val cookieManager:CookieManager) : ViewModel(),
    SubtitleDateFormatter by subtitleDateFormatter ,
    MenuDelegate by menuDelegate{

    /**
     * Assigned only in onLoad. Reading it earlier throws UninitializedPropertyAccessException, so
     * onLoad must run before the login, market and token helpers.
     */
    internal lateinit var tmAuthentication: TMAuthentication
    /**
     * Assigned in onLoad. startThirdPartyCookieService is the only method that checks
     * isInitialized before using it.
     */
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI

    /**
     * These listeners are nullable and are always called with ?., so a host that passes null
     * simply receives no callbacks.
     */
    internal var tmPurchaseNavigationListener: TMPurchaseNavigationListener? = null
    internal var tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener? = null
    private var tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener? = null
    private var tmPurchaseFavoritesListener: TMPurchaseFavoritesListener? = null
    private var analyticAppIDs : AnalyticsAppIDs? = null

    /**
     * Assigned in onLoad and reused by handleIntercept when an event URL is intercepted and
     * details are fetched again.
     */
    private lateinit var tmPurchase: TMPurchase
    internal lateinit var tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration

    /**
     * Counts SOTC cookie-set callbacks from setupWebCookies when shouldUpdateJS is true, and is
     * reset to 0 by updateWebCookiesListener once the threshold is reached.
     */
    private var webCookiesCount = 0

    /**
     * The LiveData below are written with postValue where the writer may be off the main thread,
     * and with value only on paths that run on the main thread.
     */
    private val loadUrlMutableLiveData = MutableLiveData<String>()
    private val loadUrlMutableHttpErrorLiveData = MutableLiveData<SingleLiveDataValue<Int>>()
    private val loadingMutableLiveData = MutableLiveData<Boolean?>()
    private val webpageLoadedMutableLiveData = MutableLiveData<Boolean?>()
    private val titleMutableLiveData = MutableLiveData<String?>()
    private val errorMutableLiveData = MutableLiveData<Exception?>()

    /**
     * The Event wrappers mark navigation values as one-shot, so a re-subscribing observer does not
     * reopen checkout or a browser.
     */
    private val openCheckoutMutableLiveData = MutableLiveData<Event<CheckoutParams>>()
    internal val openInCustomTabsMutableLiveData = MutableLiveData<Event<String>>()
    private val openInExternalBrowserMutableLiveData = MutableLiveData<Event<String>>()
    internal val updateDeviceTokenMutableLiveData = MutableLiveData<String>()

    internal val updateLoginMutableLiveData = MutableLiveData<Boolean?>()
    internal val mfaFailedMutableLiveData = MutableLiveData<Event<String>>()
    internal val openLoginMutableLiveData = MutableLiveData<Event<Unit?>>()
    internal val openMFAMutableLiveData = MutableLiveData<Event<MFADetails?>>()

    /**
     * Carries no data. Unit is posted after shouldHandleUrl or didReceivePanelList recompute menu
     * visibility, telling the screen to rebuild its menu.
     */
    private val _menuVisibilityUpdated = MutableLiveData<Unit?>()
    val menuVisibilityUpdated: LiveData<Unit?> = _menuVisibilityUpdated
    /**
     * The pending checkout URL. It is set by the checkout handler in shouldHandleUrl, and
     * openCheckout reads it and resets it to empty. Empty means no checkout is waiting, which
     * setAccessToken tests.
     */
    private var checkoutUrl = ""
    /**
     * Empty until the first successful event fetch. It then serves as the fallback URL for console
     * errors, toolbar data and page-load error reports.
     */
    private var eventDetailsPageUrl = ""
    /**
     * Panel names from the web page. getVisiblePanelItemsWithLabels uses them as labels only while
     * isGEDP is true.
     */
    var panelItemList: List<PanelListItem> = emptyList()
    /**
     * Set when the sign-in JSON carries MFA params. setAccessToken reads it once and clears it,
     * sending the token only to cookie setup instead of checkout.
     */
    private var isMfaFlow = false
    /**
     * When non-empty at login, setAccessToken opens it in a custom tab instead of normal checkout,
     * and openSecureCheckout then clears it.
     */
    internal var secureCheckoutUrl = ""
    val javascriptInterfaceName = "android"

    /**
     * Exposes the injected bridge, so the screen registers the same instance whose callbacks this
     * class assigns.
     */
    val javascriptInterface: TicketJavaScriptInterface
        get() = ticketJavaScriptInterface

    val loadUrlLiveData: LiveData<String> = loadUrlMutableLiveData
    val loadUrlHttpErrorLiveData: LiveData<SingleLiveDataValue<Int>> =
        loadUrlMutableHttpErrorLiveData
    val loadingLiveData: LiveData<Boolean?> = loadingMutableLiveData
    val webpageLoadedLiveData: LiveData<Boolean?> = webpageLoadedMutableLiveData
    val titleLiveData: LiveData<String?> = titleMutableLiveData
    val errorLiveData: LiveData<Exception?> = errorMutableLiveData

    val openCheckoutLiveData: LiveData<Event<CheckoutParams>> = openCheckoutMutableLiveData

    val openInCustomTabsLiveData: LiveData<Event<String>> = openInCustomTabsMutableLiveData
    val openInExternalBrowserLiveData: LiveData<Event<String>> =
        openInExternalBrowserMutableLiveData
    val updateDeviceTokenLiveData: LiveData<String> = updateDeviceTokenMutableLiveData
    val updateLoginLiveData: LiveData<Boolean?> = updateLoginMutableLiveData
    val mfaFailedLiveData: LiveData<Event<String>> = mfaFailedMutableLiveData
    val openLoginLiveData: LiveData<Event<Unit?>> = openLoginMutableLiveData
    val openMFALiveData: LiveData<Event<MFADetails?>> = openMFAMutableLiveData

    var favoritesState = false
    /**
     * Set to true by the didViewQueueIt callback and never reset in this class.
     */
    internal var isQueue = false

    /**
     * Signals the screen that login cookies are in place. It is invoked from
     * updateWebCookiesListener when the callback count hits its threshold.
     */
    private val webCookiesSet: (() -> Unit) = {
        updateLoginMutableLiveData.postValue(true)
    }


    /**
     * Used in the MFA branch of setAccessToken, where the token only refreshes cookies, with
     * shouldUpdateJS defaulting to true, and checkout is skipped.
     */
    private val mfaAccessTokenCallback: (String) -> Unit = { accessToken ->
        setupWebCookies(accessToken)
    }

    /**
     * Fires webCookiesSet when the count equals domainList.size minus 1, then restarts at 0. With
     * four domains, the third SOTC callback fires it, and the fourth counts as 1 toward the next
     * round.
     */
    private fun updateWebCookiesListener() {
        webCookiesCount++
        if (webCookiesCount == (domainList.size - 1)) {
            webCookiesSet.invoke()
            webCookiesCount = 0
        }
    }

    // Shared data
    internal var eventDetails: DiscoveryEvent? = null
    /**
     * True after the page sends a panel list, and false after shouldHandleUrl intercepts an event
     * URL. It decides whether menu items get labels from panelItemList.
     */
    var isGEDP = false

    /**
     * The stores come first because every call below reads these fields, and several of them
     * launch coroutines that read the lateinit properties.
     */
    fun onLoad(
        tmAuthentication: TMAuthentication, tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        tmPurchaseNavigationListener: TMPurchaseNavigationListener?,
        tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener?,
        tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener?,
        tmPurchaseFavoritesListener: TMPurchaseFavoritesListener?,
        tmPurchaseSharingListener: TMPurchaseSharingListener?,
        tmDiscoveryAPI: TMDiscoveryAPI,
        analyticsAppIDs: AnalyticsAppIDs,
        webView: WebView
    ) {
        this.tmPurchaseWebsiteConfiguration = tmPurchaseWebsiteConfiguration
        this.tmPurchaseNavigationListener = tmPurchaseNavigationListener
        this.tmPurchaseUserAnalyticsListener = tmPurchaseUserAnalyticsListener
        this.tmPurchaseWebAnalyticsListener = tmPurchaseWebAnalyticsListener
        this.tmPurchaseFavoritesListener=tmPurchaseFavoritesListener
        this.tmAuthentication = tmAuthentication
        this.tmDiscoveryAPI = tmDiscoveryAPI
        this.analyticAppIDs = analyticsAppIDs
        this.tmPurchase = tmPurchase
        // Launches a coroutine, so the third-party cookie setup may finish after the rest of
        // onLoad.
        enableThirdPartyCookies(webView)

        // The bridge and WebView listeners are assigned before the token check and the event
        // fetch, so callbacks triggered by those steps find handlers in place.
        setupTicketWebViewListeners()
        setupTicketJavaScriptListeners()
        setMenuListeners(
            tmPurchaseWebsiteConfiguration,
            tmPurchaseFavoritesListener,
            tmPurchaseUserAnalyticsListener,
            tmPurchaseSharingListener
        )
        // Decides at startup whether identity cookies are written from a stored token or blanked.
        checkForAccessToken()
        ticketJavaScriptInterface.startAnimating()
        // Starts the timing that notifyWebpageLoaded ends and clears.
        timeDuration.setStartTime()
        fetchEventDetails(tmPurchase, tmPurchaseWebsiteConfiguration)
    }

    /**
     * Runs on viewModelScope and hands the WebView plus the configured host type to the
     * third-party service.
     */
    private fun enableThirdPartyCookies(webView: WebView) {
        viewModelScope.launch {
            val market = tmPurchaseWebsiteConfiguration.hostType
            val thirdPartyCookieParams = ThirdPartyCookieParams(market, webView)
            tmDiscoveryAPI.thirdPartyService.startThirdParty(thirdPartyCookieParams)
        }
    }

    /**
     * Same service call as enableThirdPartyCookies but without a WebView. It is guarded because it
     * can be called when onLoad has not stored tmDiscoveryAPI.
     */
    fun startThirdPartyCookieService() {
        viewModelScope.launch {
            if (!::tmDiscoveryAPI.isInitialized) {
                Timber.e("Finishing Third Party Cookie Service tmDiscoveryAPI is not initialized")
                return@launch
            }
            val market = tmPurchaseWebsiteConfiguration.hostType
            val thirdPartyCookieParams = ThirdPartyCookieParams(market)
            tmDiscoveryAPI.thirdPartyService.startThirdParty(thirdPartyCookieParams)
        }
    }

    /**
     * Check if the token exists and load accordingly
     */
    fun checkForAccessToken() {
        viewModelScope.launch {
            val market = tmPurchaseWebsiteConfiguration.hostType
            val mfxMarket: Boolean = market.isMFXMarket()
            val accessToken = getAccessToken(tmAuthentication, isMFXMarket = mfxMarket)
            if (!(accessToken.isNullOrEmpty())) {
                setupWebCookies(accessToken, false)
            } else {
                clearAllNaIdentityCookies()
            }
        }
    }

    /**
     * Forward 'HTTP error loading page' to the TMPurchaseWebAnalyticsListener
     */
    fun onWebViewError(url: String?, isErrorForMainPage: Boolean?, errorCode: Int?, errorDescription: CharSequence?) {
        if(url != null && errorCode != null){
            if(isErrorForMainPage != null && isErrorForMainPage!!) {
                tmPurchaseWebAnalyticsListener?.errorOnPageLoad(
                    URL(url),
                    TMWebViewException(errorCode, errorDescription?.toString() ?: "")
                )
                ticketJavaScriptInterface.onStopAnimation?.invoke()
            }
        }
    }

    /**
     * Check if message is error and send to TMPurchaseWebAnalyticsListener
     */
    fun onConsoleMessage(url: String, isError: Boolean, message: String?): Boolean {
        if (isError && message != null) {
            tmPurchaseWebAnalyticsListener?.errorOnWebpage(
                URL(url.ifEmpty { eventDetailsPageUrl }),
                TMWebViewException(0, message)
            )
            return true
        }
        return false
    }

    /**
     * Only a false argument records the end time and then clears timeDuration. A true argument
     * does nothing.
     */
    private fun notifyWebpageLoaded(isLoading: Boolean) {
        if (!isLoading) {
            timeDuration.setEndTime()
            timeDuration.clear()
        }
    }

    /**
     * Uses postValue, so it may be called from any thread.
     */
    private fun showProgressBar(show: Boolean) {
        loadingMutableLiveData.postValue(show)
    }

    /**
     * Status of back button pressed will be updated from here
     */
    fun onBackPressed() {
        eventDetails?.let { discoveryEvent ->
            tmPurchaseUserAnalyticsListener?.onTicketSelectionFinished(
                discoveryEvent,
                TMTicketSelectionEndReason.UserDismissedTicketSelection
            )
        }
    }

    /**
     * Initiates a api call to fetch event details based on the event id, retrying once on error.
     */
    internal suspend fun fetchEventDetails(eventId: String): Resource<DiscoveryEvent> {
        val api = tmDiscoveryAPI.forMarket(tmPurchaseWebsiteConfiguration.hostType)
        val response = api.eventService.getEventDetailsResult(eventId)
        return if (isError(response)) {
            api.eventService.getEventDetailsResult(eventId)
        } else {
            response
        }
    }

    /**
     * Initiates a api call to fetch event details.
     */
    private fun fetchEventDetails(
        tmPurchase: TMPurchase,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,
        interceptedID: String? = null, interceptedPath: String? = null
    ) {
        viewModelScope.launch(ioCoroutineDispatcher) {
            // An intercepted ID from handleIntercept overrides the configured event ID.
            val eventId = (interceptedID ?: tmPurchaseWebsiteConfiguration.eventId)
            val result = fetchEventDetails(eventId)
            if (isSuccess(result)) {
                eventDetails = result.data
                eventDetails?.let { event ->
                    tmPurchaseUserAnalyticsListener?.onTicketSelectionStarted(discoveryEvent = event)
                }
                // The URL is built with the locale-derived market from getMarket, not with the
                // hostType used for the fetch.
                val eventDetailsApiMarket =
                    getMarket(tmAuthentication, tmPurchaseWebsiteConfiguration)
                eventDetailsPageUrl =
                    getTicketSelectionUrlUseCase.getUrl(
                        eventDetailsApiMarket,
                        tmPurchase,
                        tmPurchaseWebsiteConfiguration,
                        eventDetails?.hostID,
                        interceptedPath
                    )
                // A blank event name falls back to the configured name and date-time, and each is
                // posted only if it is non-blank.
                if (eventDetails?.name.isNullOrBlank()) {
                    if (!tmPurchaseWebsiteConfiguration.eventName.isNullOrBlank()) {
                        titleMutableLiveData.postValue(tmPurchaseWebsiteConfiguration.eventName ?: "")
                    }
                    if (!tmPurchaseWebsiteConfiguration.eventDateTime.isNullOrBlank()) {
                        setDirectSubtitle(tmPurchaseWebsiteConfiguration.eventDateTime!!)
                    }
                } else {
                    eventDetails?.let {
                        setTitleAndSubtitle(it)
                        setEventForToolbar(it)
                    }
                }
                // The URL is posted for loading only if handleUrlResponse accepts its status code.
                // Otherwise the code is posted as a one-time HTTP error.
                handleUrlResponse(eventDetailsPageUrl, {
                    loadUrlMutableLiveData.postValue(eventDetailsPageUrl)
                }, {
                    loadUrlMutableHttpErrorLiveData.postValue(SingleLiveDataValue(it))
                })
            } else {
                // The listener gets the real error when it is an Exception, or an Exception with
                // an empty message otherwise.
                val exception = result.error as? Exception ?: Exception("")
                errorMutableLiveData.postValue(Exception("Could not fetch event details."))
                tmPurchaseNavigationListener?.errorOnEventDetailsPage(exception)
                /**
                 * Notifying event details error
                 */
                runCatching {
                    val url = URL(eventDetailsPageUrl)
                    tmPurchaseWebAnalyticsListener?.errorOnPageLoad(url, exception)
                }
            }
        }
    }

    /**
     * Stops the bridge animation only while the loading LiveData currently holds true.
     */
    fun stopAnimation() {
        if (loadingLiveData.value == true) {
            ticketJavaScriptInterface.stopAnimating()
        }
    }

    /**
     * Moves the status request onto the IO dispatcher so the Main-launched caller is not blocked.
     */
    private suspend fun checkUrlStatus(url: String): Int = withContext(Dispatchers.IO) {
        checkUrlStatusRequest(url)
    }

    /**
     * Both 200 and 401 count as success. For example, 404 or 302 invokes error with that code.
     * Both callbacks run on the main thread because the coroutine is launched on Dispatchers.Main.
     */
    fun handleUrlResponse(url : String, success: (() -> Unit)? = null, error: ((Int) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.Main) {
            val statusCode = checkUrlStatus(url)
            if (statusCode != HttpURLConnection.HTTP_OK
                && statusCode != HttpURLConnection.HTTP_UNAUTHORIZED
            ) {
                error?.invoke(statusCode)
            } else {
                success?.invoke()
            }
        }
    }

    /**
     * Passes the configured date-time text through unformatted, which is used when the fetched
     * event has no name.
     */
    fun setDirectSubtitle(title: String) {
        setSubtitle(title)
    }

    internal fun setTitleAndSubtitle(event: DiscoveryEvent) {
        titleMutableLiveData.postValue(event.name ?: "")
        setSubtitle(event)
    }

    /**
     * Prefers the event's externalURL and falls back to eventDetailsPageUrl. This works because
     * fetchEventDetails assigns that URL before calling here.
     */
    internal fun setEventForToolbar(event: DiscoveryEvent) {
        val url = event.externalURL
        setData(event, if (url.isNullOrEmpty()) eventDetailsPageUrl else url)
    }

    /**
     * This method provides the user agent string prefixed with the app identifier.
     */
    fun buildUserAgentString(userAgentString: String): String {
        val userAgent = "TM-Android-Mobile-App/1.0"
        return userAgent.plus(userAgentString)
    }

    /**
     * Checks if URL is to be handled on app or not.
     *
     * @param url URL to be executed in webview.
     * @return True : if url is handled by the app; false otherwise.
     */
    fun shouldHandleUrl(url: String): Boolean {
        if (!url.contains("f_appviewglobal") && isEvent(url)) {
            isGEDP = false
            updateMenuVisibility(tmPurchaseWebsiteConfiguration)
            _menuVisibilityUpdated.postValue(Unit)
            handleIntercept(url)
            return true
        }
        val uri = URI(url)
        ticketUrlHandlers.let { handlers ->
            handlers.setUpData(eventDetails, tmPurchaseNavigationListener)
            handlers.setupHandlers()
            // The external-browser, custom-tab and load-URL callbacks use LiveData setValue, so
            // the handlers must invoke them on the main thread.
            handlers.setUpListeners(
                { urlForCheckout ->
                    Timber.d("XXX-handleUrlForCheckout url -> $urlForCheckout")
                    // Stores the URL passed to shouldHandleUrl as the pending checkout, which
                    // openCheckout later reads and clears.
                    checkoutUrl = uri.toString()
                    Timber.d("XXX-Sending value in login live data from handleUrlForCheckout")
                    viewModelScope.launch {
                        handleUrlForCheckout(this@PurchaseViewModel)
                    }
                }, { openInExternalUrl ->
                    openInExternalBrowserMutableLiveData.value = Event(openInExternalUrl.toString())
                }, { urlForCustomTab ->
                    openInCustomTabsMutableLiveData.value = Event(urlForCustomTab.toString())
                }, { loadUrl ->
                    loadUrlMutableLiveData.value = loadUrl.toString()
                }, { serverUrl ->
                    viewModelScope.launch {
                        handleUnsupportedUrl(this@PurchaseViewModel, uri, serverUrl)
                    }
                }
            )
            // The handlers are reset above on each call, so this verdict reflects the current
            // eventDetails and callbacks.
            return handlers.shouldHandle(uri)
        }
    }

    /**
     * Handles intercept for GEDP
     */
    private fun handleIntercept(url: String) {
        val interceptedID = getIDFromURL(url)
        val uri = Uri.parse(url)
        viewModelScope.launch {
            // The outer coroutine only starts the fetch, which launches its own coroutine on the
            // IO dispatcher.
            fetchEventDetails(
                tmPurchase,
                tmPurchaseWebsiteConfiguration,
                interceptedID,
                uri.path?.removePrefix("/") ?: ""
            )
        }
    }

    /**
     * Checks run in order. In the MFA flow the token goes only to cookies. With no pending
     * checkout URLs, cookies are refreshed. With a secure URL, cookies are refreshed and the
     * custom tab opens, even if checkoutUrl is also set. Otherwise user details are fetched and
     * checkout opens, with an empty member ID if the fetch fails.
     */
    internal fun setAccessToken(accessToken: String) {
        if (isMfaFlow) {
            isMfaFlow = false
            mfaAccessTokenCallback.invoke(accessToken)
            return
        }
        if (checkoutUrl.isEmpty() && secureCheckoutUrl.isEmpty()) {
            Timber.d("Sponsor - inside checkoutUrl.isEmpty()")
            setupWebCookies(accessToken)
            return
        }
        setupWebCookies(accessToken)
        if (secureCheckoutUrl.isNotEmpty()) {
            openSecureCheckout()
            return
        }
        viewModelScope.launch {
            when (val result = tmAuthentication.fetchUserDetails()) {
                is Either.Error -> {
                    openCheckout(accessToken, memberId = "")
                }

                is Either.Data -> {
                    val memberInfo = result.data
                    val mfxMember = memberInfo.mfxMember
                    openCheckout(
                        accessToken,
                        memberId = mfxMember?.hmacUserId ?: ""
                    )
                }
            }
        }

    }

    /**
     * Turns the returned token data into the market-specific auth token before routing it through
     * setAccessToken.
     */
    fun onLoginSuccess(accessTokenData: AccessTokenData) {
        viewModelScope.launch {
            val market = getMarket(tmAuthentication, tmPurchaseWebsiteConfiguration)
            val isMFXMarket: Boolean = market.isMFXMarket()
            val accessToken = getAuthToken(
                accessTokenData,
                tmAuthentication,
                isMFXMarket = isMFXMarket
            )
            setAccessToken(accessToken)
        }
    }

    /**
     * Reads the stored token rather than fresh login data. A null token is passed on as "", and
     * login=true is posted whatever setAccessToken did.
     */
    suspend fun onLoginSuccess() {
        val market = getMarket(tmAuthentication, tmPurchaseWebsiteConfiguration)
        val isMFXMarket: Boolean = market.isMFXMarket()
        val accessToken =
            getAccessToken(tmAuthentication, isMFXMarket = isMFXMarket)
        setAccessToken(accessToken ?: "")
        updateLoginMutableLiveData.postValue(true)
    }

    /**
     * Clears the MFA flag first, so a later setAccessToken follows the normal checkout route.
     */
    fun onMFASuccess(deviceVerificationToken: String) {
        isMfaFlow = false
        viewModelScope.launch {
            handleMfaSuccess(deviceVerificationToken, this@PurchaseViewModel)
        }

    }

    /**
     * Uses setValue, so it must run on the main thread. A non-event URL also closes the purchase
     * flow, and clearing the field makes the open one-shot.
     */
    private fun openSecureCheckout() {
        openInCustomTabsMutableLiveData.value = Event(secureCheckoutUrl)
        if (!isEvent(secureCheckoutUrl)) {
            tmPurchaseNavigationListener?.onPurchaseClosed()
        }
        secureCheckoutUrl = ""
    }

    /**
     * Needs eventDetails. If they are missing, an error is posted and checkoutUrl is kept. On
     * success, checkoutUrl is reset and ticket selection is reported as finished with
     * CheckoutBegan.
     */
    private fun openCheckout(accessToken: String, memberId: String) {
        Timber.i("XXX-PurchaseViewModel openCheckout")
        val eventDetailsApiMarket =
            getMarket(tmAuthentication, tmPurchaseWebsiteConfiguration)

        eventDetails?.let { event ->
            val checkoutParams =
                CheckoutParams(checkoutUrl, accessToken, event, eventDetailsApiMarket , memberId)
            Timber.i("XXX-PurchaseViewModel openCheckout checkoutParams: $checkoutParams")
            openCheckoutMutableLiveData.value = Event(checkoutParams)
            checkoutUrl = ""
            tmPurchaseUserAnalyticsListener?.onTicketSelectionFinished(
                event,
                TMTicketSelectionEndReason.CheckoutBegan
            )
        } ?: run {
            Timber.i("Event details null")
            errorMutableLiveData.value = Exception("Can't go to checkout. Please try again.")
        }
    }

    /**
     * Writes empty tm-hmac_id and SOTC values for every domain in domainList, then flushes so the
     * change persists. It runs on mainCoroutineDispatcher.
     */
    fun clearAllNaIdentityCookies() {
        viewModelScope.launch(mainCoroutineDispatcher) {
            domainList.forEach {
                cookieManager.setCookie(
                    it,
                    "tm-hmac_id=;"
                ) { success -> Timber.i("XXX-Setting hmac cookie for $it with status $success") }
                cookieManager.setCookie(
                    it,
                    "SOTC=;")
                { success ->  Timber.i("XXX-Setting sotc cookie for $it with status $success") }
            }
            cookieManager.flush()
        }
    }

    /**
     * Sets the HMAC and SOTC cookies for each domain. Only SOTC callbacks feed the counter, and
     * only when shouldUpdateJS is true. flush runs after the loop, while the set callbacks may
     * arrive later.
     */
    private fun setupWebCookies(accessToken: String, shouldUpdateJS: Boolean = true) {
        viewModelScope.launch(mainCoroutineDispatcher) {
            domainList.forEach {
                cookieManager.setCookie(
                    it,
                    getHmacCookie(accessToken)) { success ->
                    Timber.i("XXX-Setting hmac cookie for $it with status $success")
                }
                cookieManager.setCookie(
                    it,
                    getSotcCookie(accessToken)) { success ->
                    Timber.i("XXX-Setting sotc cookie for $it with status $success")
                    if (shouldUpdateJS) {
                        updateWebCookiesListener()
                    }
                }
            }
            cookieManager.flush()
        }
    }
    /**
     * Each assignment replaces any earlier lambda on the bridge. onLoad calls this once per load.
     */
    private fun setupTicketJavaScriptListeners() {
        ticketJavaScriptInterface.onStartAnimation = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onStartAnimation called")
            showProgressBar(true)
            webpageLoadedMutableLiveData.postValue(false)
        }
        // Hides progress and marks the page loaded. The true argument means notifyWebpageLoaded
        // records no end time.
        ticketJavaScriptInterface.onStopAnimation = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onStopAnimation called")
            showProgressBar(false)
            webpageLoadedMutableLiveData.postValue(true)
            notifyWebpageLoaded(true)
        }
        // The three sub-page callbacks report to analytics only once eventDetails is loaded.
        ticketJavaScriptInterface.onViewList = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onViewList called")
            eventDetails?.let { event ->
                tmPurchaseUserAnalyticsListener?.onSubPageOpened(
                    event,
                    TMPurchaseSubPage.EdpListView
                )
            }
        }
        ticketJavaScriptInterface.onViewMap = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onViewMap called")
            eventDetails?.let { event ->
                tmPurchaseUserAnalyticsListener?.onSubPageOpened(
                    event,
                    TMPurchaseSubPage.EdpSeatMap
                )
            }
        }
        ticketJavaScriptInterface.onViewOfferCard = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onViewOfferCard called")
            eventDetails?.let { event ->
                tmPurchaseUserAnalyticsListener?.onSubPageOpened(
                    event,
                    TMPurchaseSubPage.EdpOfferCard
                )
            }
        }
        ticketJavaScriptInterface.onError = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onError called")
            tmPurchaseWebAnalyticsListener?.errorOnWebpage(
                URL(""),
                Exception(it)
            )
        }
        ticketJavaScriptInterface.onShowSignInCallback = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onShowSignInCallback called")
            viewModelScope.launch {
                showSignIn(this@PurchaseViewModel)
            }
        }
        ticketJavaScriptInterface.onUpdateLoginCallback = {
            Timber.i("XXX-PurchaseViewModel ticketJavaScriptInterface onUpdateLoginCallback called")
            viewModelScope.launch {
                updateLogin(this@PurchaseViewModel)
            }
        }
        // isGEDP is set before visibility is recomputed. The list is stored for labels, and
        // observers are signalled.
        ticketJavaScriptInterface.didReceivePanelList = {
            Timber.i("PurchaseViewModel ticketJacascriptInterface didReceivePanelList called: $it")
            isGEDP = true
            updateMenuVisibilityWithPanelItems(it, tmPurchaseWebsiteConfiguration)
            panelItemList = it
            _menuVisibilityUpdated.postValue(Unit)

        }
        // The page name is looked up under the "page.pageInfo.pageName" key, defaulting to "" when
        // absent, and the whole map is passed along.
        ticketJavaScriptInterface.didViewItem = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface didViewItem called")
            val item = UALViewItem(it["page.pageInfo.pageName"] ?: "", it)
            tmPurchaseWebAnalyticsListener?.onWebReportedViewItem(item)
        }
        // The payload is a JSON string literal, so Gson unwraps it to plain text before the MFA
        // params are extracted. asString throws if the payload is not a JSON primitive.
        ticketJavaScriptInterface.didViewQueueIt = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface didViewQueueIt called")
            isQueue = true
            val json = JsonParser.parseString(it).asString
            val mfaParams = UnifiedWebViewUtil.getMfaParams(json)
            viewModelScope.launch {
                handleViewQueueIt(this@PurchaseViewModel, mfaParams)
            }

        }
        ticketJavaScriptInterface.onSignOut = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onSignOut called")
            updateLoginMutableLiveData.postValue(false)
            viewModelScope.launch {
                handleSignOut(this@PurchaseViewModel)
            }
        }

        // optString returns "" rather than null when eventId is missing, so the let always runs
        // and the handler may receive "". JSONObject throws on input that is not an object.
        ticketJavaScriptInterface.appSpaLoaded = {
            JSONObject(it).optString("eventId")?.let { eventId ->
                viewModelScope.launch {
                    handleAppSpaLoaded(this@PurchaseViewModel,eventId)
                }
            }
        }
    }

    /**
     * Routes the page's analytics events to the web analytics listener and its sign-in,
     * login-status and MFA requests to the handler functions.
     */
    private fun setupTicketWebViewListeners() {
        ticketJavaScriptInterface.ticketWebViewListener.onPageViewed = {
            Timber.i("PurchaseViewModel ticketWebViewListener onPageViewed called")
            tmPurchaseWebAnalyticsListener?.onWebpageReportedUALPageView(it)
        }
        ticketJavaScriptInterface.ticketWebViewListener.onActionPerformed = {
            Timber.i("PurchaseViewModel ticketWebViewListener onActionPerformed called")
            tmPurchaseWebAnalyticsListener?.onWebpageReportedUALUserAction(it)
        }
        // Only non-empty MFA params set isMfaFlow. The flag is read later in setAccessToken once a
        // token arrives.
        ticketJavaScriptInterface.ticketWebViewListener.onShowSignInWithJsonCallback = { json ->
            Timber.i("PurchaseViewModel ticketWebViewListener onShowSignInWithJsonCallback called")
            val mfaParams = UnifiedWebViewUtil.getMfaParams(json)
            if (mfaParams.isEmpty().not()) isMfaFlow = true

            viewModelScope.launch {
                handleSignInWithJson(this@PurchaseViewModel)
            }
        }
        ticketJavaScriptInterface.ticketWebViewListener.onLoginStatusRequestedCallback = {
            Timber.i("XXX-PurchaseViewModel ticketWebViewListener onLoginStatusRequestedCallback called")
            viewModelScope.launch {
                handleLoginStatusRequested(this@PurchaseViewModel)
            }
        }
        ticketJavaScriptInterface.ticketWebViewListener.onShowSignInCallback = {
            viewModelScope.launch {
                handleShowSignIn(this@PurchaseViewModel)
            }
        }
        // Unlike onInitMFACallback below, this payload is unwrapped from a JSON string literal
        // before parsing.
        ticketJavaScriptInterface.ticketWebViewListener.onInitMFACallback = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface ticketWebViewListener onInitMFACallback called")
            val json = JsonParser.parseString(it).asString
            val mfaParams = UnifiedWebViewUtil.getMfaParams(json)
            viewModelScope.launch {
                handleInitMfa(this@PurchaseViewModel, mfaParams)
            }
        }
        ticketJavaScriptInterface.onInitMFACallback = {
            Timber.i("PurchaseViewModel ticketJavaScriptInterface onInitMFACallback called json: $it")
            val mfaParams = UnifiedWebViewUtil.getMfaParams(it)
            viewModelScope.launch {
                handleInitMfaJson(this@PurchaseViewModel,mfaParams)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Posts the error's string form. For example, a null error yields "MFA failed null".
     */
    fun onMFAFailed(mfaError: Serializable?) {
        mfaFailedMutableLiveData.postValue(Event("MFA failed $mfaError"))
    }

    /**
     * Case-insensitive match against the two package names. It gates favorites, bookmarks and the
     * priority rule in the menu helpers.
     */
    internal fun isTMPackage(packageName: String) =
        "com.dranotix.mobile.android.na".equals(packageName, true) ||
                "com.dranotix.purchase".equals(packageName, true)

    /**
     * A non-null, non-empty stored token for the resolved market counts as logged in.
     */
    suspend fun isUserLoggedIn(): Boolean {
        val market = getMarket(tmAuthentication, tmPurchaseWebsiteConfiguration)
        val isMFXMarket: Boolean = market.isMFXMarket()
        val accessToken =
            getAccessToken(tmAuthentication, isMFXMarket = isMFXMarket)
        return !accessToken.isNullOrEmpty()
    }

    /**
     * Reports TicketSelectionError with a DiscoveryEvent built from null, regardless of any loaded
     * eventDetails.
     */
    fun onClose() {
        tmPurchaseNavigationListener?.onPurchaseClosed()
        tmPurchaseUserAnalyticsListener?.onTicketSelectionFinished(
            DiscoveryEvent(null),
            TMTicketSelectionEndReason.TicketSelectionError
        )
    }

    object HTTPConstants {
        const val CONNECTION_TIMEOUT = 20000
        const val READ_TIMEOUT = 20000
    }

    /**
     * Maps the authentication locale to a market. A null authentication object, a missing locale
     * or an unmapped locale falls back to the configured hostType. The parameters shadow the
     * fields of the same names.
     */
    fun getMarket(
        tmAuthentication: TMAuthentication?,
        tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration
    ) = toTMMarketDomain(tmAuthentication?.configuration?.base?.localeString)
        ?: tmPurchaseWebsiteConfiguration.hostType

    internal companion object {
        private const val DELAY = 100L
    }

    /**
     * Returns the labeled items minus the prioritized one. For example, a package that passes
     * isTMPackage with FAVORITE, BOOKMARK and SHARE visible gets FAVORITE as its priority item.
     * The labeled list never contains FAVORITE, so the overflow keeps BOOKMARK and SHARE.
     */
    fun getOverflowMenuItems(packageName: String): List<Pair<TMGEDPPanelItem, String>> {
        val displayedItems = getVisiblePanelItemsWithLabels(packageName)
        val prioritizedItem = getPrioritizedItem(packageName, getVisiblePanelItems(packageName))

        return displayedItems.filter { pair ->
            pair.first != prioritizedItem
        }
    }

    /**
     * Never includes FAVORITE, and BOOKMARK requires a TM package. Order is fixed, null visibility
     * yields an empty list, and labels come from the panel whose id matches panelId, or "" outside
     * GEDP or when no panel matches.
     */
    fun getVisiblePanelItemsWithLabels(packageName: String): List<Pair<TMGEDPPanelItem, String>> {
        val isTMPackage = isTMPackage(packageName)
        val visibility = getMenuVisibility() ?: return emptyList()

        val displayedItems = listOf(
            when {
                !visibility.showBookmark || !isTMPackage -> null
                else -> TMGEDPPanelItem.BOOKMARK
            },
            when {
                !visibility.showEventInfo -> null
                else -> TMGEDPPanelItem.EVENT_INFO
            },
            when {
                !visibility.showAccessibility -> null
                else -> TMGEDPPanelItem.ACCESSIBILITY
            },
            when {
                !visibility.showCalendar -> null
                else -> TMGEDPPanelItem.CALENDAR
            },
            when {
                !visibility.showShare -> null
                else -> TMGEDPPanelItem.SHARE
            }
        ).filterNotNull()

        return displayedItems.map { item ->
            val label = if (isGEDP) {
                panelItemList.firstOrNull { it.id == item.panelId }?.name ?: ""
            } else {
                ""
            }
            item to label
        }
    }

    /**
     * Same rules as the labeled list, but FAVORITE, again gated on the TM package, comes first.
     * This ordering feeds getPrioritizedItem.
     */
    fun getVisiblePanelItems(packageName: String): List<TMGEDPPanelItem> {
        val isTMPackage = isTMPackage(packageName)
        val visibility = getMenuVisibility() ?: return emptyList()

        return listOf(
            when {
                !visibility.showFavorites || !isTMPackage -> null
                else -> TMGEDPPanelItem.FAVORITE
            },
            when {
                !visibility.showBookmark || !isTMPackage -> null
                else -> TMGEDPPanelItem.BOOKMARK
            },
            when {
                !visibility.showEventInfo -> null
                else -> TMGEDPPanelItem.EVENT_INFO
            },
            when {
                !visibility.showAccessibility -> null
                else -> TMGEDPPanelItem.ACCESSIBILITY
            },
            when {
                !visibility.showCalendar -> null
                else -> TMGEDPPanelItem.CALENDAR
            },
            when {
                !visibility.showShare -> null
                else -> TMGEDPPanelItem.SHARE
            }
        ).filterNotNull()
    }

    /**
     * Picks the first visible item in the package's priority set, scanning in visibleItems order.
     * A TM package takes FAVORITE or BOOKMARK, any other package takes SHARE, and no match returns
     * null.
     */
    fun getPrioritizedItem(
        packageName: String,
        visibleItems: List<TMGEDPPanelItem>
    ): TMGEDPPanelItem? {
        val isTMPackage = isTMPackage(packageName)
        val appPriority = listOf(TMGEDPPanelItem.FAVORITE, TMGEDPPanelItem.BOOKMARK)
        val nonAppPriority = listOf(TMGEDPPanelItem.SHARE)

        return visibleItems.firstOrNull {
            if (isTMPackage) it in appPriority else it in nonAppPriority
        }
    }

    /**
     * The context menu is allowed only with more than one labeled item. For example, a non-TM
     * package with only SHARE visible gets SHARE as its item and no context menu.
     */
    fun getMenuUiModel(packageName: String): MenuUiModel {
        val displayedItems = getVisiblePanelItemsWithLabels(packageName)
        val prioritizedItem = getPrioritizedItem(packageName, getVisiblePanelItems(packageName))
        val shouldAllowContextMenuToShow = displayedItems.size > 1

        return MenuUiModel(
            item = prioritizedItem,
            shouldAllowContextMenuToShow = shouldAllowContextMenuToShow,
            menuList = displayedItems
        )
    }
}
