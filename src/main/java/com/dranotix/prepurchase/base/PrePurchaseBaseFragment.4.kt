package com.dranotix.prepurchase.base

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.net.toUri
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.cookie.datasource.SaveAuthCookieParams
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.isMajorUrl
import com.dranotix.discoveryapi.utils.isMinorUrl
import com.dranotix.discoveryapi.utils.isReview
import com.dranotix.discoveryapi.utils.isSearch
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchase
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
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.util.extractTitle
import com.dranotix.prepurchase.util.isCGPUrl
import com.dranotix.prepurchase.util.isHomePage
import com.dranotix.prepurchase.util.isIdentity
import com.dranotix.prepurchase.util.isIntentAvailable
import com.dranotix.prepurchase.util.isInternational
import com.dranotix.prepurchase.util.isFastlyDebug
import com.dranotix.prepurchase.util.isNetworkOffline
import com.dranotix.prepurchase.util.needsPrePurchaseCustomDomain
import com.dranotix.prepurchase.util.openInCustomTabs
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import com.dranotix.prepurchase.viewmodel.PrePurchaseViewModel
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Fragment that hosts the discovery web view and turns view-model events into navigation, toolbar,
 * menu, login, share and market changes. It also acts as a LocationUpdate and MenuProvider.
 */
class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private lateinit var domain: String
    private var dropDown: TMPrePurchaseDropDown? = null
    private var mActionBarBackgroundDrawable: Drawable? = null
    private var brandName: String? = null
    /**
     * Default brand color. It is passed with brandName to the in-app web view used for external
     * links.
     */
    private var brandColor = Color.parseColor("#121212")
    private var favoriteMenu: MenuItem? = null
    private var shareMenu: MenuItem? = null
    /**
     * Set after a market switch so that the next location update is swallowed instead of being
     * reported to onDidUpdateLocation. It is cleared when that update arrives.
     */
    var isFirstLocationJSCallBack = false
    /**
     * Set when an identity URL is intercepted. Once cookies are saved, it causes a full reload
     * instead of only a login-status update.
     */
    private var reloadPage = false
    private var isPageLoading = false
    private var homeActionDrawable: Int? = null
    private var expandAppBar = false
    private var isSearch = false

    lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration

    var tmAuthentication: TMAuthentication? = null

    private lateinit var tmPrePurchase: TMPrePurchase

    private var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null

    /**
     * Set to true before the home page loads and before market switches.
     */
    var clearHistory = false

    private val loginLauncher: ActivityResultLauncher<Intent>

    companion object {
        fun newInstance(): Fragment = PrePurchaseBaseFragment()
    }

    // Connects the view model's live data to the fragment's web view, toolbar, menu and dialogs.
    private fun setObservers() {

        // Clear reloadPage before reloading so that later cookie saves only update the login
        // status. The reload runs under the signed-in page-load limit.
        viewModel.cookiesSetLiveData.observe(viewLifecycleOwner) {
            Timber.i("XXX-PrePurchaseFragment cookiesSetLiveData called")
            if (reloadPage) {
                reloadPage = false
                PrePurchaseSDK.setPageLoadCountLimit(DiscoveryWebPageLoads.SIGNED_IN)
                binding.discoveryLayout.discoveryWebView.reload()
            } else {
                binding.discoveryLayout.discoveryWebView.updateLoginStatus(true)
            }
        }

        viewModel.token.observe(viewLifecycleOwner) { token ->
            token?.apply {
                Timber.i("XXX-PrePurchaseFragment token livedata called")
                viewModel.saveOAuthCookies(
                    SaveAuthCookieParams(
                        PrePurchaseSDK.getCurrentMarketDomain(),
                        first ?: "",
                        second ?: "",
                        PrePurchaseSDK.getLanguageParam()
                    )
                )
            }
        }

        viewModel.favoriteLiveData.observe(viewLifecycleOwner) {
            viewModel.showFavoritesState = it
            Timber.i("XXX-PrePurchaseFragment favoriteLiveData called value: $it")
            updateFavoriteMenu(viewModel.showFavoritesState)
        }

        viewModel.visibilityLiveData.observe(viewLifecycleOwner) {
            it.contentIfNotConsumed?.apply {
                updateToolbarVisibility(second)
            }
        }

        viewModel.discoveryStateLiveData.observe(viewLifecycleOwner) {
            it.contentIfNotConsumed?.apply {
                // When offline and no error dialog is showing, show the dialog and drop this
                // state. The event is already consumed, so it won't replay. If a dialog is already
                // showing, the state is processed anyway.
                if (context != null && context?.isNetworkOffline() == true) {
                    if (errorDialog == null || errorDialog?.isShowing != true) {
                        displayNetworkConnectionDialog()
                        return@observe
                    }
                }

                Timber.i("Current State: $first URL: $second")
                // Stored before dispatch because the share observer builds its URL from
                // currentURL.
                viewModel.currentURL = second

                when (first) {
                    TMDiscoveryState.BrowsingDiscovery -> {
                        viewModel.setCurrentPage(first)
                        Timber.i("XXX-PrePurchaseFragment BrowsingDiscovery state")
                        binding.discoveryLayout.discoveryWebView.setCustomDomain(
                            domain,
                            TMDiscoveryState.BrowsingDiscovery
                        )

                        // The home page clears web history, so back navigation does not return to
                        // earlier pages.
                        binding.discoveryLayout.discoveryWebView.clearHistory()
                        setupToolbarHome(homeActionDrawable)
                    }

                    TMDiscoveryState.BrowsingArtistDetailsPage,
                    TMDiscoveryState.BrowsingVenueDetailsPage,
                    TMDiscoveryState.BrowsingCategoryPage -> {
                        viewModel.setCurrentPage(first)
                        setToolbarNotHome(true)
                        viewModel.setCGP(second.isCGPUrl())
                        viewModel.trackGenrePageLoaded(second)
                    }
                    TMDiscoveryState.BrowsingResults,
                    TMDiscoveryState.ReviewSuccessPage,
                    TMDiscoveryState.BrowsingSearch -> {
                        Timber.i("Discovery Browse State: $first, URL: $second")
                        viewModel.setCurrentPage(first)
                        isSearch = (first == TMDiscoveryState.BrowsingSearch)
                        expandAppBar = false
                        // On the review success page, the entity name is preferred over the title
                        // parsed from the URL.
                        val title = if (first == TMDiscoveryState.ReviewSuccessPage) {
                            viewModel.getDiscoveryAbstractData()?.name ?: second.extractTitle()
                        } else second.extractTitle()

                        setWebViewTopMargin(WebViewMarginMode.Default)
                        setToolbarNotHome(false)
                        setBrowsingView(title)
                    }
                    TMDiscoveryState.ReviewPage -> {
                        viewModel.setCurrentPage(first)
                        viewModel.updateMenuVisibility(false)
                    }
                    TMDiscoveryState.ExternalURL -> {
                        viewModel.setCurrentPage(first)
                        updateProgressBarVisibility(false)
                        // Fallback chain: custom tabs first. If that throws, use an external
                        // ACTION_VIEW handler if one resolves. Otherwise open an in-app web view
                        // over android.R.id.content, put it on the back stack so back closes it,
                        // and report the URL as unsupported.
                        try {
                            openInCustomTabs(this@PrePurchaseBaseFragment, second)
                        } catch (e: Exception) {
                            val externalIntent = Intent(Intent.ACTION_VIEW, Uri.parse(second))
                            val isAvailable =
                                requireContext().packageManager.isIntentAvailable(externalIntent)
                            if (isAvailable) {
                                context?.startActivity(externalIntent)
                            } else {
                                val webViewFragment =
                                    WebViewFragment.newInstance(ExternalWebParams(second, brandName, brandColor))
                                requireActivity().supportFragmentManager.beginTransaction()
                                    .add(android.R.id.content, webViewFragment)
                                    .addToBackStack(null)
                                    .commit()
                                tmPrePurchaseUserAnalyticsListener?.openURLNotSupported(second)
                            }
                        }
                    }
                    TMDiscoveryState.LoginRequested -> {
                        viewModel.getOAuth()
                    }
                    TMDiscoveryState.InterceptUrl -> {
                        hideCountrySelector()
                        binding.appbar.setExpanded(false, true)
                        binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
                        updateProgressBarVisibility(true)
                        viewModel.getThirdPartyCookies()

                        // An empty URL only gets the UI setup above and loads nothing.
                        if (second.isNotEmpty()) {
                            val uri = Uri.parse(second)

                            // The first matching branch wins, so order matters. Home, debug,
                            // identity, event, attraction/venue and category URLs are handled
                            // before the generic domain load.
                            when {

                                uri.path?.isHomePage() == true -> {
                                    clearHistory = true
                                    loadDiscoveryHome(PrePurchaseSDK.getCurrentMarketDomain())
                                }

                                uri.toString().isFastlyDebug() -> {
                                  binding.discoveryLayout.discoveryWebView.loadUrl(second)
                                  clearHistory = true
                                }

                                uri.toString().isIdentity() -> {
                                    reloadPage = true
                                    viewModel.getOAuth()
                                }

                                uri.toString().isEvent() -> {
                                    interceptEvent(this)
                                }

                                uri.toString().isAttraction() || uri.toString().isVenue() -> {
                                    getLegacyID(this)
                                }

                                uri.toString().isMajorUrl() || uri.toString().isMinorUrl() -> {
                                    viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                    // getCategory suspends. It runs in the view lifecycle scope so
                                    // that it is cancelled when the view is destroyed.
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        viewModel.getCategory(this@apply)
                                    }
                                }
                                // In non-debug builds this branch takes every remaining URL, so
                                // the else below only runs in debug builds for hosts outside
                                // domain. A URL with no host gives an empty string, which domain
                                // always contains.
                                domain.contains(uri.host ?: "") || !PrePurchaseSDK.isDebug() -> {
                                    when {
                                        uri.toString().isReview() -> {
                                            expandAppBar = true
                                            // Drawable alpha ranges from 0 to 255, so 1 leaves the
                                            // app bar background almost fully transparent on the
                                            // review page.
                                            mActionBarBackgroundDrawable?.alpha = 1
                                            viewModel.setCurrentPage(TMDiscoveryState.ReviewPage)
                                            loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                        }
                                        uri.toString().isSearch() -> {
                                            setBrowsingView(getString(R.string.tm_menu_label_search))
                                            loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                        }
                                        else -> {
                                            loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                        }
                                    }
                                }
                                uri.toString().isMajorUrl() || uri.toString().isMinorUrl() -> {
                                    viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                }
                                else -> {
                                    // Strips everything up to the foreign host, leaving only its
                                    // path and query.
                                    loadDiscoveryInterceptedUrl(second.substringAfter("${uri.host}/"))
                                }
                            }
                        }
                    }
                    TMDiscoveryState.PageStarted -> {
                        Timber.i("Started Loading URL: $second")
                        updateProgressBarVisibility(true)
                        // second must be an absolute URL, because URL() throws on anything else.
                        viewModel.onPageStarted(URL(second))
                        isPageLoading = true
                    }
                    TMDiscoveryState.PageFinished -> {
                        viewModel.getThirdPartyCookies()
                        pageFinished(second)
                    }
                    TMDiscoveryState.GetCurrentLocation -> {
                        Timber.i("DISCO WEB", "Requesting Current Location")
                        viewModel.onRequestCurrentLocation()
                    }
                    TMDiscoveryState.OpenLocationSelector -> {
                        Timber.i("DISCO WEB", "Requesting Native Location Selector")
                        viewModel.onRequestNativeLocationSelector()
                    }
                    else -> {
                    }
                }
            }
        }

        viewModel.openLoginLiveData.observe(viewLifecycleOwner) { loginLauncherHasCalled ->

            loginLauncherHasCalled?.contentIfNotConsumed?.apply {
                // The login intent is launched only when tmAuthentication is set. Otherwise the
                // consumed event has no effect.
                tmAuthentication?.apply {
                    loginLauncher.launch(getLoginIntent(requireActivity()))
                }
            }
        }

        viewModel.loadEventDetailLiveData.observe(viewLifecycleOwner) { singleEntity ->
            singleEntity?.let { entity ->
                entity.contentIfNotConsumed?.apply {
                    Timber.i("DISCO WEB $this")
                    viewModel.openEventDetails(this)
                }
            }
        }

        viewModel.webErrorLiveData.observe(viewLifecycleOwner) { error ->
            Timber.i("DISCO WEB Error $error")
            // Reports an empty string when the web view has no current URL.
            viewModel.onError(binding.discoveryLayout.discoveryWebView.url ?: "", error.toString())
        }

        viewModel.webAnalyticsLiveData.observe(viewLifecycleOwner) { actionData ->
            when (actionData.first) {
                TMAnalyticsState.ViewPage -> {
                    Timber.i("View Page: ${actionData.second}")
                    viewModel.onViewPage(actionData.second)
                }
                else -> {
                    viewModel.didPerformAction(actionData.second, requireActivity().applicationContext)
                }
            }
        }

        viewModel.menuVisibilityLiveData.observe(viewLifecycleOwner) {
            Timber.i("XXX-PrePurchaseFragment menuVisibilityLiveData observe value: $it")
            updateToolbarVisibility(true)
            // Favorites require the host app check. On CDP pages, favorites are always hidden and
            // share is always shown, whatever the share-button setting is.
            val shouldEnableFavorites = it && PrePurchaseSDK.checkIfTmApp(requireContext())
            val shouldEnableDetailsMenu = it && tmPrePurchaseWebsiteConfiguration.showShareToolbarButton

            favoriteMenu?.isVisible = shouldEnableFavorites && !viewModel.isCDP()
            shareMenu?.isVisible = shouldEnableDetailsMenu || viewModel.isCDP()
        }

        viewModel.locationJSONString.observe(viewLifecycleOwner) {
            Timber.i("ABC-PrePurchaseFragment SDK locationJSONString viewmodel observe location: $it")
            try {
                // The payload is re-serialized from the parsed model, so Gson drops any fields
                // LocationMarketModel lacks.
                val model = Gson().fromJson(it, LocationMarketModel::class.java)
                val payLoad = Gson().toJson(model)
                // Locale.ROOT keeps upper-casing independent of the device language. valueOf
                // throws for an unknown code, which the catch below logs. Nothing is updated in
                // that case, because this runs before any side effect.
                val newMarket = TMMarketDomain.valueOf(model.countryCode.uppercase(Locale.ROOT))
                dropDown?.onMarketUpdate(newMarket)
                PrePurchaseSDK.setCurrentLocationPayload(payLoad)
                Timber.i("Location JSON String invoked, market Payload $payLoad")

                // Same, non-international market: push the location into the page. Otherwise,
                // switch the market.
                if (PrePurchaseSDK.getCurrentMarketDomain().name.equals(model.countryCode, true)
                    && !newMarket.isInternational()
                ) {
                    // The location is applied only when no page is loading. The stored payload is
                    // then cleared so it is used once. While a page is loading, it stays stored.
                    if (!isPageLoading && !PrePurchaseSDK.getCurrentMarketDomain().isInternational()) {
                        Timber.i("Location JSON String invoked, updating location for current Market")
                        Timber.i(
                            "Location JSON String invoked, Current Market: " +
                                    "${PrePurchaseSDK.getCurrentMarketDomain()} New Market: $model"
                        )
                        Timber.i("Current Webview URL: ${binding.discoveryLayout.discoveryWebView.url}")
                        binding.discoveryLayout.discoveryWebView.updateLocation(PrePurchaseSDK.getCurrentLocationPayload() ?: "")
                        PrePurchaseSDK.setCurrentLocationPayload(null)
                    }
                } else {
                    Timber.i(
                        "Location JSON String invoked, Current Market: " +
                                "${PrePurchaseSDK.getCurrentMarketDomain()} New Market: ${model.countryCode}"
                    )
                    // The first location callback after this switch is not forwarded to
                    // onDidUpdateLocation.
                    isFirstLocationJSCallBack = true
                    PrePurchaseSDK.setCurrentMarketDomain(newMarket)
                    clearHistory = true
                    // The flag icon is updated before the domain and browsing market change.
                    binding.countryPickerLayout.ivCountrySelector.background =
                        CountrySelectorUtils.getCountryFlag(newMarket, requireContext())

                    Timber.i(
                        "XXX-PrePurchase IS Debug: false Prepurchase Domain: ${tmPrePurchase.environment} " +
                                "Needs Custom Domain: ${tmPrePurchase.environment.needsPrePurchaseCustomDomain()}"
                    )
                    setDomain(newMarket)
                    viewModel.updateBrowsingMarket(newMarket)
                }
            } catch (e: Exception) {
                Timber.i("Could not get Location Model", e)
            }
        }

        viewModel.locationUpdateLiveData.observe(viewLifecycleOwner) {
            it.contentIfNotConsumed?.let { bool ->
                binding.discoveryLayout.discoveryWebView.scrollTo(0, 0)
                if (isFirstLocationJSCallBack) {
                    isFirstLocationJSCallBack = false
                } else {
                    viewModel.onDidUpdateLocation(bool)
                }
            }
        }

        viewModel.countryMarket.observe(viewLifecycleOwner) {
            // A null market is ignored.
            if (it != null) {
                PrePurchaseSDK.setCurrentMarketDomain(it)
                binding.countryPickerLayout.ivCountrySelector.background =
                    CountrySelectorUtils.getCountryFlag(PrePurchaseSDK.getCurrentMarketDomain(), requireContext())

                // The selector is shown only in the host app and only when the country
                // configuration enables it. A missing configuration hides it.
                val visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext())) {
                    val isEnabled = tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled ?: false
                    if (isEnabled) View.VISIBLE else View.GONE
                } else View.GONE

                binding.countryPickerLayout.ivCountrySelector.visibility = visibility

                tmPrePurchaseCountryPickerListener?.onMarketChange(it)
                Timber.i("XXX-PrePurchaseBaseFragment SDK Selected Market Browsing Domain: $it")
                viewModel.updateBrowsingMarket(it)
                // These flags are set before loadDiscoveryHome so that the home load clears
                // history and ignores the first location callback.
                clearHistory = true
                isFirstLocationJSCallBack = true
                loadDiscoveryHome(it)
            }
        }

        viewModel.searchLiveData.observe(viewLifecycleOwner) {
            binding.discoveryLayout.discoveryWebView.showSearch()
        }

        viewModel.shareLiveData.observe(viewLifecycleOwner) { shareEventInfo ->
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            // CDP and CGP pages share the current URL without query parameters. Other pages prefer
            // the entity's shareURL and fall back to the same stripped URL.
            val shareUrl = if (viewModel.isCDP() || viewModel.isCGP()) {
                "${viewModel.currentURL?.toUri()?.clearAllQueryParameters()}"
            } else {
                shareEventInfo.entity?.shareURL ?: run { "${viewModel.currentURL?.toUri()?.clearAllQueryParameters()}" }
            }
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            viewModel.trackShareAction(shareEventInfo.entity, shareEventInfo.pageType)
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.tm_share_via)))
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            displayErrorDialog(error)
        }

        viewModel.abstractEntityLiveData.observe(viewLifecycleOwner) { abstractEntityValue ->
            abstractEntityValue.contentIfNotConsumed?.let {
                loadDiscovery(it)
            }
        }

        viewModel.categoryPageLiveData.observe(viewLifecycleOwner) { categoryValue ->
            categoryValue.contentIfNotConsumed?.let {
                loadCategoryPage(it)
            }
        }

        viewModel.tmPromotedAdLiveData.observe(viewLifecycleOwner) { response ->
            response.contentIfNotConsumed?.let { tmPromotedItem ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // loadPromotedAd suspends. It is tied to the view lifecycle scope.
                    tmPromotedItem.loadPromotedAd()
                }
            }
        }
    }
}
