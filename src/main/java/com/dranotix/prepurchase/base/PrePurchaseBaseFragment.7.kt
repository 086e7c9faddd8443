package com.dranotix.prepurchase.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.utils.isReactTab
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.BuildConfig
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.listener.TMPrePurchaseDrawerHandlerListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.util.getCustomDomain
import com.dranotix.prepurchase.util.needsPrePurchaseCustomDomain
import com.dranotix.prepurchase.util.setScrollBehavior
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import timber.log.Timber

/**
 * Hosts the discovery WebView and switches the toolbar between a home mode (menu icon, brand
 * colour, country picker) and a detail mode (back button, optional transparent bar).
 */
class PrePurchaseBaseFragment : BaseFragment(), MenuProvider,
    LocationUpdate {
    internal var attractionID: String? = null
    private var venueSystemId: String? = null
    private var isPageLoading = false
    private lateinit var domain: String
    private var isHome = false
    private var isSearch = false
    private var brandName: String? = null
    private var mActionBarBackgroundDrawable: Drawable? = null
    private var mBrandHomeAsUpIndicator: Drawable? = null
    internal var tmAuthentication: TMAuthentication? = null
    private lateinit var tmPrePurchase: TMPrePurchase
    private var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null
    private var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    internal lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    /**
     * Default brand colour for the toolbar and status bar until setBrandColor replaces it.
     */
    private var brandColor = Color.parseColor("#121212")

    private fun setupToolbarHome(integer: Int?) {
        // A null activity also passes this check, because null != true; a finishing activity skips
        // all toolbar changes.
        if (this.activity?.isFinishing != true) {
            if (tmPrePurchaseDrawerHandlerListener != null) tmPrePurchaseDrawerHandlerListener!!.isBrowsingHome(
                true
            )
            PrePurchaseSDK.setDiscoveryHomeScreen(true)
            cleanUpHero()
            updateToolbarVisibility(true)
            // A null resource id falls back to the standard menu icon.
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
                resources,
                integer ?: R.drawable.tm_menu,
                activity?.theme
            )
            mActionBarBackgroundDrawable = ColorDrawable(brandColor)
            isHome = true
            isSearch = false
            viewModel.isCDP = false
            viewModel.isCGP = false
            setScrollBehavior(binding, false)
            setWebViewTopMargin(WebViewMarginMode.Default)
            Timber.i("XXX-PrePurchaseFragment setupToolbarHome")
            binding.countryPickerLayout.root.visibility = View.VISIBLE
            // The country selector appears only when PrePurchaseSDK.checkIfTmApp reports the host
            // app.
            binding.countryPickerLayout.ivCountrySelector.visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext())) View.VISIBLE else View.GONE
            binding.countryPickerLayout.toolbarTitle.text = null
            binding.countryPickerLayout.toolbarTitle.visibility = View.GONE
            requireActivity().window.statusBarColor = brandColor
            viewModel.updateMenuVisibility(false)
            if (activity is AppCompatActivity) {
                val activity = activity as AppCompatActivity?
                activity!!.setSupportActionBar(binding.toolbarPrepurchase)
                if (activity.supportActionBar != null) {
                    activity.supportActionBar!!.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
                }
                if (activity.supportActionBar != null) {
                    activity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
                }
                if (activity.supportActionBar != null) {
                    activity.supportActionBar!!.setDisplayShowHomeEnabled(false)
                }
                if (activity.supportActionBar != null) {
                    activity.supportActionBar!!.setDisplayShowTitleEnabled(false)
                }
                if (activity.supportActionBar != null) {
                    activity.supportActionBar!!.setBackgroundDrawable(mActionBarBackgroundDrawable)
                }
            }
        }
    }

    private fun setToolbarNotHome(shouldShowMenu: Boolean) {
        // Runs only with an attached activity that is not finishing.
        if (this.activity != null) if (!this.requireActivity().isFinishing) {
            if (tmPrePurchaseDrawerHandlerListener != null) tmPrePurchaseDrawerHandlerListener!!.isBrowsingHome(
                false
            )
            PrePurchaseSDK.setDiscoveryHomeScreen(false)
            isHome = false
            // Search mode is taken from the view model's current page, not from the caller.
            isSearch = viewModel.currentPage === TMDiscoveryState.BrowsingSearch
            viewModel.isCDP = false
            viewModel.isCGP = false
            // With the menu shown, the toolbar and status bar go transparent and the global detail
            // layout replaces the country picker; otherwise both use the brand colour.
            val backButtonColor = if (shouldShowMenu) Color.TRANSPARENT else brandColor
            binding.appbar.visibility = View.VISIBLE
            updateToolbarVisibility(true)
            binding.countryPickerLayout.layout.visibility = if (shouldShowMenu) View.GONE else View.VISIBLE
            binding.globalDetailLayout.root.visibility = if (shouldShowMenu) View.VISIBLE else View.GONE
            if (activity is AppCompatActivity) {
                val activity = activity as AppCompatActivity?
                mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
                    activity!!.resources,
                    R.drawable.ignite_back_button, activity.theme
                )
                mActionBarBackgroundDrawable = ColorDrawable(backButtonColor)
                activity.setSupportActionBar(binding.toolbarPrepurchase)
                if (activity.supportActionBar != null) {
                    activity.supportActionBar!!.setBackgroundDrawable(mActionBarBackgroundDrawable)
                }
                if (activity.supportActionBar != null) activity.supportActionBar!!.setHomeAsUpIndicator(
                    mBrandHomeAsUpIndicator
                )
                if (activity.supportActionBar != null) activity.supportActionBar!!.setDisplayHomeAsUpEnabled(
                    true
                )
                if (activity.supportActionBar != null) activity.supportActionBar!!.setDisplayShowHomeEnabled(
                    true
                )
                viewModel.updateMenuVisibility(shouldShowMenu)
                requireActivity().window.statusBarColor = backButtonColor
                Timber.i("Setting ToolBarNot Home with color: $backButtonColor")
                Timber.i("Setting ToolBarNot Home with Activity: " + requireActivity().javaClass.name)
            }
        }
    }

    private fun setToolbarColor(shouldShowMenu: Boolean) {
        // Same colour rule as setToolbarNotHome, but changes only the bar background and status
        // bar. requireActivity throws if the fragment is detached.
        val backButtonColor = if (shouldShowMenu) Color.TRANSPARENT else brandColor
        mActionBarBackgroundDrawable = ColorDrawable(backButtonColor)
        if (activity is AppCompatActivity) {
            val activity = activity as AppCompatActivity?
            if (activity!!.supportActionBar != null) {
                activity.supportActionBar!!.setBackgroundDrawable(mActionBarBackgroundDrawable)
            }
        }
        requireActivity().window.statusBarColor = backButtonColor
        Timber.i("Setting ToolBarNot Home with color: $backButtonColor")
    }

    private fun setTMLogoVisibility() {
        binding.countryPickerLayout.ivTmLogo.visibility = if (isHome) View.VISIBLE else View.GONE
    }

    /**
     * Differs from onBackPressed only in the callback fired when the WebView has no history:
     * closed rather than back pressed.
     */
    private fun onActionPressed() {
        if (binding.discoveryLayout.discoveryWebView.canGoBack()) {
            shouldCollapseHero()
            // goBack loads a page, so the progress bar is shown for it.
            updateProgressBarVisibility(true)
            binding.discoveryLayout.discoveryWebView.goBack()
        } else {
            if (tmPrePurchaseNavigationListener != null) tmPrePurchaseNavigationListener!!.onPrePurchaseClosed()
        }
    }

    private fun onBackPressed() {
        if (binding.discoveryLayout.discoveryWebView.canGoBack()) {
            shouldCollapseHero()
            updateProgressBarVisibility(true)
            binding.discoveryLayout.discoveryWebView.goBack()
        } else {
            if (tmPrePurchaseNavigationListener != null) tmPrePurchaseNavigationListener!!.onPrePurchaseBackPressed()
        }
    }

    private fun shouldCollapseHero() {
        val currentUrl = binding.discoveryLayout.discoveryWebView.url
        // The app bar collapses for a null URL or any URL that is not a React tab; React tab pages
        // keep their current expansion.
        if (currentUrl == null || !isReactTab(currentUrl)) {
            binding.appbar.setExpanded(false, true)
        }
    }

    private fun setupWebView() {
        binding.discoveryLayout.discoveryWebView.setBrandName(brandName)
        // The interface must be registered before any page loads, since a WebView exposes newly
        // added interfaces only from the next load.
        binding.discoveryLayout.discoveryWebView.addJavascriptInterface(
            viewModel.discoveryJSInterface,
            viewModel.javascriptInterfaceName
        )
        binding.discoveryLayout.discoveryWebView.setListener(viewModel)
        val settings = binding.discoveryLayout.discoveryWebView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // A null default user agent is extended from an empty string.
        settings.userAgentString = viewModel.buildUserAgentString(settings.userAgentString ?: "")
        val localeString = tmAuthentication?.configuration?.base?.localeString
        // The market comes from the authentication locale; when it maps to no market, the
        // configured host type is used.
        var domain = toTMMarketDomain(localeString)
        if (domain == null) {
            domain = tmPrePurchaseWebsiteConfiguration.hostType
        }
        setDomain(domain)
    }

    /**
     * Assigns the lateinit domain, so it must run before anything reads domain; loadDiscoveryHome
     * calls it before each load.
     */
    internal fun setDomain(market: TMMarketDomain?) {
        viewModel.setEnvironment(tmPrePurchase.environment)
        // A custom domain is tried only in debug builds, for environments that need one, and only
        // with a known market; a null result from getCustomDomain falls back to the discovery
        // host.
        domain = if (PrePurchaseSDK.isDebug && needsPrePurchaseCustomDomain(tmPrePurchase.environment)) {
            if (market != null) {
                val customDomain = getCustomDomain(market, tmPrePurchase.environment)
                customDomain ?: viewModel.getDiscoveryHost(if(market != null) market else tmPrePurchaseWebsiteConfiguration.hostType)
            } else {
                viewModel.getDiscoveryHost(if(market != null) market else tmPrePurchaseWebsiteConfiguration.hostType)
            }
        } else {
            // A null market resolves to the configured host type.
            viewModel.getDiscoveryHost(if(market != null) market else tmPrePurchaseWebsiteConfiguration.hostType)
        }
        binding.discoveryLayout.discoveryWebView.setCustomDomain(
            domain,
            TMDiscoveryState.BrowsingDiscovery
        )
    }

    private fun loadDiscoveryHome(market: TMMarketDomain?) {
        Timber.i(
            "XXX-PrePurchase IS Debug: ${BuildConfig.DEBUG} " +
                    "Prepurchase Domain: ${tmPrePurchase.environment} Needs " +
                    "Custom Domain: ${
                        needsPrePurchaseCustomDomain(tmPrePurchase.environment)
                    }" +
                    "Build Type: ${BuildConfig.BUILD_TYPE}"
        )
        setDomain(market)
        Timber.i("XXX-PrePurchaseBaseFragment SDK loadDiscoveryHome() invoked ")
        // Set before the load so the page is marked as loading while "/" is fetched.
        isPageLoading = true
        binding.discoveryLayout.discoveryWebView.loadICCPPage(
            "/",
            TMDiscoveryState.BrowsingDiscovery
        )
    }

    private fun loadDiscoveryArtist(abstractEntity: DiscoveryAbstractEntity, brandColor: Int) {
        setBrandColor(brandColor)
        // Id precedence: entity hostID, then discoveryID, then the stored attractionID.
        val hostID = abstractEntity.hostID ?: abstractEntity.discoveryID ?: attractionID
        var attractionPath =
            viewModel.currentURL?.let { Uri.parse(it).path } ?: "/artist/$hostID"

        // The attraction is already shown: refresh the page state instead of reloading it.
        if (binding.discoveryLayout.discoveryWebView.url != null &&
            binding.discoveryLayout.discoveryWebView.url!!.contains(
                (attractionID ?: "")
            )
        ) {
            pageFinished(
                binding.discoveryLayout.discoveryWebView.url ?: ""
            )
            // true puts the toolbar in detail mode with the menu shown and a transparent bar.
            setToolbarNotHome(true)
        } else {
            // The path goes through retainSpecialParams only on the branch that loads a new page.
            attractionPath = retainSpecialParams(attractionPath)
            binding.discoveryLayout.discoveryWebView.loadICCPPage(
                attractionPath,
                TMDiscoveryState.BrowsingArtistDetailsPage
            )
        }
    }

    private fun loadDiscoveryVenue(abstractEntity: DiscoveryAbstractEntity, brandColor: Int) {
        setBrandColor(brandColor)
        // Id precedence: entity hostID, then the configured entity's hostID, then discoveryID,
        // then an empty string.
        val classId = abstractEntity.hostID
            ?: tmPrePurchaseWebsiteConfiguration.abstractEntity?.hostID
            ?: abstractEntity.discoveryID
            ?: ""
        // A current URL supplies only its path; with none, e.g. classId "42" gives "/venue/42".
        var venuePath: String? = viewModel.currentURL?.let { Uri.parse(it).path } ?: "/venue/$classId"

        val venueSystemPath = if (!venueSystemId.isNullOrEmpty()) {
            "/venue/${venueSystemId}/$classId"
        } else {
            "/venue/$classId"
        }
        if (venuePath == null) {
            venuePath = venueSystemPath
        }

        // The venue is already shown: refresh the page state instead of reloading it.
        if (binding.discoveryLayout.discoveryWebView.url != null && binding.discoveryLayout.discoveryWebView.url!!.contains(
                venuePath
            )
        ) {
            pageFinished(
                binding.discoveryLayout.discoveryWebView.url ?: ""
            )
            setToolbarNotHome(true)
        } else {
            venuePath = retainSpecialParams(venuePath)
            binding.discoveryLayout.discoveryWebView.loadICCPPage(
                venuePath,
                TMDiscoveryState.BrowsingVenueDetailsPage
            )
        }
    }

}
