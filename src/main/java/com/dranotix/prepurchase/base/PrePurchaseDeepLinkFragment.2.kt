package com.dranotix.prepurchase.base

import android.graphics.Typeface
import android.view.View
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.foundation.FavoritesStateUtil
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.data.ArraySupportedUrl
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Objects

class PrePurchaseDeepLinkFragment : BaseFragment(), MenuProvider, LocationUpdate {

    private var _binding: FragmentDiscoveryWebViewBinding? = null

    private var domain: String? = null
    private var isHome: Boolean = false
    internal var isFirstLocationJSCallBack: Boolean = false
    private var heroTarget: BitmapImageViewTarget? = null
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null
    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var dropDown: TMPrePurchaseDropDown? = null

    private var isSearch = false
    private var tmAuthentication: TMAuthentication? = null
    private lateinit var tmDiscoveryAPI: TMDiscoveryAPI

    // Builds the authentication client (if configured) before handing everything to the view model.
    private fun setupViewModel() {
        // The authentication client is built before onLoad so the view model receives it; member
        // info and discovery details are requested only after onLoad has run.
        lifecycleScope.launch {
            // getOrNull turns a failed build into null, and a missing builder also gives null, so
            // onLoad must accept a null authentication client.
            tmAuthentication = tmAuthenticationBuilder?.build(
                requireActivity()
            )?.getOrNull()
            viewModel.onLoad(
                tmPrePurchaseWebsiteConfiguration,
                tmPrePurchaseNavigationListener,
                tmPrePurchaseWebAnalyticsListener,
                tmPrePurchaseUserAnalyticsListener,
                tmPrePurchaseFavoritesListener,
                tmPrePurchaseShareListener,
                tmDiscoveryAPI,
                tmPrePurchaseCountryPickerListener,
                tmAuthentication,
                binding.discoveryLayout.discoveryWebView
            )
            setMemberInfo()
            Timber.i("XXX-PrePurchaseDeepLinkFragment setupViewModel invoked")
            getDiscoveryDetails()
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onStart(): LocationListener: ${PrePurchaseSDK.locationlistener}")
        // A listener is registered only when none is set, so one already held by PrePurchaseSDK is
        // never replaced.
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onResume() invoked marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
        // Repeated from onStart so that a listener cleared while the fragment was stopped is
        // registered again on return.
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
        // Content is drawn edge to edge while this screen is shown; onDestroyView restores fitting
        // to system windows.
        shouldFitSystemUI(false)
        // Favorite changes made elsewhere are applied only inside the TM app and only on pages
        // that are neither home nor search.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch) {
            if (FavoritesStateUtil.updatedFavoritesForDiscoveryEvent != null) {
                Objects.toString(FavoritesStateUtil.updatedFavoritesForDiscoveryEvent)
                // Only a true value changes the menu; a false value is simply cleared.
                FavoritesStateUtil.updatedFavoritesForDiscoveryEvent?.let { isFavorite ->
                    if (isFavorite) updateFavoriteMenu(true)
                }
                // Clearing the shared flag makes each update apply once, not on every resume.
                FavoritesStateUtil.updatedFavoritesForDiscoveryEvent = null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed and dropped on pause so it does not outlive the visible screen.
        if (errorDialog != null) {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onDestroyView() invoked")
        shouldFitSystemUI(true)
        // Observers are removed while viewLifecycleOwner is still available, and before the
        // binding they update is released.
        removeObservers()
        cleanUpLayoutListeners()
        // SDK state is torn down only after this view's listeners and web view are released.
        PrePurchaseSDK.destroyPrePurchase()
    }

    private fun cleanUpLayoutListeners() {
        glide.clear(heroTarget)
        glide.clear(binding.collapsingHero.ivIgniteHeroImageBlur)
        binding.appbar.removeOnOffsetChangedListener(offsetChangedListener)
        binding.appbar.removeAllViews()
        bottomSheetCallback = null
        dropDown?.onDestroy()
        dropDown = null
        offsetChangedListener = null
        countryDropDownListener = null
        heroTarget = null
        binding.countryPickerLayout.ivCountrySelector.setOnClickListener(null)
        // The chrome client and JavaScript bridge are detached before destroy, so the page cannot
        // call back into the fragment while it is torn down.
        binding.discoveryLayout.discoveryWebView.apply {
            webChromeClient = null
            destroyClient()
            removeJavascriptInterface(viewModel.javascriptInterfaceName)
            removeAllViews()
            destroy()
        }
        binding.discoveryLayout.root.removeView(binding.discoveryLayout.discoveryWebView)
        binding.discoveryLayout.root.removeAllViews()
        binding.mainContent.removeAllViews()
        // The binding is released last because every step above reads views through it.
        _binding = null
        countrySwitchBottomSheetBehavior = null
    }

    private fun removeObservers() {
        viewModel.discoveryStateLiveData.removeObservers(viewLifecycleOwner)
        viewModel.cookiesSetLiveData.removeObservers(viewLifecycleOwner)
        viewModel.token.removeObservers(viewLifecycleOwner)
        viewModel.shareLiveData.removeObservers(viewLifecycleOwner)
        viewModel.favoriteLiveData.removeObservers(viewLifecycleOwner)
        viewModel.visibilityLiveData.removeObservers(viewLifecycleOwner)
        viewModel.openLoginLiveData.removeObservers(viewLifecycleOwner)
        viewModel.loadEventDetailLiveData.removeObservers(viewLifecycleOwner)
        viewModel.webErrorLiveData.removeObservers(viewLifecycleOwner)
        viewModel.webAnalyticsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.menuVisibilityLiveData.removeObservers(viewLifecycleOwner)
        viewModel.locationJSONString.removeObservers(viewLifecycleOwner)
        viewModel.locationUpdateLiveData.removeObservers(viewLifecycleOwner)
        viewModel.countryMarket.removeObservers(viewLifecycleOwner)
        viewModel.searchLiveData.removeObservers(viewLifecycleOwner)
        viewModel.shareLiveData.removeObservers(viewLifecycleOwner)
        viewModel.errorLiveData.removeObservers(viewLifecycleOwner)
        viewModel.abstractEntityLiveData.removeObservers(viewLifecycleOwner)
        viewModel.categoryPageLiveData.removeObservers(viewLifecycleOwner)
        viewModel.tmPromotedAdLiveData.removeObservers(viewLifecycleOwner)
        viewModel.browsingMarket.removeObservers(viewLifecycleOwner)
    }

    private fun setSupportedUrls() {
        val inputStream = resources.openRawResource(R.raw.supported_urls)
        val supportedUrls = inputStream.bufferedReader().use { it.readText() }
        val gson = Gson()
        // The supported-URL list comes from a bundled raw JSON file and is read again each time
        // this runs.
        GsonInstrumentation.fromJson(gson, supportedUrls, ArraySupportedUrl::class.java)
            .also { viewModel.didSetSupportedUrls(it!!) }
    }

    private fun setupMarketObserver() {
        viewModel.browsingMarket.observe(
            viewLifecycleOwner
        ) { marketDomain ->
            binding.countryPickerLayout.ivCountrySelector.background =
                CountrySelectorUtils.getCountryFlag(
                    PrePurchaseSDK.currentMarketDomain,
                    requireContext()
                )
            // The selector is shown only in the TM app and only when a country configuration
            // exists and enables it; a null configuration hides it.
            binding.countryPickerLayout.ivCountrySelector.isVisible =
                if (PrePurchaseSDK.checkIfTmApp(requireContext())) {
                    tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled() ?: false
                } else {
                    false
                }
            // Each market change marks the next location callback from the page as the first one.
            isFirstLocationJSCallBack = true
            // A null market domain leaves the SDK's current domain unchanged but is still passed
            // to setDomain.
            marketDomain?.let { PrePurchaseSDK.setCurrentMarketDomain(it) }
            setDomain(marketDomain)
        }
    }

    private fun setFont() {
        // Bundled fonts are applied only outside the TM app, which keeps its default typefaces.
        if (!PrePurchaseSDK.checkIfTmApp(requireContext())) {
            val font =
                Typeface.createFromAsset(resources.assets, "fonts/OpenSans-SemiBold.ttf")
            val titleFont =
                Typeface.createFromAsset(resources.assets, "fonts/OpenSans-Regular.ttf")

            binding.globalDetailLayout.toolbarTitle.typeface = titleFont
            binding.collapsingHero.tvHeroTitle.typeface = font

        }
    }

    private fun shouldFitSystemUI(fit: Boolean) {
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK Should Window fit Decor: $fit")
        activity?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, fit)
        }
    }

}
