package com.dranotix.prepurchase.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.Either
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.cookie.datasource.SaveAuthCookieParams
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.mfx.isMFXMarket
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.foundation.getAccessToken
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDrawerHandlerListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.listener.TMPrePurchaseFavoritesListener
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.util.toMemberInfo
import com.dranotix.prepurchase.viewmodel.DeepLinkViewModel
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private var _binding: FragmentDiscoveryWebViewBinding? = null
    private var firstLaunch: Boolean = true
    private var expandAppBar: Boolean = false
    private var categoryID: String = ""
    private var categoryId: String? = null
    private var classificationId: String? = null
    private var clearHistory: Boolean = false
    private var attractionID: String? = null
    private var venueID: String? = null
    private var venueCode: String? = null
    private var venueKeyPath: String? = null
    private var deepLinkPath: String? = null
    private var domain: String? = null
    private var cameFrom: String = ""
    private var tmAuthentication: TMAuthentication? = null
    private var tmPrePurchase: TMPrePurchase? = null
    private var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    private var tmAuthenticationParams: TMAuthenticationParams? = null
    private var tmDiscoveryAPI: TMDiscoveryAPI? = null
    private var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration? = null
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var dropDown: TMPrePurchaseDropDown? = null
    private var favoriteMenu: MenuItem? = null
    private var shareMenu: MenuItem? = null
    private var heroTarget: BitmapImageViewTarget? = null
    private var homeActionDrawable: Int? = null
    private var isPageLoading: Boolean = false
    private var isSearch: Boolean = false
    private var reloadPage: Boolean = false
    private var mActionBarBackgroundDrawable: Drawable? = null
    private var mBrandHomeAsUpIndicator: Drawable? = null
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var statusBarInsets: Insets? = null
    private var appID: String? = null
    private var appInstallerID: String? = null
    private var brandColor: Int = Color.parseColor("#121212")
    private val viewModel: DeepLinkViewModel by viewModel(named("DeeplinkViewModel"))
    private var isHome: Boolean = true
    private var brandName: String = ""

    /**
     * Valid only after onCreateView assigns _binding; reading it earlier throws a
     * NullPointerException, and the login cancel branch and setMemberInfo both read it.
     */
    private val binding get() = _binding!!
    private val glide: RequestManager by inject()
    private var isFirstLocationJSCallBack: Boolean = true

    // Handles the result of the login screen: success hands the token to the view model,
    // cancel marks the web view as logged out.
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Result codes other than OK and CANCELED are ignored.
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    val accessTokenData =
                        it.data?.getParcelableExtra<AccessTokenData>("ACCESS_TOKEN_DATA") ?: AccessTokenData()
                    viewModel.onLoginSuccess(accessTokenData)
                    Timber.i("Login success")
                }
                Activity.RESULT_CANCELED -> {
                    Timber.i("Login Failed/Canceled")
                    binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
                }
            }
        }

    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null
    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onAttach() invoked")
        setOnBackPressedDispatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In onCreate the fragment is attached, so requireContext does not throw here.
        val context: Context = this.requireContext()
        setContext(context)
        getExtras()
        activity?.invalidateOptionsMenu()

        // requireContext above already threw if there was no context, so the brandName fallback is
        // not reached.
        appInstallerID = this.context?.packageName ?: brandName
        appID = "com.dranotix.prepurchase"

        // Registers this fragment with the shared PrePurchaseSDK object so it receives location
        // updates.
        PrePurchaseSDK.registerLocationListener(this)
        // The page-load count lives on the shared PrePurchaseSDK object, so each new fragment
        // starts it again from zero.
        PrePurchaseSDK.pageLoadCount = 0
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onCreate() invoked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentDiscoveryWebViewBinding.inflate(inflater, container, false)
        shouldFitSystemUI(false)
        setSupportedUrls()
        return binding.root
    }

    private fun updateBrowsingMarket(market: TMMarketDomain) {
        viewModel.updateBrowsingMarket(market)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setProgressColor()
        // The progress bar is turned on before the web view is set up.
        updateProgressBarVisibility(true)
        setupWebView()
        setupViewModel()
        setupBaseToolbar()
        setToolbarNavigation()
        setupCountrySelector()
        setUpMenu()
        setListeners()
        setObservers()
        setupMarketObserver()
        setCollapsableListener()
        setIgniteLayoutVisibility()
        setFont()
    }

    private fun setBottomSheetListener() {
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the collapsed state removes the tutorial overlay; expanding or dragging
                // leaves it shown.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    removeTutorialOverlay()
                }

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Runs on every slide callback and only sets a 300 ms duration on the view's
                // animator; it starts no animation itself.
                bottomSheet.animate().setDuration(300)
            }
        }
    }

    private fun setHeroGlideTarget(abstraactEntity: DiscoveryAbstractEntity) {
        // The target draws into the hero image view; a call to setHeroGlideTarget replaces any
        // earlier target held in heroTarget.
        heroTarget =
            object : BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    super.onResourceReady(resource, transition)
                    with(binding.collapsingHero.ivIgniteHeroImage) {
                        contentDescription =
                            getString(R.string.image_description, abstraactEntity.name ?: "")
                        setImageBitmap(resource)
                    }
                }
            }
    }

    private fun setMemberInfo() {
        // Tied to the fragment's lifecycle, so the work is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            // The token depends on whether the current market is an MFX market, and an empty token
            // is turned into null so both cases take the logged-out branch.
            val accessToken = tmAuthentication?.getAccessToken(
                isMFXMarket(PrePurchaseSDK.currentMarketDomain)
            )?.takeIf { it.isNotEmpty() }
            if (accessToken.isNullOrEmpty()) {
                binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
            } else {
                // This is null only when tmAuthentication is null by the time this line runs.
                when (val result = tmAuthentication?.fetchUserDetails()) {
                    is Either.Data -> (result.data as TMMemberInfo).toMemberInfo(accessToken).let {
                        // A missing access token or hmac ID is sent as an empty string rather than
                        // skipping the cookie save.
                        val authParams = SaveAuthCookieParams(
                            PrePurchaseSDK.currentMarketDomain,
                            it.accessToken.orEmpty(),
                            it.hmacId.orEmpty(),
                            PrePurchaseSDK.languageParam
                        )
                        viewModel.saveOAuthCookies(authParams)
                    }
                    // Failures to fetch the member details are ignored.
                    is Either.Error -> Unit
                    // Nothing is done here, so the web view's login status is not changed.
                    null -> Unit
                }
            }
        }
    }

    companion object {

        private const val KEY_ARTIST_ID = "artist_id"
        private const val KEY_VENUE_ID = "VENUE_ID"

        /**
         * Returns a fragment with no arguments bundle.
         */
        fun newInstance(): Fragment =
            PrePurchaseDeepLinkFragment()


    }


}
