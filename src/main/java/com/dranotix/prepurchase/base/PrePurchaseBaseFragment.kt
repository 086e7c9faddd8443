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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.foundation.entity.TMAuthenticationParams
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
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import com.dranotix.prepurchase.viewmodel.PrePurchaseViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {

    companion object {
        private const val KEY_ARTIST_ID = "artist_id"
        const val KEY_SEARCH = "search"
        private const val KEY_VENUE_ID = "VENUE_ID"

        val TAG: String = PrePurchaseBaseFragment::class.java.simpleName

        fun newInstance(): Fragment = PrePurchaseBaseFragment()
    }

    internal var tmDiscoveryAPI: TMDiscoveryAPI? = null
    internal var tmAuthentication: TMAuthentication? = null
    private var _binding: FragmentDiscoveryWebViewBinding? = null
    /**
     * Valid only between onCreateView and the view's destruction. Any other access throws a
     * NullPointerException.
     */
    internal val binding get() = _binding!!
    private var domain: String? = null
    internal var venueID: String? = null
    internal var attractionID: String? = null
    private var venueSystemId: String? = null
    private var mActionBarBackgroundDrawable: Drawable? = null
    private var mBrandHomeAsUpIndicator: Drawable? = null
    private var appID: String? = null
    private var appInstallerID: String? = null
    private var firstLaunch = true
    private var heroTarget: BitmapImageViewTarget? = null
    internal var venueCode: String? = null
    internal var venueKeyPath: String? = null
    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
    internal var clearHistory = false
    private var categoryID = ""
    private var tmAuthenticationParams: TMAuthenticationParams? = null
    internal var tmAuthenticationBuilder: TMAuthentication.Builder? = null
    private var isSearch = false
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var tmPrePurchase: TMPrePurchase? = null
    internal var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration? = null
    private var tmPrePurchaseCountryConfiguration: TMPrePurchaseCountryConfiguration? = null
    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null
    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null
    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null
    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null
    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null
    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null

    private var cameFrom = ""
    private var shareMenu: MenuItem? = null
    private var favoriteMenu: MenuItem? = null
    /**
     * Default brand colour, used until a brand colour is applied.
     */
    private var brandColor = Color.parseColor("#121212")

    /**
     * The qualifier must match the name this view model is bound under in the Koin module.
     */
    internal val viewModel: PrePurchaseViewModel by viewModel(qualifier = named("PrepurchaseVM"))
    private var isHome = true
    private var brandName = ""
    private var isBottomNavEnabled = false
    private val glide by inject<RequestManager>()
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    internal var isFirstLocationJSCallBack = true
    private var reloadPage: Boolean = false
    private var homeActionDrawable: Int? = null
    private var isPageLoading = false
    private var statusBarInsets: Insets? = null
    private var dropDown: TMPrePurchaseDropDown? = null
    private var expandAppBar: Boolean = false

    //region OnAttach, OnCreate, OnCreateView, OnViewCreated,
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.i("XXX-PrePurchaseBaseFragment SDK onAttach() invoked")
        setOnBackPressedDispatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContext(requireContext())
        getExtras()
        activity?.invalidateOptionsMenu()
        // If there is no context, this falls back to brandName, which may still be its empty
        // default here.
        appInstallerID = context?.packageName ?: brandName
        appID = "com.dranotix.prepurchase"
        PrePurchaseSDK.registerLocationListener(this)
        // Each new fragment starts counting page loads from zero.
        PrePurchaseSDK.setPageLoadCount(0)
        Timber.i("XXX-PrePurchaseBaseFragment SDK onCreate() invoked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDiscoveryWebViewBinding.inflate(inflater, container, false)
        shouldFitSystemUI(false)
        setSupportedUrls()
        return binding.root
    }

    private fun updateBrowsingMarket(
        domain: TMMarketDomain,
    ) = viewModel.updateBrowsingMarket(domain)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setProgressColor()
        // The progress bar is shown before setupWebView, so the first page load already has it
        // visible.
        updateProgressBarVisibility(true)
        setupWebView()
        setupBaseToolbar()
        setToolbarNavigation()
        setupCountrySelector()
        setUpMenu()
        setObservers()
        setupMarketObserver()
        setCollapsableListener()
        setIgniteLayoutVisibility()
    }

    private fun setBottomSheetListener() {
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Only a collapse removes the tutorial overlay. Other sheet states leave it in
                    // place.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        removeTutorialOverlay()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                bottomSheet.animate().setDuration(300)
            }
        }
    }

    private fun setHeroGlideTarget(entity: DiscoveryAbstractEntity) {
        heroTarget = object :
            BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                super.onResourceReady(resource, transition)
                binding.collapsingHero.ivIgniteHeroImage.apply {
                    // A missing entity name still produces a description, with an empty name
                    // substituted.
                    contentDescription =
                        getString(R.string.image_description, entity.name ?: "")
                    setImageBitmap(resource)
                }
            }
        }
    }

    internal fun setMemberInfo() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again with a new view. The fragment instance itself is not enough to keep it running.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                memberInfoCollector(this@PrePurchaseBaseFragment)
            }
        }
    }

    private fun setupViewModel() {
        // Collection starts first in onViewCreated, so view-model state is being observed before
        // the web view and toolbar are set up.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                setupViewModelCollector(this@PrePurchaseBaseFragment)
            }
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment reaches
     * STARTED, when registerForActivityResult may no longer be called. Result codes other than OK
     * and CANCELED are ignored.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // A result without the extra still counts as a login success, passed on with a
                    // default AccessTokenData.
                    val tmai = result.data?.getParcelableExtra<AccessTokenData>("ACCESS_TOKEN_DATA")
                        ?: AccessTokenData()
                    viewModel.onLoginSuccess(tmai)
                    Timber.i("Login success")
                }

                Activity.RESULT_CANCELED -> {
                    Timber.i("Login Failed/Canceled")
                    // The web view is told the user is still logged out, so the page does not wait
                    // on a login that will not arrive.
                    binding.discoveryLayout.discoveryWebView.updateLoginStatus(
                        false
                    )
                }
            }
        }

    override fun onStart() {
        super.onStart()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onStart(): LocationListener: ${PrePurchaseSDK.locationlistener}")
        // Registers this fragment again only when no listener is set, so a listener registered
        // elsewhere is not replaced. This covers the case where the listener was cleared while the
        // fragment was stopped.
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
    }
}
