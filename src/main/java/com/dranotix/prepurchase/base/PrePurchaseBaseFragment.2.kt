package com.dranotix.prepurchase.base

import android.view.View
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.dranotix.foundation.FavoritesStateUtil
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMDiscoveryWebView
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.data.ArraySupportedUrl
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import timber.log.Timber
import java.io.InputStream

/**
 * Fragment hosting the discovery web view. It also receives location updates and supplies the
 * toolbar menu.
 */
class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private var _binding: FragmentDiscoveryWebViewBinding? = null
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var heroTarget: BitmapImageViewTarget? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var domain: String? = null
    private var dropDown: TMPrePurchaseDropDown? = null
    private var homeActionDrawable: Int? = null
    internal var isFirstLocationJSCallBack = false

    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null

    /**
     * ID of the attraction to show, if any.
     */
    internal var attractionID: String? = null

    /**
     * Venue ID of the venue we want to show, if any.
     */
    internal var venueID: String? = null

    override fun onResume() {
        super.onResume()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onResume() invoked marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
        // A listener is registered only when none is set, so an existing one is never replaced
        // here.
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
        // Content draws behind the system bars while this fragment is shown; onDestroyView
        // restores fitting.
        shouldFitSystemUI(false)
        // The favorites flag is a one-shot signal. Only a true value refreshes the menu, and the
        // flag is cleared either way so it is handled once.
        if (isFavoritesVisible() && FavoritesStateUtil.updatedFavoritesForDiscoveryEvent != null) {
            FavoritesStateUtil.updatedFavoritesForDiscoveryEvent.toString()
            val updatedFavorite = FavoritesStateUtil.updatedFavoritesForDiscoveryEvent
            updatedFavorite?.let {
                if (updatedFavorite) {
                    updateFavoriteMenu(true)
                }
            }
            FavoritesStateUtil.updatedFavoritesForDiscoveryEvent = null
        }
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed on pause and the field cleared, so a later pause never dismisses
        // it twice.
        errorDialog?.let {
            it.dismiss()
            errorDialog = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onDestroyView() invoked")
        shouldFitSystemUI(true)
        // Observers are removed first so none of them can reach binding after
        // cleanUpLayoutListeners clears it.
        removeObservers()
        cleanUpLayoutListeners()
        PrePurchaseSDK.destroyPrePurchase()
    }

    /**
     * Every step reads binding, so _binding must stay set until the last of them.
     */
    private fun cleanUpLayoutListeners() {
        val glide = glide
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

        // The clients and the script interface are detached before destroy(), since a destroyed
        // web view must not be called again.
        val webView: TMDiscoveryWebView = binding.discoveryLayout.discoveryWebView
        webView.webChromeClient = null
        webView.destroyClient()
        webView.removeJavascriptInterface(viewModel.javascriptInterfaceName)
        webView.removeAllViews()
        webView.destroy()
        binding.discoveryLayout.root.removeView(binding.discoveryLayout.discoveryWebView)

        binding.discoveryLayout.root.removeAllViews()
        binding.mainContent.removeAllViews()

        _binding = null
        countrySwitchBottomSheetBehavior = null
    }

    private fun removeObservers() {
        viewModel.apply {
            discoveryStateLiveData.removeObservers(viewLifecycleOwner)
            cookiesSetLiveData.removeObservers(viewLifecycleOwner)
            token.removeObservers(viewLifecycleOwner)
            shareLiveData.removeObservers(viewLifecycleOwner)
            favoriteLiveData.removeObservers(viewLifecycleOwner)
            visibilityLiveData.removeObservers(viewLifecycleOwner)
            openLoginLiveData.removeObservers(viewLifecycleOwner)
            loadEventDetailLiveData.removeObservers(viewLifecycleOwner)
            webErrorLiveData.removeObservers(viewLifecycleOwner)
            webAnalyticsLiveData.removeObservers(viewLifecycleOwner)
            menuVisibilityLiveData.removeObservers(viewLifecycleOwner)
            locationJSONString.removeObservers(viewLifecycleOwner)
            locationUpdateLiveData.removeObservers(viewLifecycleOwner)
            countryMarket.removeObservers(viewLifecycleOwner)
            searchLiveData.removeObservers(viewLifecycleOwner)
            errorLiveData.removeObservers(viewLifecycleOwner)
            abstractEntityLiveData.removeObservers(viewLifecycleOwner)
            categoryPageLiveData.removeObservers(viewLifecycleOwner)
            tmPromotedAdLiveData.removeObservers(viewLifecycleOwner)
            browsingMarket.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * use closes the stream even if reading throws. Malformed JSON in the raw resource makes Gson
     * throw here.
     */
    private fun setSupportedUrls() {
        val inputStream: InputStream = resources.openRawResource(R.raw.supported_urls)
        val jsonString: String = inputStream.bufferedReader().use { it.readText() }
        val gson = Gson()
        val arraySupportedUrl: ArraySupportedUrl =
            gson.fromJson(jsonString, ArraySupportedUrl::class.java)
        viewModel.didSetSupportedUrls(arraySupportedUrl)
    }

    // Sets up the observer for market changes
    private fun setupMarketObserver() {
        viewModel.browsingMarket.observe(viewLifecycleOwner) { domain ->
            binding.apply {
                countryPickerLayout.ivCountrySelector.background = CountrySelectorUtils.getCountryFlag(
                    PrePurchaseSDK.currentMarketDomain,
                    requireContext()
                )
                // The selector shows only inside the host app with the selector enabled. A missing
                // configuration counts as disabled.
                countryPickerLayout.ivCountrySelector.isVisible =
                    PrePurchaseSDK.checkIfTmApp(requireContext()) && (tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled
                        ?: false)
            }
            // This is set again on every market emission, not only the first.
            isFirstLocationJSCallBack = true
            // A null domain leaves the SDK's current market unchanged, yet setDomain still
            // receives null.
            domain?.let {
                PrePurchaseSDK.currentMarketDomain = domain
            }
            this@PrePurchaseBaseFragment.setDomain(domain)
            // The discovery home loads only when neither an attraction nor a venue was requested.
            // Otherwise a market change loads nothing here.
            if (attractionID.isNullOrEmpty() && venueID.isNullOrEmpty()) {
                binding.appbar.setExpanded(false)
                setupToolbarHome(homeActionDrawable)
                Timber.i(
                    "XXX-PrePurchaseBaseFragment SDK setupMarketObserver() invoked from onViewCreated"
                )
                loadDiscoveryHome(domain)
            }
        }
    }

    private fun shouldFitSystemUI(shouldFit: Boolean) {
        Timber.i("XXX-PrePurchaseBaseFragment SDK Should Window fit Decor: $shouldFit")
        // This does nothing when the fragment has no activity, for example after it is detached.
        this.activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, shouldFit) }
    }

}
