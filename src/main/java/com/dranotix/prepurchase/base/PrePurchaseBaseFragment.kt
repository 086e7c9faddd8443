/*
 * Hosts a branded discovery site inside a WebView and keeps the native toolbar, collapsing hero,
 * menu and country picker in step with the page being shown. onCreate reads the launch arguments
 * to pick the market, brand and starting artist or venue. onViewCreated sets up the web view and
 * subscribes to the view model's LiveData. The main control path runs from the web view into the
 * view model, which emits a (TMDiscoveryState, url) pair that the setObservers handler routes to
 * page loads, toolbar modes and hero images. Fields such as venueID, attractionID, clearHistory,
 * expandAppBar and isPageLoading are set when a load is requested and read once in pageFinished,
 * and process-wide market and location state sits in PrePurchaseSDK. onDestroyView destroys the
 * web view and nulls the binding, so no binding access may follow it.
 */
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
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.dranotix.foundation.FavoritesStateUtil
import com.dranotix.prepurchase.TMDiscoveryWebView
import com.dranotix.prepurchase.data.ArraySupportedUrl
import com.dranotix.prepurchase.util.CountrySelectorUtils
import java.io.InputStream
import android.os.Build
import android.os.Parcelable
import androidx.core.content.res.ResourcesCompat
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.exception.TmInvalidConfigurationException
import org.koin.core.parameter.parametersOf
import android.net.Uri
import androidx.core.net.toUri
import com.dranotix.cookie.datasource.SaveAuthCookieParams
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.isMajorUrl
import com.dranotix.discoveryapi.utils.isMinorUrl
import com.dranotix.discoveryapi.utils.isReview
import com.dranotix.discoveryapi.utils.isSearch
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.prepurchase.WebViewFragment
import com.dranotix.prepurchase.action.TMAnalyticsState
import com.dranotix.prepurchase.data.DiscoveryWebPageLoads
import com.dranotix.prepurchase.internal.LocationMarketModel
import com.dranotix.prepurchase.internal.extensions.clearAllQueryParameters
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
import java.net.URL
import java.util.Locale
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.utils.extractSecondToLastPath
import com.dranotix.discoveryapi.utils.getIDFromURL
import com.dranotix.discoveryapi.utils.getPathValue
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.util.isCGP
import com.dranotix.prepurchase.util.setScrollBehavior
import jp.wasabeef.glide.transformations.BlurTransformation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import com.dranotix.prepurchase.internal.extensions.showErrorDialog
import com.dranotix.prepurchase.util.updateMaxWidth
import com.dranotix.prepurchase.util.updateVisibility
import android.graphics.drawable.ColorDrawable
import com.dranotix.discoveryapi.utils.isReactTab
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.prepurchase.BuildConfig
import com.dranotix.prepurchase.util.getCustomDomain
import android.view.Menu
import android.view.MenuInflater
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.datastore.preferences.core.Preferences
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.TMUrlBuilder

// Reads a Parcelable with the typed API on Android 13+ and the legacy one below it.
@Suppress("DEPRECATION")
private inline fun <reified T : Parcelable> Bundle.parcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        // On API 33 and above the typed overload checks the class itself and returns null when the
        // stored value is of another type.
        getParcelable(key, T::class.java)
    } else {
        // Below API 33 the untyped getter is followed by a safe cast (as?), so a value of the
        // wrong type becomes null instead of throwing ClassCastException.
        getParcelable<Parcelable>(key) as? T
    }

/**
 * Besides the fragment role it receives location fixes through LocationUpdate.onLocationReceived
 * and supplies the activity's toolbar menu through MenuProvider, with a provider whose
 * registration is tied to the view lifecycle.
 */
@Suppress("TooManyFunctions")
class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {
    companion object {
        private const val KEY_ARTIST_ID = "artist_id"

        const val KEY_SEARCH = "search"

        private const val KEY_VENUE_ID = "VENUE_ID"

        val TAG: String = PrePurchaseBaseFragment::class.java.simpleName

        /**
         * The fragment is returned without arguments. onCreate calls requireArguments, so the
         * caller must attach a bundle holding TMPrePurchase and TMPrePurchaseWebsiteConfiguration
         * under their class names. Without it onCreate throws IllegalStateException or
         * TmInvalidConfigurationException.
         */
        fun newInstance(): Fragment = PrePurchaseBaseFragment()
    }

    internal var tmDiscoveryAPI: TMDiscoveryAPI? = null

    internal var tmAuthentication: TMAuthentication? = null

    private var _binding: FragmentDiscoveryWebViewBinding? = null

    /**
     * Non-null view of _binding. It throws NullPointerException before onCreateView runs and after
     * cleanUpLayoutListeners clears _binding. setWebViewTopMargin reads _binding directly and so
     * tolerates that window.
     */
    internal val binding get() = _binding!!

    /**
     * Discovery host for the current market. getExtras sets it first and setDomain replaces it.
     * Intercepted URLs are cut down to site-relative paths with substringAfter("$domain/").
     */
    private lateinit var domain: String

    /**
     * venueID and attractionID hold the entity being shown. loadDiscovery and checkIfArtistOrVenue
     * build the view-model cache key from them, and a non-null venueID wins, giving
     * "<venueKeyPath>/venue/<venueID>"; otherwise the key is "/artist/<attractionID>".
     */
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

    /**
     * The entity URL with everything up to and including "<domain>/" removed. If the domain does
     * not occur in the URL, substringAfter returns the whole URL.
     */
    internal var venueKeyPath: String? = null

    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * One-shot request to wipe the WebView back stack. It is set when a new root page is loaded
     * and consumed by shouldClearHistory in pageFinished, so pressing back from the new root does
     * not return to the previous market or page.
     */
    internal var clearHistory = false

    private var categoryID = ""

    private var tmAuthenticationParams: TMAuthenticationParams? = null

    internal var tmAuthenticationBuilder: TMAuthentication.Builder? = null

    private var isSearch = false

    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    private lateinit var tmPrePurchase: TMPrePurchase

    internal lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration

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
     * The literal is only a start value: getExtras replaces it with the configured brand colour or
     * the status-bar colour resource. It tints the status bar, the toolbar background and the
     * progress bar, and it is passed to the external WebViewFragment.
     */
    private var brandColor = Color.parseColor("#121212")

    /**
     * Resolved through Koin with the "PrepurchaseVM" qualifier. Every JavaScript callback, network
     * load and cache lookup in this fragment goes through this instance.
     */
    internal val viewModel: PrePurchaseViewModel by viewModel(qualifier = named("PrepurchaseVM"))

    /**
     * True on the discovery home page. setupToolbarHome sets it and setToolbarNotHome clears it.
     * It controls the logo, the favorites menu, the country selector setup, the dialog and pointer
     * collectors, and whether the error dialog navigates back.
     */
    private var isHome = true

    private var brandName = ""

    private var isBottomNavEnabled = false

    private val glide by inject<RequestManager>()

    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * When true, the next locationUpdateLiveData event is swallowed instead of being forwarded to
     * onDidUpdateLocation. Every market switch sets it again, so the first location callback from
     * a freshly loaded home page is always ignored.
     */
    internal var isFirstLocationJSCallBack = true

    /**
     * Set when an identity URL is intercepted. The next cookiesSetLiveData emission then reloads
     * the page with the signed-in page-load limit instead of only telling the page the login
     * status.
     */
    private var reloadPage: Boolean = false

    private var homeActionDrawable: Int? = null

    /**
     * True from loadDiscoveryHome or PageStarted until pageFinished runs. While it is true the
     * location observer does not push a payload into the page and leaves it in
     * PrePurchaseSDK.currentLocationPayload for pageFinished.
     */
    private var isPageLoading = false

    /**
     * Only its top value is read: it is added to the toolbar height for the Default web view
     * margin, and null counts as 0.
     */
    private var statusBarInsets: Insets? = null

    private var dropDown: TMPrePurchaseDropDown? = null

    /**
     * One-shot request to expand the hero app bar. Entity and category flows set it, and
     * shouldExpandHero consumes it at the end of pageFinished, so the bar opens only after the new
     * page has loaded.
     */
    private var expandAppBar: Boolean = false

    //region OnAttach, OnCreate, OnCreateView, OnViewCreated,
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.i("XXX-PrePurchaseBaseFragment SDK onAttach() invoked")
        // The callback is registered with this fragment as its lifecycle owner, so the dispatcher
        // drops it when the fragment is destroyed.
        setOnBackPressedDispatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContext(requireContext())
        // Must run before onCreateView and onViewCreated. setupWebView, setDomain and the toolbar
        // code read the lateinit tmPrePurchase and tmPrePurchaseWebsiteConfiguration that it
        // assigns.
        getExtras()
        activity?.invalidateOptionsMenu()
        // brandName is already filled in by getExtras here, so it is a real fallback when no
        // context is attached.
        appInstallerID = context?.packageName ?: brandName
        appID = "com.dranotix.prepurchase"
        PrePurchaseSDK.registerLocationListener(this)
        // Restarts the finished-page counter that pageFinished compares with pageLoadCountLimit
        // before it flushes a pending location payload.
        PrePurchaseSDK.pageLoadCount = 0
        Timber.i("XXX-PrePurchaseBaseFragment SDK onCreate() invoked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDiscoveryWebViewBinding.inflate(inflater, container, false)
        // Turns off decor fitting so the layout draws behind the system bars; onDestroyView turns
        // it back on.
        shouldFitSystemUI(false)
        // The supported-URL list goes to the view model before any observer can load a page.
        setSupportedUrls()
        return binding.root
    }

    private fun updateBrowsingMarket(
        domain: TMMarketDomain,
    ) = viewModel.updateBrowsingMarket(domain)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. setupWebView adds the JavaScript interface and the domain before any
        // observer can start a load. setObservers and setupMarketObserver come last because
        // browsingMarket already holds the market from getExtras and may trigger
        // loadDiscoveryHome.
        setupViewModel()
        setProgressColor()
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
        // A new callback is built on every showBottomSheet call. Its only effect is that
        // collapsing the sheet removes the dim overlay.
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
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

    /**
     * Replaces the previous hero target. setUpAbstractHero casts heroTarget to
     * BitmapImageViewTarget for its first Glide request, so this call must come first or the cast
     * fails on null.
     */
    private fun setHeroGlideTarget(entity: DiscoveryAbstractEntity) {
        heroTarget = object :
            BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                super.onResourceReady(resource, transition)
                binding.collapsingHero.ivIgniteHeroImage.apply {
                    // The accessibility text uses the entity name, or an empty name when it has
                    // none.
                    contentDescription =
                        getString(R.string.image_description, entity.name ?: "")
                    setImageBitmap(resource)
                }
            }
        }
    }

    internal fun setMemberInfo() {
        // Each call starts a new collection that runs while the view lifecycle is at least CREATED
        // and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                memberInfoCollector(this@PrePurchaseBaseFragment)
            }
        }
    }

    private fun setupViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                setupViewModelCollector(this@PrePurchaseBaseFragment)
            }
        }
    }

    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being constructed, as registerForActivityResult requires. OK passes the token from the
     * "ACCESS_TOKEN_DATA" extra, or an empty AccessTokenData when it is missing, to the view
     * model. CANCELED marks the page as logged out, and any other result code is ignored.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val accessTokenData = result.data?.getParcelableExtra<AccessTokenData>("ACCESS_TOKEN_DATA")
                        ?: AccessTokenData()
                    viewModel.onLoginSuccess(accessTokenData)
                    Timber.i("Login success")
                }

                Activity.RESULT_CANCELED -> {
                    Timber.i("Login Failed/Canceled")
                    binding.discoveryLayout.discoveryWebView.updateLoginStatus(
                        false
                    )
                }
            }
        }

    override fun onStart() {
        super.onStart()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onStart(): LocationListener: ${PrePurchaseSDK.locationlistener}")
        // Re-registers only when PrePurchaseSDK holds no listener, so a cleared registration comes
        // back whenever the fragment starts again.
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onResume() invoked marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
        shouldFitSystemUI(false)
        // A favorite change made on another screen is applied on return. The flag is read only
        // while favorites can be shown, only a true value fills the icon, and it is then reset to
        // null so it applies once.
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
        // The dialog is dismissed and dropped on pause; the next error builds a new one through
        // displayErrorDialog.
        errorDialog?.let {
            it.dismiss()
            errorDialog = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onDestroyView() invoked")
        // Restores decor fitting for the host activity, undoing shouldFitSystemUI(false) from
        // onCreateView and onResume.
        shouldFitSystemUI(true)
        // Observers are removed before cleanUpLayoutListeners clears the binding, because several
        // handlers use binding and would throw afterwards.
        removeObservers()
        cleanUpLayoutListeners()
        PrePurchaseSDK.destroyPrePurchase()
    }

    /**
     * Tears the view down in dependency order. Glide requests are cleared while their views still
     * exist, the app bar listener is removed before the app bar's children, and the web view loses
     * its chrome client, client and JavaScript interface before destroy() and before it is
     * detached. _binding is nulled last.
     */
    private fun cleanUpLayoutListeners() {
        val glide = glide
        // heroTarget can already be null if no hero was ever loaded; the cleanup still runs.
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

    private fun setSupportedUrls() {
        // The JSON raw resource is parsed by Gson into ArraySupportedUrl; use closes the reader
        // even if reading fails. Malformed JSON throws from Gson and aborts onCreateView.
        val inputStream: InputStream = resources.openRawResource(R.raw.supported_urls)
        val jsonString: String = inputStream.bufferedReader().use { it.readText() }
        val gson = Gson()
        val arraySupportedUrl: ArraySupportedUrl =
            gson.fromJson(jsonString, ArraySupportedUrl::class.java)
        viewModel.didSetSupportedUrls(arraySupportedUrl)
    }

    // Sets up the observer for market changes
    private fun setupMarketObserver() {
        // Each browsing-market emission redraws the flag, re-arms the first-location swallow,
        // stores the market globally and resets the host. The home page is loaded only when no
        // artist or venue id is set, so a fragment opened on an entity page keeps that page.
        viewModel.browsingMarket.observe(viewLifecycleOwner) { domain ->
            binding.apply {
                countryPickerLayout.ivCountrySelector.background = CountrySelectorUtils.getCountryFlag(
                    PrePurchaseSDK.currentMarketDomain,
                    requireContext()
                )
                // Shown only when checkIfTmApp is true and the country configuration enables the
                // selector; a missing configuration hides it.
                countryPickerLayout.ivCountrySelector.isVisible =
                    PrePurchaseSDK.checkIfTmApp(requireContext()) && (tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled
                        ?: false)
            }
            isFirstLocationJSCallBack = true
            // A null emission leaves PrePurchaseSDK.currentMarketDomain unchanged; setDomain then
            // falls back to the configured host type.
            domain?.let {
                PrePurchaseSDK.currentMarketDomain = domain
            }
            this@PrePurchaseBaseFragment.setDomain(domain)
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
        // Has no effect when the fragment has no activity or the activity has no window.
        this.activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, shouldFit) }
    }

    /** Reads the launch arguments and configures the fragment from them. */
    private fun getExtras() {
        isBottomNavEnabled = requireArguments().getBoolean("BOTTOM_NAV_ENABLED", false)
        // Both parcels are required, and a missing one stops creation with
        // TmInvalidConfigurationException. The remaining arguments are optional.
        tmPrePurchase = requireArguments().parcelableCompat(TMPrePurchase::class.java.name)
            ?: throw TmInvalidConfigurationException()
        tmPrePurchaseWebsiteConfiguration =
            (requireArguments().parcelableCompat(TMPrePurchaseWebsiteConfiguration::class.java.name)
                ?: throw TmInvalidConfigurationException())

        // Koin builds the discovery API from the API key and the configured host type; .value
        // resolves the lazy injection at once.
        tmDiscoveryAPI =
            getKoin().inject<TMDiscoveryAPI> {
                parametersOf(
                    this@PrePurchaseBaseFragment.tmPrePurchase.discoveryAPIKey,
                    tmPrePurchaseWebsiteConfiguration.hostType
                )
            }.value
        tmDiscoveryAPI?.setContext(this@PrePurchaseBaseFragment.requireContext())
        tmAuthenticationParams =
            requireArguments().parcelableCompat<TMAuthenticationParams>(TMAuthenticationParams::class.java.name)
        // Authentication is optional: the builder is created only when TMAuthenticationParams was
        // passed.
        tmAuthenticationParams?.let { tmAuthenticationParams ->
            tmAuthenticationBuilder = getKoin().get { parametersOf(tmAuthenticationParams) }
        }
        tmPrePurchaseCountryConfiguration =
            requireArguments().parcelableCompat<TMPrePurchaseCountryConfiguration>(
                TMPrePurchaseCountryConfiguration::class.java.name
            )

        CountrySelectorUtils.setCountrySelectorConfiguration(tmPrePurchaseCountryConfiguration)
        val tmEntity: DiscoveryAbstractEntity? = tmPrePurchaseWebsiteConfiguration.abstractEntity
        // brandColor must be set here, before onViewCreated, because setProgressColor and the
        // toolbar setup read it.
        setBrandColor(
            tmPrePurchase.brandColor
                ?: ResourcesCompat.getColor(resources, R.color.tm_rebrand_status_bar_color, null)
        )

        brandName = tmPrePurchaseWebsiteConfiguration.brandName
            ?: resources.getString(R.string.tm_app_name)
        homeActionDrawable = tmPrePurchase.brandToolBarActionIcon

        // Seeds the browsing market. The browsingMarket observer registered in onViewCreated later
        // uses it to decide whether to load the home page.
        updateBrowsingMarket(tmPrePurchaseWebsiteConfiguration.hostType)
        domain = viewModel.getDiscoveryHost(this.tmPrePurchaseWebsiteConfiguration.hostType)
        /**
         * At this point abstract entity should have value, if null there have been a RUNTIME check
         * If brand == TM, no need to enforce the check, check in place to avoid any development
         * issues not passing entity
         */
        if (null == tmEntity) {
            if (!PrePurchaseSDK.checkIfTmApp(requireContext())) {
                throw TmInvalidConfigurationException(
                    "Missing attraction or venue id. Please refer to the documentation."
                )
            }
            viewModel.currentPage = TMDiscoveryState.BrowsingDiscovery
        } else if (tmEntity is DiscoveryVenue) {
            viewModel.currentPage = TMDiscoveryState.BrowsingVenueDetailsPage
            this.venueID = tmEntity.discoveryID ?: tmEntity.venueSystemID ?: tmEntity.hostID
            this.venueCode = tmEntity.venueCodeString ?: ""
            this.venueKeyPath = tmEntity.shareURL?.substringAfter("${this.domain}/")
            this.venueSystemId = viewModel.getSystemIdFromShareUrl(tmEntity.shareURL)
        } else if (tmEntity is DiscoveryAttraction) {
            viewModel.currentPage = TMDiscoveryState.BrowsingArtistDetailsPage
            // For attractions hostID is preferred and discoveryID is the fallback, the reverse of
            // the venue order above.
            this.attractionID = tmEntity.hostID ?: tmEntity.discoveryID
        }
    }

    private fun setCollapsableListener() {
        offsetChangedListener =
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                Timber.i("XXX-PrePurchaseBaseFragment SDK OnOffsetChanged invoked")
                // verticalOffset is 0 when the bar is fully expanded and -totalScrollRange when it
                // is collapsed. With a range of 400 and an offset of -100 the title alpha is 0.25.
                // coerceIn keeps the alpha between 0 and 1.
                val percentage = verticalOffset.toFloat() / -binding.appbar.totalScrollRange
                binding.globalDetailLayout.toolbarTitle.alpha =
                    percentage.coerceIn(0f, 1f)
            }
        binding.appbar.addOnOffsetChangedListener(this.offsetChangedListener)
    }

    // Connects the view model's live data to the fragment's web view, toolbar, menu and dialogs.
    private fun setObservers() {

        viewModel.cookiesSetLiveData.observe(viewLifecycleOwner) {
            Timber.i("XXX-PrePurchaseFragment cookiesSetLiveData called")
            // After an identity URL the page is reloaded with the signed-in page-load limit, which
            // changes when pageFinished flushes the location payload. Otherwise the page is only
            // told the user is logged in.
            if (reloadPage) {
                reloadPage = false
                PrePurchaseSDK.pageLoadCountLimit = DiscoveryWebPageLoads.SIGNED_IN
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
                        PrePurchaseSDK.currentMarketDomain,
                        first ?: "",
                        second ?: "",
                        PrePurchaseSDK.languageParam
                    )
                )
            }
        }

        viewModel.favoriteLiveData.observe(viewLifecycleOwner) {
            // The state is stored so that a later menu rebuild (prepareFavoriteOptionsMenu →
            // updateMenuVisibility) shows the same icon.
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
                // When offline and no error dialog is showing, the network dialog is shown and the
                // state is dropped. If a dialog is already showing, the state is processed
                // normally.
                if (context != null && context?.isNetworkOffline() == true) {
                    if (errorDialog == null || errorDialog?.isShowing != true) {
                        displayNetworkConnectionDialog()
                        return@observe
                    }
                }

                Timber.i("Current State: $first URL: $second")
                // Recorded before dispatch. loadDiscoveryArtist, loadDiscoveryVenue and the share
                // handler later read it.
                viewModel.currentURL = second

                when (first) {
                    TMDiscoveryState.BrowsingDiscovery -> {
                        viewModel.currentPage = first
                        Timber.i("XXX-PrePurchaseFragment BrowsingDiscovery state")
                        binding.discoveryLayout.discoveryWebView.setCustomDomain(
                            domain,
                            TMDiscoveryState.BrowsingDiscovery
                        )

                        // Wiping history on home means back from home closes the screen through
                        // the navigation listener instead of returning to an older page.
                        binding.discoveryLayout.discoveryWebView.clearHistory()
                        setupToolbarHome(homeActionDrawable)
                    }

                    TMDiscoveryState.BrowsingArtistDetailsPage,
                    TMDiscoveryState.BrowsingVenueDetailsPage,
                    TMDiscoveryState.BrowsingCategoryPage -> {
                        viewModel.currentPage = first
                        // Detail and category pages use the transparent toolbar over the hero with
                        // the menu allowed.
                        setToolbarNotHome(true)
                        viewModel.isCGP = second.isCGPUrl()
                        viewModel.trackGenrePageLoaded(second)
                    }
                    TMDiscoveryState.BrowsingResults,
                    TMDiscoveryState.ReviewSuccessPage,
                    TMDiscoveryState.BrowsingSearch -> {
                        Timber.i("Discovery Browse State: $first, URL: $second")
                        viewModel.currentPage = first
                        isSearch = (first == TMDiscoveryState.BrowsingSearch)
                        expandAppBar = false
                        // On the review success page the title is the current entity's name when
                        // known; every other case, and a missing name, uses the title extracted
                        // from the URL.
                        val title = if (first == TMDiscoveryState.ReviewSuccessPage) {
                            viewModel.discoveryAbstractData?.name ?: second.extractTitle()
                        } else second.extractTitle()

                        // These pages have no hero, so the web view starts below the opaque
                        // toolbar and the status bar inset.
                        setWebViewTopMargin(WebViewMarginMode.Default)
                        setToolbarNotHome(false)
                        setBrowsingView(title)
                    }
                    TMDiscoveryState.ReviewPage -> {
                        viewModel.currentPage = first
                        viewModel.updateMenuVisibility(false)
                    }
                    TMDiscoveryState.ExternalURL -> {
                        viewModel.currentPage = first
                        updateProgressBarVisibility(false)
                        // Fallback chain: a Custom Tab first; if that throws, an ACTION_VIEW
                        // intent when some app can handle it; otherwise an in-app WebViewFragment
                        // added over android.R.id.content with a back-stack entry. Only that last
                        // case is reported as an unsupported URL.
                        try {
                            openInCustomTabs(second)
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
                        // Before routing, the selector is hidden, the hero collapsed and the
                        // progress bar shown. An empty URL stops after this preparation.
                        hideCountrySelector()
                        binding.appbar.setExpanded(false, true)
                        binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
                        updateProgressBarVisibility(true)
                        viewModel.getThirdPartyCookies()

                        if (second.isNotEmpty()) {
                            val uri = Uri.parse(second)

                            // Branches are tested in order and the first match wins. For example
                            // an event URL that also lies on the current domain goes to
                            // interceptEvent, not to the generic path load.
                            when {

                                uri.path?.isHomePage() == true -> {
                                    clearHistory = true
                                    loadDiscoveryHome(PrePurchaseSDK.currentMarketDomain)
                                }

                                uri.toString().isFastlyDebug() -> {
                                  binding.discoveryLayout.discoveryWebView.loadUrl(second)
                                  clearHistory = true
                                }

                                uri.toString().isIdentity() -> {
                                    // The OAuth flow ends in cookiesSetLiveData, which sees
                                    // reloadPage and reloads the page.
                                    reloadPage = true
                                    viewModel.getOAuth()
                                }

                                isEvent(uri.toString()) -> {
                                    interceptEvent(this)
                                }

                                isAttraction(uri.toString()) || isVenue(uri.toString()) -> {
                                    getLegacyID(this)
                                }

                                isMajorUrl(uri.toString()) || isMinorUrl(uri.toString()) -> {
                                    viewModel.currentPage = TMDiscoveryState.BrowsingCategoryPage
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        viewModel.getCategoryPage(second)
                                    }
                                }
                                // When the URL has no host the test becomes domain.contains(""),
                                // which is true. Outside debug builds every URL not matched above
                                // takes this branch.
                                domain.contains(uri.host ?: "") || !PrePurchaseSDK.isDebug -> {
                                    when {
                                        isReview(uri.toString()) -> {
                                            expandAppBar = true
                                            // Marks the review page for the next finished load:
                                            // expandAppBar opens the hero then, and the page state
                                            // is set before loading.
                                            mActionBarBackgroundDrawable?.alpha = 1
                                            viewModel.currentPage = TMDiscoveryState.ReviewPage
                                            // The path relative to the site is what loadICCPPage
                                            // expects; if the domain is not in the URL,
                                            // substringAfter keeps the whole URL.
                                            loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                        }
                                        isSearch(uri.toString()) -> {
                                            setBrowsingView(getString(R.string.tm_menu_label_search))
                                            loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                        }
                                        else -> {
                                            loadDiscoveryInterceptedUrl(uri.toString().substringAfter("$domain/"))
                                        }
                                    }
                                }
                                isMajorUrl(uri.toString()) || isMinorUrl(uri.toString()) -> {
                                    viewModel.currentPage = TMDiscoveryState.BrowsingCategoryPage
                                }
                                else -> {
                                    loadDiscoveryInterceptedUrl(second.substringAfter("${uri.host}/"))
                                }
                            }
                        }
                    }
                    TMDiscoveryState.PageStarted -> {
                        Timber.i("Started Loading URL: $second")
                        updateProgressBarVisibility(true)
                        viewModel.onPageStarted(URL(second))
                        // isPageLoading stays true until pageFinished, which holds back location
                        // pushes from the location observer.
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
                tmAuthentication?.apply {
                    // The login screen opens only when tmAuthentication is set; otherwise the
                    // event is consumed and nothing happens.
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
            // The web view URL, or an empty string when none is loaded, is reported together with
            // the error's text.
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
            // Favorites need the flag, checkIfTmApp and a non-city page. Share needs the flag and
            // the share setting, but a city page (isCDP) shows it regardless, so isCDP with the
            // flag false still shows share and hides favorites.
            val shouldEnableFavorites = it && PrePurchaseSDK.checkIfTmApp(requireContext())
            val shouldEnableDetailsMenu = it && tmPrePurchaseWebsiteConfiguration.showShareToolbarButton

            favoriteMenu?.isVisible = shouldEnableFavorites && !viewModel.isCDP
            shareMenu?.isVisible = shouldEnableDetailsMenu || viewModel.isCDP
        }

        viewModel.locationJSONString.observe(viewLifecycleOwner) {
            Timber.i("ABC-PrePurchaseFragment SDK locationJSONString viewmodel observe location: $it")
            try {
                val model = Gson().fromJson(it, LocationMarketModel::class.java)
                val payLoad = Gson().toJson(model)
                // A country code that is not a TMMarketDomain name makes valueOf throw
                // IllegalArgumentException; the catch below logs it and nothing changes.
                val newMarket = TMMarketDomain.valueOf(model.countryCode.uppercase(Locale.ROOT))
                dropDown?.onMarketUpdate(newMarket)
                PrePurchaseSDK.currentLocationPayload = payLoad
                Timber.i("Location JSON String invoked, market Payload $payLoad")

                // Same non-international market: the payload is pushed into the page at once only
                // if no page is loading and the current market is not international, and is then
                // cleared. Otherwise it stays in PrePurchaseSDK for pageFinished.
                if (PrePurchaseSDK.currentMarketDomain.name.equals(model.countryCode, true)
                    && !newMarket.isInternational()
                ) {
                    if (!isPageLoading && !PrePurchaseSDK.currentMarketDomain.isInternational()) {
                        Timber.i("Location JSON String invoked, updating location for current Market")
                        Timber.i(
                            "Location JSON String invoked, Current Market: " +
                                    "${PrePurchaseSDK.currentMarketDomain} New Market: $model"
                        )
                        Timber.i("Current Webview URL: ${binding.discoveryLayout.discoveryWebView.url}")
                        binding.discoveryLayout.discoveryWebView.updateLocation(PrePurchaseSDK.currentLocationPayload ?: "")
                        PrePurchaseSDK.currentLocationPayload = null
                    }
                } else {
                    Timber.i(
                        "Location JSON String invoked, Current Market: " +
                                "${PrePurchaseSDK.currentMarketDomain} New Market: ${model.countryCode}"
                    )
                    isFirstLocationJSCallBack = true
                    PrePurchaseSDK.currentMarketDomain = newMarket
                    clearHistory = true
                    binding.countryPickerLayout.ivCountrySelector.background =
                        CountrySelectorUtils.getCountryFlag(newMarket, requireContext())

                    Timber.i(
                        "XXX-PrePurchase IS Debug: false Prepurchase Domain: ${tmPrePurchase.environment} " +
                                "Needs Custom Domain: ${needsPrePurchaseCustomDomain(tmPrePurchase.environment)}"
                    )
                    setDomain(newMarket)
                    viewModel.updateBrowsingMarket(newMarket)
                }
            } catch (e: Exception) {
                Timber.i("Could not get Location Model", e)
            }
        }

        viewModel.locationUpdateLiveData.observe(viewLifecycleOwner) {
            // Every location result scrolls the page to the top. The first result after a reset is
            // swallowed; later ones are forwarded with their flag.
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
            // A market chosen in the picker: the global market, flag and selector visibility are
            // updated and the listener is told. Then the home page for that market loads with
            // history wiped and the first location callback swallowed.
            if (it != null) {
                PrePurchaseSDK.currentMarketDomain = it
                binding.countryPickerLayout.ivCountrySelector.background =
                    CountrySelectorUtils.getCountryFlag(PrePurchaseSDK.currentMarketDomain, requireContext())

                val visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext())) {
                    val isEnabled = tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled ?: false
                    if (isEnabled) View.VISIBLE else View.GONE
                } else View.GONE

                binding.countryPickerLayout.ivCountrySelector.visibility = visibility

                tmPrePurchaseCountryPickerListener?.onMarketChange(it)
                Timber.i("XXX-PrePurchaseBaseFragment SDK Selected Market Browsing Domain: $it")
                viewModel.updateBrowsingMarket(it)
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
            // City and category pages share the current URL without its query string. Other pages
            // use the entity's share URL and fall back to the same stripped URL.
            val shareUrl = if (viewModel.isCDP || viewModel.isCGP) {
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
                    viewModel.getPromotedAdCall(tmPromotedItem)
                }
            }
        }
    }

    private fun loadCategoryPage(category: Category) {
        binding.appbar.setExpanded(false, true)
        adjustTitleMargin(category.name)
        setUpCategoryHeroTarget(category)
        expandAppBar = true
        val uri = category.url?.let { Uri.parse(it) }
        val pathToLoad = if (uri != null) {
            val pathSegment = uri.encodedPath
            val query = uri.encodedQuery
            if (query != null) {
                "$pathSegment?$query"
            } else {
                "$pathSegment"
            }
        } else {
            uri?.encodedPath
        }
        loadDiscoveryInterceptedUrl(pathToLoad.toString())
    }

    /**
     * Categories without an id use the city image; the others use a drawable chosen by the view
     * model from the id. Each source is loaded twice, sharp into heroTarget and blurred into the
     * blur view. setDefaultRequestOptions changes the defaults of the shared RequestManager, which
     * is why the sharp loads apply noTransformation.
     */
    private fun setUpCategoryHero(category: Category) {
        if (category.id.isNullOrEmpty()) {
            glide.asBitmap().load(category.cityImageLarge)
                .error(R.drawable.app_category_miscellaneous)
                .apply(RequestOptions.noTransformation()).into(heroTarget as BitmapImageViewTarget)
            glide.setDefaultRequestOptions(
                RequestOptions().transform(
                    BlurTransformation(
                        100
                    )
                )
            )
                .load(category.cityImageLarge)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .error(R.drawable.app_category_miscellaneous)
                .into(binding.collapsingHero.ivIgniteHeroImageBlur)
        } else {
            val selectedImage =
                viewModel.getCategoryDrawable(category.id ?: "")
            setToolbarColor(true)
            glide.asBitmap().load(selectedImage)
                .error(R.drawable.app_category_miscellaneous)
                .apply(RequestOptions.noTransformation()).into(heroTarget as BitmapImageViewTarget)
            glide.setDefaultRequestOptions(RequestOptions().transform(BlurTransformation(100)))
                .load(selectedImage).error(R.drawable.app_category_miscellaneous)
                .into(binding.collapsingHero.ivIgniteHeroImageBlur)
        }

        // The title prefers the full city name, then the category name, then an empty string.
        val pageTitle = category.fullCityName ?: category.name ?: ""
        binding.globalDetailLayout.toolbarTitle.apply {
            contentDescription = getString(
                R.string.title_description,
                pageTitle
            )
            text = pageTitle
        }
        binding.collapsingHero.tvHeroTitle.apply {
            contentDescription = getString(
                R.string.hero_title_description,
                pageTitle
            )
            text = pageTitle
        }
        binding.setScrollBehavior(true)
        setWebViewTopMargin(WebViewMarginMode.None)
        // A city name marks a city page (isCDP). When it or a category page (isCGP) applies, the
        // menu is rebuilt so onCreateMenu shows share instead of clearing the menu.
        viewModel.isCDP = !category.cityName.isNullOrEmpty()
        viewModel.isCGP = category.isCGP()
        if (viewModel.isCDP || viewModel.isCGP) {
            requireActivity().invalidateMenu()
        }
    }

    private fun setUpCategoryHeroTarget(category: Category) {
        // Like setHeroGlideTarget, but the accessibility text uses the category's full city name,
        // falling back to its name.
        heroTarget = object : BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                with(binding.collapsingHero.ivIgniteHeroImage) {
                    contentDescription = getString(
                        R.string.image_description,
                        category.fullCityName ?: category.name ?: ""
                    )
                    setImageBitmap(resource)
                }
            }
        }
    }

    private fun isFavoritesVisible(): Boolean =
        PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch

    /**
     * Runs once per finished load, or when an entity already on screen is shown again. It reads
     * and clears the one-shot flags set when the load was requested: clearHistory, expandAppBar
     * and isPageLoading.
     */
    private fun pageFinished(url: String) {
        Timber.i("XXX- Finished Loading URL: $url")
        setMemberInfo()
        setTMLogoVisibility()
        checkIfNewId(url)
        checkIfArtistOrVenue()
        checkIfCategoryPage(url)
        updateProgressBarVisibility(false)
        viewModel.onPageComplete(URL(url))
        binding.discoveryLayout.discoveryWebView.trackURL(url)
        checkPointerDismissal()
        checkDialogDismissal()
        shouldClearHistory()
        shouldExpandHero()
        isPageLoading = false
        // The pending location payload is pushed only on the home page once the counter exceeds
        // the limit. With a limit count of 2, the third finished home load pushes it (unless it is
        // blank or the market is international). Counter and payload are then reset whether or not
        // anything was pushed.
        PrePurchaseSDK.pageLoadCount++
        if (PrePurchaseSDK.isDiscoveryHomeScreen
            && PrePurchaseSDK.pageLoadCount > PrePurchaseSDK.pageLoadCountLimit.count
        ) {
            PrePurchaseSDK.currentLocationPayload?.let { currentLocationPayload ->
                Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished currentLocationPayload: $currentLocationPayload")
                if (currentLocationPayload.isBlank() || PrePurchaseSDK.currentMarketDomain.isInternational()) {
                    return@let
                }
                binding.discoveryLayout.discoveryWebView.updateLocation(currentLocationPayload)
                Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
            }
            PrePurchaseSDK.pageLoadCount = 0
            PrePurchaseSDK.currentLocationPayload = null
        }
    }

    private fun checkIfCategoryPage(url: String) {
        // Applies only when the current page was marked as a category. A category the view model
        // does not resolve from the URL leaves the hero unchanged.
        if (viewModel.currentPage == TMDiscoveryState.BrowsingCategoryPage) {
            binding.appbar.setExpanded(false, true)
            expandAppBar = true
            viewModel.category?.let { viewModel.trackCategory(it, url) }
            viewModel.getCategory(url)?.let {
                adjustTitleMargin(it.fullCityName ?: it.name)
                setUpCategoryHeroTarget(it)
                setUpCategoryHero(it)
            }
        }
    }

    private fun interceptEvent(it: Pair<TMDiscoveryState, String>) {
        // Takes the path after "event/". An empty value shows an error tagged EventDetails, which
        // displayErrorDialog excludes from back navigation.
        val pathValue = getPathValue(it.second, "event/") ?: ""
        val eventDetail = EventDetail(
            pathValue,
            PrePurchaseSDK.currentMarketDomain.name
        )
        updateProgressBarVisibility(false)
        if (pathValue.isEmpty()) {
            displayErrorDialog(
                Pair(
                    Exception(getString(R.string.could_not_load_event_details)),
                    DiscoveryAPIError.EventDetails
                )
            )
        } else {
            viewModel.openEventDetails(eventDetail)
        }
    }

    private fun hideCountrySelector() {
        binding.countryPickerLayout.ivCountrySelector.visibility = View.GONE
        binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
    }

    private fun loadDiscoveryInterceptedUrl(interceptedPath: String?) {
        // With no current page the load is tagged as InterceptUrl.
        binding.discoveryLayout.discoveryWebView.loadICCPPage(interceptedPath, viewModel.currentPage ?: TMDiscoveryState.InterceptUrl)
    }

    private fun setBrowsingView(title: String) {
        // Replaces "search" in any letter case with the localized label, so "Search Results"
        // becomes "<label> Results". The bar is then collapsed and flattened, entity state cleared
        // and the menu hidden.
        val browsingTitle =
            if (title.contains("search", true)) title.replace(
                "search",
                getString(
                    R.string.tm_menu_label_search
                ),
                true
            ) else title
        Timber.i("XXX-PrePurchaseFragment setBrowsingView")
        binding.appbar.setExpanded(false, true)
        binding.setScrollBehavior(false)
        binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
        binding.countryPickerLayout.toolbarTitle.apply {
            text = browsingTitle
            visibility = View.VISIBLE
        }
        hideCountrySelector()
        cleanUpHero()
        setToolbarColor(false)
        viewModel.updateMenuVisibility(false)
    }

    private fun cleanUpHero() {
        // Clearing the ids makes checkIfNewId treat the next artist or venue URL as new and fetch
        // its details.
        attractionID = null
        venueID = null
        venueCode = null
        venueKeyPath = null
        binding.globalDetailLayout.toolbarTitle.text = null
        binding.collapsingHero.tvHeroTitle.text = null
        binding.collapsingHero.ivIgniteHeroImage.setImageDrawable(null)
        binding.appbar.setExpanded(false, true)
    }

    private fun shouldExpandHero() {
        if (expandAppBar) {
            setWebViewTopMargin(WebViewMarginMode.None)
            binding.setScrollBehavior(true)
            // expandAppBar is cleared after use, so later loads of the same page do not reopen the
            // hero.
            binding.appbar.setExpanded(expandAppBar, true)
            expandAppBar = false
        }
    }

    private fun shouldClearHistory() {
        if (clearHistory) {
            clearHistory = false
            // Runs after the page finished, so the clear starts the back stack at the newly loaded
            // page.
            binding.discoveryLayout.discoveryWebView.clearHistory()
        }
    }

    private fun setWebViewTopMargin(mode: WebViewMarginMode) {
        _binding?.let { binding ->
            val topMargin = when (mode) {
                is WebViewMarginMode.Default -> binding.toolbarPrepurchase.height + (statusBarInsets?.top ?: 0)
                is WebViewMarginMode.None -> 0
                is WebViewMarginMode.Custom -> mode.topMargin
            }
            val discoveryWebView = binding.discoveryLayout.discoveryWebView
            val params = discoveryWebView.layoutParams as? ViewGroup.MarginLayoutParams
            // Only re-apply layout params when the margin actually changes
            if (params != null && params.topMargin != topMargin) {
                params.topMargin = topMargin
                discoveryWebView.layoutParams = params
                Timber.d("Discovery WebView top margin set to $topMargin")
            }
        }
    }

    private fun getLegacyID(it: Pair<TMDiscoveryState, String>) {
        // If the intercepted URL contains the current entity's id, its path is reloaded with the
        // special parameters. Otherwise the id is parsed from the URL, the other entity's fields
        // are cleared and details are fetched.
        val url = it.second
        val dataID = attractionID ?: venueID
        if (url.isNotEmpty()) {
            // The host is recomputed first so venueKeyPath is cut against the current market's
            // domain.
            setDomain(PrePurchaseSDK.currentMarketDomain)
            if (dataID != null && url.contains(dataID)) {
                val specialParams: String? = Uri.parse(url).path
                val loadURL = retainSpecialParams(specialParams ?: "")
                binding.discoveryLayout.discoveryWebView.loadICCPPage(loadURL, TMDiscoveryState.BrowsingVenueDetailsPage)
            } else {
                if (isVenue(url)) {
                    venueID = getIDFromURL(url) ?: ""
                    venueCode = extractSecondToLastPath(url)
                    venueKeyPath = url.substringAfter("$domain/")
                    attractionID = null
                    getDiscoveryDetails()
                } else {
                    attractionID = getIDFromURL(url) ?: ""
                    venueID = null
                    venueCode = null
                    venueKeyPath = null
                    getDiscoveryDetails()
                }
            }
        }
    }

    private fun checkIfNewId(url: String) {
        // A venue URL with a new non-empty id replaces the venue and clears the attraction, and an
        // attraction URL does the reverse. The key built here matches the one used by
        // loadDiscovery.
        val itemID = getIDFromURL(url) ?: ""
        if (isVenue(url)) {
            if (venueID != itemID) {
                if (itemID.isNotEmpty()) {
                    attractionID = null
                    venueID = itemID
                    venueCode = extractSecondToLastPath(url)
                    venueKeyPath = url.substringAfter("$domain/")
                    retrieveEntityDetails("${venueKeyPath ?: ""}/venue/$venueID")
                }
            }
        } else {
            if (isAttraction(url) && itemID != attractionID && itemID.isNotEmpty()) {
                venueID = null
                venueCode = null
                attractionID = itemID
                retrieveEntityDetails("/artist/$attractionID")
            }
        }
    }

    private fun retrieveEntityDetails(key: String) {
        val discoveryEntity = viewModel.getAbstractEntity(key)
        binding.discoveryLayout.discoveryWebView.setCustomDomain(domain, TMDiscoveryState.InterceptUrl)
        // The cached entity is reused only when it belongs to the current market. A missing entity
        // or another market triggers a fresh details fetch.
        if (discoveryEntity?.tmMarketDomain == PrePurchaseSDK.currentMarketDomain) {
            viewModel.updateCurrentAbstractEntity(discoveryEntity, key)
        } else {
            getDiscoveryDetails()
        }
    }

    private fun loadDiscovery(abstractEntity: DiscoveryAbstractEntity) {
        // The entity is cached under the same key that checkIfArtistOrVenue later uses to draw the
        // hero. Any entity that is not a DiscoveryAttraction is loaded as a venue.
        val key =
            if (venueID != null)
                "${venueKeyPath ?: ""}/venue/$venueID"
            else
                "/artist/$attractionID"
        viewModel.setAbstractEntity(abstractEntity, key)
        when (abstractEntity) {
            is DiscoveryAttraction -> {
                loadDiscoveryArtist(abstractEntity, brandColor)
            }
            else -> {
                loadDiscoveryVenue(abstractEntity, brandColor)
            }
        }
    }

    private fun checkIfArtistOrVenue() {
        // Only on artist and venue pages: the bar is collapsed now and expandAppBar is set for
        // shouldExpandHero at the end of the same pageFinished call. The hero is drawn only if the
        // entity is cached.
        if (viewModel.currentPage == TMDiscoveryState.BrowsingArtistDetailsPage || viewModel.currentPage == TMDiscoveryState.BrowsingVenueDetailsPage) {
            binding.appbar.setExpanded(false, true)
            expandAppBar = true
            val key =
                if (venueID != null)
                    "${venueKeyPath ?: ""}/venue/$venueID"
                else
                    "/artist/$attractionID"
            viewModel.getAbstractEntity(key)
                ?.let { abstractEntity -> setUpAbstractHero(abstractEntity) }
        }
    }

    private fun setupBaseToolbar() {

        (activity as? AppCompatActivity)?.run {
            val res = resources

            // Without a configured icon the tm_menu drawable is used. When launching a non-home
            // screen only the configured icon counts, so the indicator can be null.
            val homeActionDrawable = homeActionDrawable ?: R.drawable.tm_menu
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(res, homeActionDrawable, activity?.theme)

            val homeAndUpIndicatorDrawable: Drawable? =
                if (!PrePurchaseSDK.launchingNonDiscoveryHomeScreen) {
                    mBrandHomeAsUpIndicator
                } else {
                    this@PrePurchaseBaseFragment.homeActionDrawable?.let {
                        ResourcesCompat.getDrawable(res, it, activity?.theme)
                    }
                }

            setSupportActionBar(binding.toolbarPrepurchase)
            supportActionBar?.setHomeAsUpIndicator(homeAndUpIndicatorDrawable)
            // All home, up and title displays start disabled; setToolbarNotHome turns the up
            // button on for inner pages.
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    private fun setUpAbstractHero(abstractEntity: DiscoveryAbstractEntity) {
        // For attractions the first metadata URL (the models carry no image of the other vendor's
        // CMS). A null URL ends in the venue_img error drawable.
        val heroImgSrcURL = if (abstractEntity is DiscoveryAttraction) {
            abstractEntity.imageMetadataList?.firstOrNull()?.url
        } else {
            viewModel.getVenueImgSrcURL(requireContext())
        }

        // Title size, then the Glide target, then a transparent toolbar; the target must exist
        // before the loads below cast it.
        adjustTitleMargin(abstractEntity.name)
        setHeroGlideTarget(abstractEntity)
        setToolbarColor(true)

        // the first request loads the image as a bitmap into the hero target
        glide
            .asBitmap()
            .load(heroImgSrcURL)
            .error(R.drawable.venue_img)
            .apply(RequestOptions.noTransformation())
            .into(heroTarget as BitmapImageViewTarget)

        // the second request is for the actual image source and the blur effect
        val options = RequestOptions()
        options.transform(BlurTransformation(100))
        glide
            .setDefaultRequestOptions(options)
            .load(heroImgSrcURL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .error(R.drawable.venue_img)
            .into(binding.collapsingHero.ivIgniteHeroImageBlur)

        binding.globalDetailLayout.apply {
            toolbarTitle.contentDescription =
                getString(R.string.title_description, abstractEntity.name ?: "")
            toolbarTitle.text = abstractEntity.name
            // The title starts invisible and the app bar offset listener fades it in as the hero
            // collapses.
            toolbarTitle.alpha = 0f
        }

        binding.collapsingHero.apply {
            tvHeroTitle.contentDescription =
                getString(R.string.hero_title_description, abstractEntity.name ?: "")
            tvHeroTitle.text = abstractEntity.name ?: ""
        }

        binding.setScrollBehavior(true)
        // No top margin lets the page start directly under the expanded hero.
        setWebViewTopMargin(WebViewMarginMode.None)
    }

    private fun adjustTitleMargin(title: String?) {
        binding.collapsingHero.tvHeroTitle.updateMaxWidth(true)

        // Titles longer than 30 characters get 24sp and others 32sp: a 31-character name is drawn
        // at 24 and a null name at 32.
        if (title?.length ?: 0 > 30) {
            binding.collapsingHero.tvHeroTitle.setTextSize(24f)
        } else {
            binding.collapsingHero.tvHeroTitle.setTextSize(32f)
        }
    }

    private fun displayErrorDialog(message: Pair<Exception, DiscoveryAPIError>) {
        // Only one error dialog exists at a time. Pressing OK dismisses it and navigates back
        // unless the error is EventDetails or the user is on home.
        errorDialog?.dismiss()
        errorDialog =
            showErrorDialog(
                this@PrePurchaseBaseFragment,
                message.second.name,
                R.string.sorry,
                R.string.error_retrieving_data,
                R.string.tm_ok,
                message.first.message,
            ) { dialog, _ ->
                dialog.dismiss()

                //Command Navigation
                if (message.second.code != DiscoveryAPIError.EventDetails.code && !isHome) {
                    onActionPressed()
                }

            }
        errorDialog?.show()
    }

    private fun checkDialogDismissal() {
        // The collectors for dialog and pointer dismissal start only on the home page and only
        // when checkIfTmApp is true; each finished home load starts another collection.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    observeDialogDismissal(this@PrePurchaseBaseFragment)
                }
            }
        }
    }

    private fun checkPointerDismissal() {
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    observePointerDismissal(this@PrePurchaseBaseFragment)
                }
            }
        }
    }

    internal fun showCountryPointer() {
        binding.countryPickerLayout.pointerLayout.root.isVisible = true
    }

    private fun updateToolbarVisibility(visibility: Boolean) {
        binding.toolbarPrepurchase.isVisible = visibility
    }

    private fun updateProgressBarVisibility(visibility: Boolean) {
        binding.progressBar.isVisible = visibility
    }

    private fun setIgniteLayoutVisibility() {
        // The title background shows only when checkIfTmApp is true, and the app bar starts
        // collapsed.
        binding.collapsingHero.vTitleBackground.updateVisibility(
            if (PrePurchaseSDK.checkIfTmApp(requireContext()))
                View.VISIBLE
            else
                View.GONE
        )
        binding.appbar.setExpanded(false)
    }

    internal fun getDiscoveryDetails() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectDiscoveryDetails(this@PrePurchaseBaseFragment)
            }
        }
    }

    private fun setToolbarNavigation() {
        binding.toolbarPrepurchase.setNavigationOnClickListener {
            onActionPressed()
        }
    }

    private fun setUpMenu() {
        val menuHost: MenuHost? = requireActivity() as? MenuHost
        menuHost?.invalidateMenu()
        // The provider is tied to the view lifecycle, so the menu items go away when the view is
        // destroyed.
        menuHost?.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.CREATED)
    }

    private fun setBrandColor(color: Int) {
        this.brandColor = color
    }

    private fun setupToolbarHome(integer: Int?) {
        // Does nothing while the activity is finishing. Otherwise it switches to home mode: the
        // drawer listener is told, flags reset, hero cleared, the logo and selector row restored,
        // the status bar set to the brand colour, the menu hidden and the toolbar set as action
        // bar with the brand background.
        if (this.activity?.isFinishing != true) {
            if (tmPrePurchaseDrawerHandlerListener != null) tmPrePurchaseDrawerHandlerListener!!.isBrowsingHome(
                true
            )
            PrePurchaseSDK.isDiscoveryHomeScreen = true
            cleanUpHero()
            updateToolbarVisibility(true)
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
                resources,
                integer ?: R.drawable.tm_menu,
                activity?.theme
            )
            mActionBarBackgroundDrawable = ColorDrawable(brandColor)
            isHome = true
            isSearch = false
            // The city and category flags are cleared so onCreateMenu clears the menu on home.
            viewModel.isCDP = false
            viewModel.isCGP = false
            binding.setScrollBehavior(false)
            setWebViewTopMargin(WebViewMarginMode.Default)
            Timber.i("XXX-PrePurchaseFragment setupToolbarHome")
            binding.countryPickerLayout.root.visibility = View.VISIBLE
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
        // shouldShowMenu true is the detail style: a transparent toolbar and status bar over the
        // hero, the country row hidden and the detail title layout shown. false is the browsing
        // style with the brand colour and the country row visible. Both show the back button.
        if (this.activity != null) if (!this.requireActivity().isFinishing) {
            if (tmPrePurchaseDrawerHandlerListener != null) tmPrePurchaseDrawerHandlerListener!!.isBrowsingHome(
                false
            )
            PrePurchaseSDK.isDiscoveryHomeScreen = false
            isHome = false
            isSearch = viewModel.currentPage === TMDiscoveryState.BrowsingSearch
            // The city and category flags are reset here; setUpCategoryHero sets them again once a
            // category page finishes.
            viewModel.isCDP = false
            viewModel.isCGP = false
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
        // Transparent when a hero lies under the toolbar, the brand colour otherwise; the status
        // bar follows the same colour.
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
     * Toolbar and up-button path: back through web history first, then report that the screen was
     * closed.
     */
    private fun onActionPressed() {
        if (binding.discoveryLayout.discoveryWebView.canGoBack()) {
            shouldCollapseHero()
            updateProgressBarVisibility(true)
            binding.discoveryLayout.discoveryWebView.goBack()
        } else {
            if (tmPrePurchaseNavigationListener != null) tmPrePurchaseNavigationListener!!.onPrePurchaseClosed()
        }
    }

    /**
     * System back path: same history step as onActionPressed, but the listener receives
     * onPrePurchaseBackPressed instead.
     */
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
        // The hero is collapsed before going back unless the current page is a React tab URL.
        if (currentUrl == null || !isReactTab(currentUrl)) {
            binding.appbar.setExpanded(false, true)
        }
    }

    private fun setupWebView() {
        binding.discoveryLayout.discoveryWebView.setBrandName(brandName)
        // The JavaScript interface and listener are attached before any page loads, so the first
        // page can already call into the view model.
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
        settings.userAgentString = viewModel.buildUserAgentString(settings.userAgentString ?: "")
        val localeString = tmAuthentication?.configuration?.base?.localeString
        // The market comes from the authentication locale when it maps to one, otherwise from the
        // configured host type.
        var domain = toTMMarketDomain(localeString)
        if (domain == null) {
            domain = tmPrePurchaseWebsiteConfiguration.hostType
        }
        setDomain(domain)
    }

    internal fun setDomain(market: TMMarketDomain?) {
        viewModel.environment = tmPrePurchase.environment
        // Debug builds whose environment needs a custom domain use getCustomDomain for the market
        // and fall back to the normal host. All other cases use getDiscoveryHost with the market,
        // or with the configured host type when the market is null.
        domain = if (PrePurchaseSDK.isDebug && needsPrePurchaseCustomDomain(tmPrePurchase.environment)) {
            if (market != null) {
                val customDomain = getCustomDomain(market, tmPrePurchase.environment)
                customDomain ?: viewModel.getDiscoveryHost(if(market != null) market else tmPrePurchaseWebsiteConfiguration.hostType)
            } else {
                viewModel.getDiscoveryHost(if(market != null) market else tmPrePurchaseWebsiteConfiguration.hostType)
            }
        } else {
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
        isPageLoading = true
        // The root path "/" loads as the discovery home state.
        binding.discoveryLayout.discoveryWebView.loadICCPPage(
            "/",
            TMDiscoveryState.BrowsingDiscovery
        )
    }

    private fun loadDiscoveryArtist(abstractEntity: DiscoveryAbstractEntity, brandColor: Int) {
        setBrandColor(brandColor)
        val hostID = abstractEntity.hostID ?: abstractEntity.discoveryID ?: attractionID
        // The path of the last reported URL is preferred; only without one is "/artist/<id>"
        // built.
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
            setToolbarNotHome(true)
        } else {
            attractionPath = retainSpecialParams(attractionPath)
            binding.discoveryLayout.discoveryWebView.loadICCPPage(
                attractionPath,
                TMDiscoveryState.BrowsingArtistDetailsPage
            )
        }
    }

    private fun loadDiscoveryVenue(abstractEntity: DiscoveryAbstractEntity, brandColor: Int) {
        setBrandColor(brandColor)
        // The id comes from the first non-null of the entity's hostID, the configured entity's
        // hostID and the entity's discoveryID, else an empty string.
        val classId = abstractEntity.hostID
            ?: tmPrePurchaseWebsiteConfiguration.abstractEntity?.hostID
            ?: abstractEntity.discoveryID
            ?: ""
        var venuePath: String? = viewModel.currentURL?.let { Uri.parse(it).path } ?: "/venue/$classId"

        // With a system id the fallback path is "/venue/<systemId>/<id>", otherwise "/venue/<id>".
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

    private fun retainSpecialParams(attractionPath: String): String {
        // Adds the configured tracking values to the path. The discrete and sub-channel ids are
        // skipped when null or empty; the origin pair needs both name and value non-null. Each
        // value is trimmed.
        val builder = TMUrlBuilder(attractionPath)

        if (!tmPrePurchaseWebsiteConfiguration.discreteId.isNullOrEmpty()) {
            builder.addDiscreteId(tmPrePurchaseWebsiteConfiguration.discreteId!!.trim())
        }

        if (tmPrePurchaseWebsiteConfiguration.originId != null && tmPrePurchaseWebsiteConfiguration.originIdParamName != null) {
            builder.addOriginId(
                tmPrePurchaseWebsiteConfiguration.originIdParamName!!.trim(),
                tmPrePurchaseWebsiteConfiguration.originId!!.trim()
            )
        }

        if (!tmPrePurchaseWebsiteConfiguration.subChannelId.isNullOrEmpty()) {
            builder.addSubChannelId(tmPrePurchaseWebsiteConfiguration.subChannelId!!.trim())
        }

        return builder.build()
    }

    private fun setProgressColor() {
        // SRC_IN replaces the drawable's colour with the brand colour while keeping its shape. The
        // indeterminate or progress drawable is tinted according to the bar's mode.
        val progressColorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                brandColor,
                BlendModeCompat.SRC_IN
            )
        progressColorFilter?.let {
            if (binding.progressBar.isIndeterminate) {
                binding.progressBar.indeterminateDrawable?.colorFilter = it
            } else {
                binding.progressBar.progressDrawable?.colorFilter = it
            }
        }
    }

    private fun prepareFavoriteOptionsMenu(menu: Menu?) {
        Timber.i("XXX-PrePurchaseFragment prepareFavoriteOptionsMenu called")
        // The items are kept in fields so that the observers can change their visibility and icon
        // without a menu rebuild.
        shareMenu = menu?.findItem(R.id.prepurchase_menu_item_share)
        favoriteMenu = menu?.findItem(R.id.prepurchase_menu_item_favorite)
        updateMenuVisibility(
            favoriteMenu,
            shareMenu,
            PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch,
            tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
        )
    }

    private fun updateFavoriteMenu(isFavorite: Boolean) {
        Timber.i("XXX-PrePurchaseFragment updateMenuVisibility isFavorite: $isFavorite favoriteMenu: $favoriteMenu")
        favoriteMenu?.let {
            // Switches checked state, icon and accessibility text together.
            if (isFavorite) {
                favoriteMenu!!.isChecked = true
                favoriteMenu?.setIcon(R.drawable.ignite_favorite_icon_filled)
                favoriteMenu?.contentDescription =
                    this.getString(R.string.remove_favorite)
            } else {
                favoriteMenu!!.isChecked = false
                favoriteMenu?.setIcon(R.drawable.ignite_favorite_icon_empty)
                favoriteMenu?.contentDescription = this.getString(R.string.add_favorite)
            }
        }
    }

    private fun updateMenuVisibility(
        favoriteItem: MenuItem?,
        shareItem: MenuItem?,
        isVisible: Boolean,
        isShareVisible: Boolean
    ) {
        Timber.i("XXX-PrePurchaseFragment updateMenuVisibility called")
        // Does nothing unless the inflated menu has both items, which is not the case after
        // onCreateMenu cleared it.
        if (favoriteItem != null && shareItem != null) {
            Timber.i("XXX-PrePurchaseFragment updateMenuVisibility isVisible: $isVisible")
            // Favorites are hidden on city and category pages; share is always shown there.
            favoriteItem.isVisible =
                isVisible && PrePurchaseSDK.checkIfTmApp(requireActivity().applicationContext) && !viewModel.isCDP && !viewModel.isCGP
            shareItem.isVisible = isShareVisible || viewModel.isCDP || viewModel.isCGP

            updateFavoriteMenu(viewModel.showFavoritesState)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.prepurchase_menu, menu)

        // City and category pages are prepared at once. Artist and venue pages keep the inflated
        // items for onPrepareMenu. Every other page clears the menu, so home and search show no
        // actions.
        if (viewModel.isCDP || viewModel.isCGP) {
            onPrepareMenu(menu)
        } else if (
            viewModel.currentPage != TMDiscoveryState.BrowsingArtistDetailsPage &&
            viewModel.currentPage != TMDiscoveryState.BrowsingVenueDetailsPage
        ) {
            menu.clear()
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        prepareFavoriteOptionsMenu(menu)
        super.onPrepareMenu(menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Toolbar home (up) button
        if (menuItem.itemId == android.R.id.home) {
            onActionPressed()
            return true
        }

        if (menuItem.itemId == R.id.prepurchase_menu_item_favorite) {
            Timber.i("XXX-PrePurchaseFragment onMenuItemSelected called")
            viewModel.onFavoriteMenuItemClicked()
            return true
        }

        if (menuItem.itemId == R.id.prepurchase_menu_item_share) {
            viewModel.onShareMenuItemClicked()
            return true
        }

        return false
    }

    /**
     * Callback to detect back button is pressed.
     */
    private fun setOnBackPressedDispatcher() {
        // The callback is always enabled, so every system back press while the fragment is alive
        // goes to onBackPressed, which steps through web history first.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            },
        )
    }

    /**
     * Show the country selector bottom sheet with its background overlay.
     */
    private fun showBottomSheet() {
        // A fresh callback is built before the sheet opens, so collapsing it removes the overlay.
        setBottomSheetListener()

        binding.discoveryLayout.transparentBackground.visibility = View.VISIBLE
        binding.persistentBottomSheetLayout.root.visibility = View.VISIBLE
        binding.countryPickerLayout.pointerLayout.root.visibility = View.VISIBLE

        binding.discoveryLayout.transparentBackground.setOnClickListener {
            removeTutorialOverlay()
        }

        bottomSheetCallback?.let {
            countrySwitchBottomSheetBehavior?.addBottomSheetCallback(it)
        }
        countrySwitchBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Opening the sheet records the country dialog feature as seen.
        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)
    }

    /**
     * Remove bottom sheet removes the background overlay.
     */
    private fun removeTutorialOverlay() {
        binding.discoveryLayout.transparentBackground.visibility = View.GONE
        bottomSheetCallback = null
        binding.discoveryLayout.transparentBackground.setOnClickListener(null)
        binding.persistentBottomSheetLayout.root.visibility = View.GONE
        // Listeners are told the picker was dismissed whichever path closed it, whether the
        // overlay click or the sheet collapse.
        tmPrePurchaseCountryPickerListener?.onCountryPickerDialogDismissed()
    }

    /**
     * Mark the given feature as interacted with.
     */
    private fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
        // The write runs in the view lifecycle scope, so it is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setNewFeatureInteracted(feature)
        }
    }

    /**
     * Setup country selector for culture and change based on culture.
     */
    private fun setupCountrySelector() {
        // Set up only on home at view creation and only when checkIfTmApp is true; in every other
        // case the selector keeps no click listener.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            val currentMarketDomain = PrePurchaseSDK.currentMarketDomain

            binding.countryPickerLayout.ivCountrySelector.apply {
                background = CountrySelectorUtils.getCountryFlag(currentMarketDomain, requireContext())
                visibility = View.VISIBLE

                countryDropDownListener = object : TMPrePurchaseDropDownClickListener {
                    override fun onDropDownClicked() {
                        showBottomSheet()
                    }
                }
                // A click hides the tutorial pointer and records it as seen, closes an expanded
                // sheet and its overlay, and tells the listener the picker opened.
                this.setOnClickListener {
                    if (binding.countryPickerLayout.pointerLayout.root.visibility == View.VISIBLE) {
                        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
                        binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
                    }

                    if (countrySwitchBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        removeTutorialOverlay()
                    }

                    tmPrePurchaseCountryPickerListener?.onCountryPickerOpened()
                    binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
                }
            }

            countrySwitchBottomSheetBehavior = BottomSheetBehavior.from<View>(binding.persistentBottomSheetLayout.bottomSheet)
        }
    }

    override fun onLocationReceived(location: Location) {
        // The fix goes to the view model, which is expected to come back through
        // locationJSONString.
        viewModel.postLocationJSON(location)
    }

    override fun onStop() {
        super.onStop()

        // A load still running when the fragment stops no longer shows the progress bar when the
        // user returns.
        updateProgressBarVisibility(false)
    }
}
