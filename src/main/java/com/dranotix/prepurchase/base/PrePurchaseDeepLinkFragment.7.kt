package com.dranotix.prepurchase.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.utils.isReactTab
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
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

internal class PrePurchaseDeepLinkFragment()
    : BaseFragment(), LocationUpdate, MenuProvider {

    private lateinit var domain: String

    private var tmAuthentication: TMAuthentication? = null

    private lateinit var tmPrePurchase: TMPrePurchase
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    private var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null

    private var brandName: String? = null
    private var attractionID: String? = null
    /**
     * Used until a deep link supplies its own brand color.
     */
    private var brandColor: Int = Color.parseColor("#121212")
    private var mBrandHomeAsUpIndicator: Drawable? = null
    private var mActionBarBackgroundDrawable: Drawable? = null
    private var isHome: Boolean = false
    private var isSearch: Boolean = false

    private var isPageLoading = false

    private fun setupBaseToolbar() {
        (activity as? AppCompatActivity)?.let {
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(it.resources, com.dranotix.prepurchase.R.drawable.ignite_back_button, activity?.theme)
            with(getBinding()) {
                it.setSupportActionBar(toolbarPrepurchase)
                it.supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                it.supportActionBar?.setDisplayShowHomeEnabled(true)
                it.supportActionBar?.setDisplayShowTitleEnabled(false)
            }
        }
    }

    private fun setUpMenu() {
        val menuHost: MenuHost? = when (requireActivity()) {
            is MenuHost -> requireActivity() as? MenuHost
            else -> null
        }
        // The provider follows the view lifecycle, so it is removed when the view is destroyed and
        // is not added twice after recreation.
        menuHost?.run {
            invalidateMenu()
            addMenuProvider(
                this@PrePurchaseDeepLinkFragment,
                viewLifecycleOwner,
                Lifecycle.State.CREATED
            )
        }
    }

    private fun setBrandColor(brandColor: Int) {
        this.brandColor = brandColor
    }

    private fun setupToolbarHome(integer: Int?) {
        if (activity != null && requireActivity().isFinishing) {
            return
        }

        tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(true)

        PrePurchaseSDK.isDiscoveryHomeScreen = true
        cleanUpHero()
        updateToolbarVisibility(true)
        // Without a given icon the home screen shows the menu drawable instead of the back button.
        val drawable = integer ?: com.dranotix.prepurchase.R.drawable.tm_menu
        mBrandHomeAsUpIndicator =
            ResourcesCompat.getDrawable(resources, drawable, activity?.theme)
        mActionBarBackgroundDrawable = ColorDrawable(brandColor)
        isHome = true
        isSearch = false
        viewModel.setCDP(false)
        viewModel.setCGP(false)
        getBinding().setScrollBehavior(false)
        setWebViewTopMargin(WebViewMarginMode.Default)
        Timber.i("XXX-PrePurchaseDeepLinkFragment setupToolbarHome")
        getBinding().countryPickerLayout.run {
            root.visibility = View.VISIBLE
            ivCountrySelector.visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext()))
                View.VISIBLE else View.GONE
            toolbarTitle.text = null
            toolbarTitle.visibility = View.GONE
        }

        // The status bar is kept in the brand color, matching the toolbar background below.
        requireActivity().window.statusBarColor = brandColor

        viewModel.updateMenuVisibility(isVisible = false)

        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(getBinding().toolbarPrepurchase)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
            supportActionBar?.setBackgroundDrawable(mActionBarBackgroundDrawable)
        }
    }

    private fun setToolbarNotHome(shouldShowMenu: Boolean) {

        // requireActivity() throws when detached, so a missing or finishing activity ends the call
        // first.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(false)
        PrePurchaseSDK.isDiscoveryHomeScreen = false
        isHome = false
        isSearch = viewModel.getCurrentPage() == TMDiscoveryState.BrowsingSearch
        viewModel.setCDP(false)
        viewModel.setCGP(false)
        // A transparent toolbar and status bar go with the global detail layout; otherwise the
        // brand color is used with the country picker.
        val bColor = if (shouldShowMenu) {
            Color.TRANSPARENT
        } else {
            brandColor
        }
        getBinding().appbar.visibility = View.VISIBLE
        updateToolbarVisibility(true)
        getBinding().countryPickerLayout.layout.visibility =
            if (shouldShowMenu) View.GONE else View.VISIBLE
        getBinding().globalDetailLayout.root.visibility =
            if (shouldShowMenu) View.VISIBLE else View.GONE

        (activity as? AppCompatActivity)?.let {
            mBrandHomeAsUpIndicator =
                ResourcesCompat.getDrawable(
                    it.resources,
                    com.dranotix.prepurchase.R.drawable.ignite_back_button,
                    it.theme
                )
            mActionBarBackgroundDrawable = ColorDrawable(bColor)
            it.setSupportActionBar(getBinding().toolbarPrepurchase)
            it.supportActionBar?.setBackgroundDrawable(mActionBarBackgroundDrawable)
            it.supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)

            viewModel.updateMenuVisibility(shouldShowMenu)
            requireActivity().window.statusBarColor = bColor
            Timber.i("Setting ToolBarNot Home with color: $bColor")
            Timber.i("Setting ToolBarNot Home with Activity: ${requireActivity()::class.java.name}")
        }
    }

    private fun setTMLogoVisibility() {
        // The logo is shown only on the home screen, following the isHome flag.
        getBinding().countryPickerLayout.ivTmLogo.visibility = if (isHome) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onActionPressed() {
        // WebView history is used first; the close callback fires only when there is nothing to go
        // back to.
        if (getBinding().discoveryLayout.discoveryWebView.canGoBack()) {
            shouldCollapseHero()
            updateProgressBarVisibility(true)
            getBinding().discoveryLayout.discoveryWebView.goBack()
        } else {
            tmPrePurchaseNavigationListener?.onPrePurchaseClosed()
        }
    }

    private fun onBackPressed() {

        // Same as the action button, but the host gets the back-pressed callback instead of close.
        if (getBinding().discoveryLayout.discoveryWebView.canGoBack()) {
            shouldCollapseHero()
            updateProgressBarVisibility(true)
            getBinding().discoveryLayout.discoveryWebView.goBack()
        } else {
            tmPrePurchaseNavigationListener?.onPrePurchaseBackPressed()
        }
    }

    private fun shouldCollapseHero() {
        val reactTabUrl = getBinding().discoveryLayout.discoveryWebView.url
        // React tab pages keep the app bar as it is; other pages collapse it with animation before
        // going back.
        if (reactTabUrl?.isReactTab() == true) {
            return
        }
        getBinding().appbar.setExpanded(false, true)
    }

    private fun setupWebView() {
        getBinding().discoveryLayout.discoveryWebView.setBrandName(brandName)

        // Android exposes a JavaScript interface only to pages loaded after it is added, so this
        // runs before any load.
        getBinding().discoveryLayout.discoveryWebView.addJavascriptInterface(
            viewModel.getDiscoveryJSInterface(),
            viewModel.getJavascriptInterfaceName()
        )

        with(getBinding().discoveryLayout.discoveryWebView) {
            setListener(viewModel)
            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                // The existing user agent may be null; it is passed on as empty so the built
                // string still has a base.
                userAgentString = viewModel.buildUserAgentString(userAgentString.orEmpty())
            }

            // The market comes from the authentication locale when it maps to one, else from the
            // website configuration's host type.
            setDomain(
                tmAuthentication?.configuration?.base?.getLocaleString().toTMMarketDomain()
                    ?: tmPrePurchaseWebsiteConfiguration.getHostType()
            )
        }

    }

    private fun setDomain(market: TMMarketDomain?) {
        viewModel.setEnvironment(tmPrePurchase.getEnvironment())
        // Debug builds on environments that need it use the market's custom domain when there is one
        this.domain = if (PrePurchaseSDK.isDebug &&
            needsPrePurchaseCustomDomain(tmPrePurchase.getEnvironment())
        ) {
            // A market without a custom domain falls back to the regular discovery host, the same
            // as non-debug builds.
            market?.getCustomDomain(tmPrePurchase.getEnvironment())
                ?: viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.getHostType())
        } else {
            viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.getHostType())
        }

        getBinding().discoveryLayout.discoveryWebView.setCustomDomain(this.domain, TMDiscoveryState.BrowsingDiscovery)
    }

    private fun loadDiscoveryHome(market: TMMarketDomain?) {
        // The domain must be set before loading, so the WebView resolves the page against the
        // right host.
        setDomain(market)
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK loadDiscoveryHome() invoked ")
        isPageLoading = true
        getBinding().discoveryLayout.discoveryWebView.loadICCPPage("", TMDiscoveryState.BrowsingDiscovery)
    }

    private fun loadDiscoveryArtist(abstractEntity: DiscoveryAbstractEntity, brandColor: Int) {

        setBrandColor(brandColor)
        // The ID comes from hostID first, then discoveryID, then the fragment's attractionID.
        val discoveryID = abstractEntity.hostID ?: abstractEntity.discoveryID ?: attractionID

        var attractionPath = viewModel.getCurrentURL()?.toUri()?.path


        if (attractionPath == null) {
            attractionPath = "/artist/$discoveryID"
        }
        val reactTabURL = getBinding().discoveryLayout.discoveryWebView.url
        // The page is reloaded only when the current WebView URL does not already contain the
        // attraction ID; otherwise the already shown page is treated as finished.
        val screenName = reactTabURL?.contains(attractionID.orEmpty()) == true
        if (!screenName) {
            attractionPath = retainSpecialParams(attractionPath)
            getBinding().discoveryLayout.discoveryWebView.loadICCPPage(
                attractionPath,
                TMDiscoveryState.BrowsingArtistDetailsPage
            )
        } else {
            pageFinished(getBinding().discoveryLayout.discoveryWebView.url.orEmpty())
        }
    }

    private fun loadDiscoveryVenue(abstractEntity: DiscoveryAbstractEntity, brandColor: Int) {
        setBrandColor(brandColor)
        // The ID comes from this entity's hostID, then the website configuration entity's hostID,
        // then this entity's discoveryID.
        val discoveryID = abstractEntity.hostID
            ?: tmPrePurchaseWebsiteConfiguration.getAbstractEntity()?.hostID
            ?: abstractEntity.discoveryID.orEmpty()

        // Path priority: the current URL's path, then the share URL's path, then "/venue/{id}".
        var venuePath: String = viewModel.getCurrentURL()?.toUri()?.path ?: abstractEntity
            .shareURL
            ?.toUri()
            ?.path ?: "/venue/$discoveryID"
        val reactTabURL = getBinding().discoveryLayout.discoveryWebView.url
        // An exact path match against the shown URL skips the reload and reports the current page
        // as finished.
        val screenName = reactTabURL?.contains(venuePath) == true
        if (!screenName) {
            venuePath = retainSpecialParams(venuePath)
            getBinding().discoveryLayout.discoveryWebView.loadICCPPage(
                venuePath,
                TMDiscoveryState.BrowsingVenueDetailsPage
            )
        } else {
            pageFinished(getBinding().discoveryLayout.discoveryWebView.url.orEmpty())
        }
    }

}
