package com.dranotix.prepurchase.base

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.cookie.datasource.SaveAuthCookieParams
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.discoveryapi.utils.isMajorUrl
import com.dranotix.discoveryapi.utils.isMinorUrl
import com.dranotix.discoveryapi.utils.isReview
import com.dranotix.discoveryapi.utils.isSearch
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.WebViewFragment
import com.dranotix.prepurchase.action.TMAnalyticsState
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.data.DiscoveryWebPageLoads
import com.dranotix.prepurchase.internal.LocationMarketModel
import com.dranotix.prepurchase.internal.extensions.clearAllQueryParameters
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.util.isFastlyDebug
import com.dranotix.prepurchase.util.extractTitle
import com.dranotix.prepurchase.util.isCGPUrl
import com.dranotix.prepurchase.util.isHomePage
import com.dranotix.prepurchase.util.isIdentity
import com.dranotix.prepurchase.util.isInternational
import com.dranotix.prepurchase.util.isIntentAvailable
import com.dranotix.prepurchase.util.isNetworkOffline
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This fragment routes web-view discovery states, deep-link interception, location and market
 * changes, login and sharing to the toolbar, menus and web view.
 */
class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate,
    MenuProvider {

    private var tmAuthentication: TMAuthentication? = null
    private lateinit var domain: String
    private var favoriteMenu: MenuItem? = null
    private var shareMenu: MenuItem? = null
    /**
     * This is true only while the state is BrowsingSearch and is recomputed on each browse-state
     * change.
     */
    private var isSearch = false

    private var mActionBarBackgroundDrawable: Drawable? = null

    private var homeActionDrawable: Int? = null

    private var expandAppBar = false
    /**
     * This is set on PageStarted and holds back in-place location updates while a page loads.
     */
    private var isPageLoading = false
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null

    // Create a Default Color
    private var brandColor: Int = Color.parseColor("#121212")
    private var brandName: String? = null

    private var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    /**
     * This is set on every market change and cleared by the locationUpdate observer after one
     * skipped update.
     */
    var isFirstLocationJSCallBack = false

    // Set to reload the page once the sign-in cookies are saved
    private var reloadPage = false
    var clearHistory = false

    companion object {
        fun newInstance(): Fragment = PrePurchaseDeepLinkFragment()
    }

    private val loginLauncher: ActivityResultLauncher<Intent>

    // Wires the view model's live data to the toolbar, menus and web view
    private fun setObservers() {
        viewModel.cookiesSetLiveData.observe(viewLifecycleOwner) {
            Timber.i("XXX-PrePurchaseDeepLinkFragment cookiesSetLiveData called")
            // This branch is reached only after an identity URL set reloadPage. The flag is reset
            // first so that later cookie saves only update the login status.
            if (reloadPage) {
                reloadPage = false
                PrePurchaseSDK.setPageLoadCountLimit(DiscoveryWebPageLoads.SIGNED_IN)

                binding.discoveryLayout.discoveryWebView.reload()
            } else {
                binding.discoveryLayout.discoveryWebView.updateLoginStatus(true)
            }
        }
        viewModel.token.observe(viewLifecycleOwner) { token ->
            token?.let {
                Timber.i("XXX-PrePurchaseDeepLinkFragment token livedata called")
                // A missing pair element becomes an empty string.
                val tmParams = SaveAuthCookieParams(
                    PrePurchaseSDK.currentMarketDomain,
                    token.first.orEmpty(),
                    token.second.orEmpty(),
                    PrePurchaseSDK.languageParam
                )
                viewModel.saveOAuthCookies(tmParams)
            }
        }
        viewModel.favoriteLiveData.observe(viewLifecycleOwner) {
            viewModel.showFavoritesState = it
            Timber.i("XXX-PrePurchaseDeepLinkFragment favoriteLiveData called value: $it")
            updateFavoriteMenu(viewModel.showFavoritesState)
        }
        viewModel.visibilityLiveData.observe(viewLifecycleOwner) { event ->
            event.contentIfNotConsumed?.let {
                updateToolbarVisibility(it.second)
            }
        }

        viewModel.discoveryStateLiveData.observe(viewLifecycleOwner) {
            it.contentIfNotConsumed?.let {
                // When offline with no error dialog showing, the state is dropped after the dialog
                // opens. If a dialog is already showing, the state is handled as usual.
                if (context != null && isNetworkOffline(requireContext())) {
                    if (errorDialog == null || !(errorDialog?.isShowing == true)) {
                        displayNetworkConnectionDialog()
                        return@observe
                    }
                }

                PrePurchaseSDK.checkIfTmApp(requireContext())
                Timber.i("Current State: ${it.first} URL: ${it.second}")
                // This is stored for every state before branching. Share falls back to this URL
                // when there is no entity URL.
                viewModel.currentURL = it.second
                when (it.first) {
                    TMDiscoveryState.PageStarted -> {
                        Timber.i("Started Loading URL: ${it.second}")
                        updateProgressBarVisibility(true)
                        // java.net.URL throws MalformedURLException unless the string is an
                        // absolute URL with a protocol.
                        viewModel.onPageStarted(URL(it.second))
                        isPageLoading = true
                    }
                    TMDiscoveryState.PageFinished -> {
                        viewModel.getThirdPartyCookies()

                        pageFinished(it.second)
                    }
                    TMDiscoveryState.GetCurrentLocation -> {
                        Timber.i("DISCO WEB","Requesting Current Location")
                        viewModel.onRequestCurrentLocation()
                    }
                    TMDiscoveryState.OpenLocationSelector -> {
                        Timber.i("DISCO WEB","Requesting Native Location Selector")
                        viewModel.onRequestNativeLocationSelector()
                    }
                    TMDiscoveryState.LoginRequested -> {
                        viewModel.getOAuth()
                    }
                    TMDiscoveryState.BrowsingDiscovery -> {
                        viewModel.setCurrentPage(it.first)
                        Timber.i("XXX-PrePurchaseDeepLinkFragment BrowsingDiscovery state")
                        binding.discoveryLayout.discoveryWebView.setCustomDomain(
                            domain,
                            TMDiscoveryState.BrowsingDiscovery
                        )
                        // History is cleared on the discovery home, so back never returns to pages
                        // visited before it.
                        binding.discoveryLayout.discoveryWebView.clearHistory()
                        setupToolbarHome(homeActionDrawable)
                    }
                    TMDiscoveryState.BrowsingArtistDetailsPage,
                    TMDiscoveryState.BrowsingVenueDetailsPage,
                    TMDiscoveryState.BrowsingCategoryPage -> {
                        viewModel.setCurrentPage(it.first)
                        setToolbarNotHome(true)
                        // CGP is set per page, so the share observer sees the flag for the last
                        // category-type page.
                        if (it.second.isCGPUrl()) {
                            viewModel.setCGP(true)
                        } else {
                            viewModel.setCGP(false)
                        }
                        viewModel.trackGenrePageLoaded(it.second)
                    }
                    TMDiscoveryState.BrowsingSearch,
                    TMDiscoveryState.BrowsingResults,
                    TMDiscoveryState.ReviewSuccessPage -> {
                        Timber.i("Discovery Browse State: ${it.first}, URL: ${it.second}")
                        viewModel.setCurrentPage(it.first)
                        isSearch = (it.first) == TMDiscoveryState.BrowsingSearch
                        expandAppBar = false
                        // On a review success page the entity name is preferred, and the title is
                        // taken from the URL only when no abstract data is present.
                        val extractedTitle = if ((it.first) == TMDiscoveryState.ReviewSuccessPage) {
                            viewModel.discoveryAbstractData?.name ?: extractTitle(it.second)
                        } else {
                            extractTitle(it.second)
                        }
                        // reset to the default margin and toolbar on state change
                        setWebViewTopMargin(WebViewMarginMode.Default)
                        setToolbarNotHome(false)
                        setBrowsingView(extractedTitle)
                    }
                    TMDiscoveryState.ReviewPage -> {
                        viewModel.setCurrentPage(it.first)
                        viewModel.updateMenuVisibility(false)
                    }
                    TMDiscoveryState.ExternalURL -> {
                        viewModel.setCurrentPage(it.first)
                        updateProgressBarVisibility(false)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.second))
                        val pkManager = requireContext().packageManager
                        val isIntentAvailable = isIntentAvailable(pkManager, intent)
                        // An app that resolves the URL is preferred. Otherwise an in-app
                        // WebViewFragment is added over android.R.id.content on the back stack, so
                        // back closes it, and analytics hears the URL was not supported.
                        if (isIntentAvailable) {
                            context?.startActivity(intent)
                        } else {
                            val extUrlParams = ExternalWebParams(it.second, brandName, brandColor)
                            val fragment = WebViewFragment.newInstance(extUrlParams)
                            requireActivity().supportFragmentManager
                                .beginTransaction()
                                .add(android.R.id.content, fragment)
                                .addToBackStack(null)
                                .commit()
                            tmPrePurchaseUserAnalyticsListener?.openURLNotSupported(it.second)
                        }
                    }
                    TMDiscoveryState.InterceptUrl -> {
                        hideCountrySelector()
                        binding.appbar.setExpanded(false, true)
                        binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
                        updateProgressBarVisibility(true)
                        viewModel.getThirdPartyCookies()
                        // An empty URL skips routing, but the app bar, logo, progress and cookie
                        // steps above still run.
                        if (it.second.isNotEmpty()) {
                            val uri = Uri.parse(it.second)
                            // The first matching branch wins. Home page must be tested before the
                            // more general URL matchers, and event before attraction/venue.
                            when {
                                uri.path.let { path -> path != null && isHomePage(path) } -> {
                                    clearHistory = true
                                    loadDiscoveryHome(PrePurchaseSDK.currentMarketDomain)
                                }
                                // Debug URLs are loaded as the full URL, not as a path relative to
                                // domain.
                                isFastlyDebug(uri.toString()) -> {
                                    binding.discoveryLayout.discoveryWebView.loadUrl(it.second)
                                    clearHistory = true
                                }
                                isIdentity(uri.toString()) -> {
                                    // reloadPage makes the cookie observer reload the page after
                                    // sign-in instead of only updating the login status.
                                    reloadPage = true
                                    viewModel.getOAuth()
                                }
                                isEvent(uri.toString()) -> {
                                    interceptEvent(it)
                                }
                                isAttraction(uri.toString()) || isVenue(uri.toString()) -> {
                                    getLegacyID(it)
                                }
                                isMajorUrl(uri.toString()) || isMinorUrl(uri.toString()) -> {
                                    viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                    // lifecycleScope belongs to the fragment, not its view, so
                                    // this coroutine is cancelled when the fragment is destroyed.
                                    lifecycleScope.launch {
                                        interceptCategoryCoroutine(
                                            viewModel,
                                            it,
                                            this@PrePurchaseDeepLinkFragment
                                        )
                                    }
                                }
                                isReview(uri.toString()) -> {
                                    expandAppBar = true
                                    // Drawable alpha runs from 0 to 255, so 1 leaves the action
                                    // bar background almost fully transparent.
                                    mActionBarBackgroundDrawable?.alpha = 1
                                    viewModel.setCurrentPage(TMDiscoveryState.ReviewPage)
                                    loadDiscoveryInterceptedUrl(
                                        uri.toString().substringAfter("$domain/")
                                    )
                                }
                                isSearch(uri.toString()) -> {
                                    val title = getString(R.string.tm_menu_label_search)
                                    setBrowsingView(title)
                                    loadDiscoveryInterceptedUrl(
                                        uri.toString().substringAfter("$domain/")
                                    )
                                }
                                // A null host becomes "", which every domain contains, so a null
                                // host makes this branch false and falls through to else. The
                                // major/minor checks inside never match, because those URLs are
                                // taken by the earlier branch.
                                !domain.contains(uri.host.orEmpty()) && PrePurchaseSDK.isDebug() -> {
                                    if (isMajorUrl(uri.toString())) {
                                        viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                    } else if (isMinorUrl(uri.toString())) {
                                        viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                    }
                                    loadDiscoveryInterceptedUrl(it.second.substringAfter("${uri.host}/"))
                                }
                                else -> {
                                    loadDiscoveryInterceptedUrl(
                                        uri.toString().substringAfter("$domain/")
                                    )
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
        viewModel.openLoginLiveData.observe(viewLifecycleOwner) {
            it?.contentIfNotConsumed?.run {
                // No login intent is launched while tmAuthentication is null.
                tmAuthentication?.let { vm ->
                    loginLauncher.launch(vm.getLoginIntent(requireActivity()))
                }
            }
        }
        viewModel.loadEventDetailLiveData.observe(viewLifecycleOwner) {
            it?.contentIfNotConsumed?.run {
                Timber.i("DISCO WEB $this")
                viewModel.openEventDetails(this)
            }
        }
        viewModel.webErrorLiveData.observe(viewLifecycleOwner) {
            Timber.i("DISCO WEB Error $it")
            // An empty string is reported when the web view has no URL.
            viewModel.onError(binding.discoveryLayout.discoveryWebView.url ?: "", it.toString())
        }
        viewModel.webAnalyticsLiveData.observe(viewLifecycleOwner) {
            when (it.first) {
                TMAnalyticsState.ViewPage -> {
                    Timber.i("View Page: ${it.second}")
                    viewModel.onViewPage(it.second)
                }
                else -> {
                    viewModel.didPerformAction(it.second, this.requireActivity().applicationContext)
                }
            }
        }

        viewModel.menuVisibilityLiveData.observe(viewLifecycleOwner){ isMenuVisible ->
            Timber.i("XXX-PrePurchaseDeepLinkFragment menuVisibilityLiveData observe value: $isMenuVisible")
            updateToolbarVisibility(true)
            // Favorite needs a visible menu and the app check, and it is hidden on CDP. Share is
            // always shown on CDP, even when the menu is hidden.
            val showFavorite = isMenuVisible && PrePurchaseSDK.checkIfTmApp(requireContext())
            val shareButtonEnabled = isMenuVisible && tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
            favoriteMenu?.isVisible = showFavorite && !(viewModel.isCDP())
            shareMenu?.isVisible =  shareButtonEnabled || (viewModel.isCDP())
        }
        viewModel.locationJSONString.observe(viewLifecycleOwner) {
            Timber.i("ABC-PrePurchaseDeepLinkFragment SDK locationJSONString viewmodel observe location: $it")
            try {
                val locationModel = Gson().fromJson(it, LocationMarketModel::class.java)

                // Re-serialising keeps only the fields LocationMarketModel maps, because Gson
                // drops unknown JSON keys.
                val jsonString = Gson().toJson(locationModel)
                // Locale.ROOT keeps uppercasing independent of the device locale, so "tr" becomes
                // "TR" even under a Turkish locale.
                val newMarketDomainName = locationModel.countryCode.uppercase(Locale.ROOT)
                // valueOf throws IllegalArgumentException for a code that is not an enum name. It
                // runs before the payload is stored, so a bad code leaves currentLocationPayload
                // unchanged and ends in the catch below.
                val newMarketDomain = TMMarketDomain.valueOf(newMarketDomainName)
                PrePurchaseSDK.currentLocationPayload = jsonString
                Timber.i("Location JSON String invoked, market Payload $jsonString")
                // Matching is case-insensitive on the country code. Only a non-international
                // market that equals the current one takes the in-place update; any other code
                // takes the market-change path below.
                if (PrePurchaseSDK.currentMarketDomain.name.equals(
                        locationModel.countryCode,
                        true
                    ) &&
                    !isInternational(newMarketDomain)
                ) {
                    // The location is pushed only when no page is loading and the current market
                    // is not international. Otherwise the payload stays set in PrePurchaseSDK.
                    if (!isPageLoading && !isInternational(PrePurchaseSDK.currentMarketDomain)) {
                        Timber.i("Location JSON String invoked, updating location for current Market")
                        Timber.i(
                            "Location JSON String invoked, " +
                                "Current Market: ${PrePurchaseSDK.currentMarketDomain} " +
                                "New Market: $locationModel",
                        )
                        Timber.i("Current Webview URL: ${binding.discoveryLayout.discoveryWebView.url}")
                        binding.discoveryLayout.discoveryWebView.updateLocation(
                            PrePurchaseSDK.currentLocationPayload.orEmpty()
                        )
                        // The payload is cleared once it has been sent, so the same location is
                        // never pushed twice.
                        PrePurchaseSDK.currentLocationPayload = null
                    }
                } else {
                    Timber.i(
                        "Location JSON String invoked, " +
                            "Current Market: ${PrePurchaseSDK.currentMarketDomain} "
                            + "New Market: ${locationModel.countryCode}",
                    )
                    // This makes the locationUpdate observer skip exactly one update, the one
                    // caused by this market switch.
                    isFirstLocationJSCallBack = true
                    PrePurchaseSDK.currentMarketDomain = newMarketDomain
                    clearHistory = true
                    binding.countryPickerLayout.ivCountrySelector.background =
                        CountrySelectorUtils.getCountryFlag(
                            newMarketDomain,
                            requireContext()
                        )
                    setDomain(newMarketDomain)
                    viewModel.updateBrowsingMarket(newMarketDomain)
                }
            } catch (e: Exception) {
                Timber.i("Could not get Location Model", e)
            }
        }
        viewModel.locationUpdateLiveData.observe(viewLifecycleOwner) {
            it.contentIfNotConsumed?.let { locationData ->
                binding.discoveryLayout.discoveryWebView.scrollTo(0, 0)
                // The flag is consumed here, so only the first update after a market change is
                // skipped. The scroll to the top above still happens for that update.
                if (isFirstLocationJSCallBack) {
                    isFirstLocationJSCallBack = false
                    return@observe
                }
                viewModel.onDidUpdateLocation(locationData)
            }
        }
        viewModel.countryMarket.observe(viewLifecycleOwner) {
            it?.let { marketDomain ->
                PrePurchaseSDK.currentMarketDomain = marketDomain
                binding.countryPickerLayout.ivCountrySelector.background =
                    CountrySelectorUtils.getCountryFlag(
                        PrePurchaseSDK.currentMarketDomain,
                        requireContext()
                    )
                // The selector is hidden when there is no country configuration.
                binding.countryPickerLayout.ivCountrySelector.isVisible =
                    PrePurchaseSDK.checkIfTmApp(requireContext()) &&
                    (tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled() == true)
                tmPrePurchaseCountryPickerListener?.onMarketChange(marketDomain)
                Timber.i("XXX-PrePurchaseDeepLinkFragment SDK Selected Market Browsing Domain: $marketDomain")
                viewModel.updateBrowsingMarket(marketDomain)

                clearHistory = true
                isFirstLocationJSCallBack = true
            }
        }
        viewModel.searchLiveData.observe(viewLifecycleOwner) {
            binding.discoveryLayout.discoveryWebView.showSearch()
        }
        viewModel.shareLiveData.observe(viewLifecycleOwner) {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
            }
            val isCDP = viewModel.isCDP()
            val isCGP = viewModel.isCGP()
            // The entity share URL is used only when neither CDP nor CGP is set. Otherwise the
            // current URL is used with its query parameters removed.
            val shareURL = if (isCDP.not() && isCGP.not()) {
                it.entity?.shareURL
            } else {
                null
            } ?: viewModel.currentURL?.let { url -> Uri.parse(url) }?.clearAllQueryParameters().toString()
            intent.putExtra(Intent.EXTRA_TEXT, shareURL)
            viewModel.trackShareAction(it.entity, it.pageType)
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(
                        R.string.tm_share_via
                    )
                )
            )
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            displayErrorDialog(it)
        }
        viewModel.abstractEntityLiveData.observe(viewLifecycleOwner) {
            it.contentIfNotConsumed?.run {
                loadDiscovery(this)
            }
        }

        viewModel.categoryPageLiveData.observe(viewLifecycleOwner) {
            it.contentIfNotConsumed?.run {
                loadCategoryPage(this)
            }
        }
    }

}
