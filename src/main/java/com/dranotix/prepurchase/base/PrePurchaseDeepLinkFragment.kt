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
import android.graphics.Typeface
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.dranotix.foundation.FavoritesStateUtil
import com.dranotix.prepurchase.data.ArraySupportedUrl
import com.dranotix.prepurchase.util.CountrySelectorUtils
import java.util.Objects
import android.os.Build
import android.os.Parcelable
import androidx.core.content.res.ResourcesCompat
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.exception.TmInvalidConfigurationException
import org.koin.core.parameter.parametersOf
import android.net.Uri
import com.dranotix.discoveryapi.utils.isEvent
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.discoveryapi.utils.isMajorUrl
import com.dranotix.discoveryapi.utils.isMinorUrl
import com.dranotix.discoveryapi.utils.isReview
import com.dranotix.discoveryapi.utils.isSearch
import com.dranotix.prepurchase.WebViewFragment
import com.dranotix.prepurchase.action.TMAnalyticsState
import com.dranotix.prepurchase.data.DiscoveryWebPageLoads
import com.dranotix.prepurchase.internal.LocationMarketModel
import com.dranotix.prepurchase.internal.extensions.clearAllQueryParameters
import com.dranotix.prepurchase.util.isFastlyDebug
import com.dranotix.prepurchase.util.extractTitle
import com.dranotix.prepurchase.util.isCGPUrl
import com.dranotix.prepurchase.util.isHomePage
import com.dranotix.prepurchase.util.isIdentity
import com.dranotix.prepurchase.util.isInternational
import com.dranotix.prepurchase.util.isIntentAvailable
import com.dranotix.prepurchase.util.isNetworkOffline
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dranotix.prepurchase.internal.extensions.showErrorDialog
import com.dranotix.prepurchase.util.updateMaxWidth
import com.dranotix.prepurchase.util.updateVisibility
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.MenuHost
import com.dranotix.discoveryapi.utils.isReactTab
import com.dranotix.discoveryapi.utils.toTMMarketDomain
import com.dranotix.prepurchase.util.getCustomDomain
import com.dranotix.prepurchase.util.needsPrePurchaseCustomDomain
import android.view.Menu
import android.view.MenuInflater
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.toColorInt
import androidx.datastore.preferences.core.Preferences
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.TMUrlBuilder

/**
 * The fragment is its own LocationUpdate sink, registered with PrePurchaseSDK so device locations
 * reach the view model. It is also its own MenuProvider, so the activity's toolbar menu is built
 * by onCreateMenu and onPrepareMenu for as long as the view exists.
 */
class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate, MenuProvider {
    companion object {
        private const val KEY_ARTIST_ID = "artist_id"

        private const val KEY_VENUE_ID = "VENUE_ID"

        /**
         * Returns an instance with no arguments. getExtras calls requireArguments and needs the
         * TMPrePurchase and TMPrePurchaseWebsiteConfiguration parcelables under their class names,
         * so a caller must set them before the fragment is created or creation throws.
         */
        fun newInstance(): Fragment =
            PrePurchaseDeepLinkFragment()
    }

    /**
     * Non-null only from onCreateView until the end of cleanUpLayoutListeners. The binding getter
     * throws outside that window, while setWebViewTopMargin reads this field directly and does
     * nothing when it is null.
     */
    private var _binding: FragmentDiscoveryWebViewBinding? = null

    private var firstLaunch: Boolean = true

    private var expandAppBar: Boolean = false

    private var categoryID: String = ""

    /**
     * Copied from the website configuration in getExtras, with null turned into an empty string.
     * checkIfCategoryPage passes it to getCategoryPage when a category page has no loaded category
     * yet.
     */
    private var categoryId: String? = null

    private var classificationId: String? = null

    /**
     * One-shot flag set by market changes, home reloads and debug loads. The next finished page
     * consumes it in shouldClearHistory, which clears the web view history and resets the flag.
     */
    private var clearHistory: Boolean = false

    /**
     * Code that sets one of attractionID or venueID clears the other, and cleanUpHero clears both.
     * The entity cache key built in getDiscoveryDetails and loadDiscovery takes the venue form
     * whenever venueID is non-null.
     */
    private var attractionID: String? = null

    private var venueID: String? = null

    private var venueCode: String? = null

    /**
     * Holds the URL text after "<domain>/" for the current venue. It prefixes the "/venue/<id>"
     * part of the entity cache key.
     */
    private var venueKeyPath: String? = null

    /**
     * Deep link from the configuration, normalised to start with a slash. getDiscoveryDetails
     * loads it only when neither an attraction id nor a venue id is set.
     */
    private var deepLinkPath: String? = null

    /**
     * Host that the web view loads against. setDomain recomputes it on each market change, and
     * intercepted URLs are cut after "<domain>/" so that only their path and query are reloaded.
     */
    private var domain: String? = null

    private var cameFrom: String = ""

    private var tmAuthentication: TMAuthentication? = null

    private var tmPrePurchase: TMPrePurchase? = null

    /**
     * Created only when authentication params arrive in the arguments. setupViewModel builds
     * tmAuthentication from it, so without params there is no login client and login requests are
     * dropped.
     */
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

    /**
     * Optional drawable resource for the home toolbar's up indicator. setupToolbarHome falls back
     * to tm_menu when it is null.
     */
    private var homeActionDrawable: Int? = null

    /**
     * Set to true at PageStarted and in loadDiscoveryHome, and back to false at the end of
     * pageFinished. While it is true, a location for the current market stays in
     * PrePurchaseSDK.currentLocationPayload instead of being pushed into the page.
     */
    private var isPageLoading: Boolean = false

    /**
     * True while the current page is BrowsingSearch. Together with isHome it hides the favorite
     * menu and skips the favorite refresh in onResume.
     */
    private var isSearch: Boolean = false

    /**
     * Set only when an identity URL is intercepted. The next cookiesSetLiveData emission consumes
     * it by reloading the page instead of only reporting the login status.
     */
    private var reloadPage: Boolean = false

    private var mActionBarBackgroundDrawable: Drawable? = null

    private var mBrandHomeAsUpIndicator: Drawable? = null

    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Top system-bar inset that setWebViewTopMargin adds to the toolbar height in default mode. It
     * counts as 0 while null.
     */
    private var statusBarInsets: Insets? = null

    private var appID: String? = null

    private var appInstallerID: String? = null

    /**
     * Placeholder until getExtras replaces it with the configured brand colour, or with the status
     * bar colour resource when none is configured. It tints the progress bar, the status bar and
     * the home toolbar background.
     */
    private var brandColor: Int = Color.parseColor("#121212")

    /**
     * Resolved through Koin with the "DeeplinkViewModel" qualifier and scoped to this fragment by
     * the viewModel delegate.
     */
    private val viewModel: DeepLinkViewModel by viewModel(named("DeeplinkViewModel"))

    /**
     * Starts true, so setupCountrySelector wires the selector on the first view. setupToolbarHome
     * sets it to true and setToolbarNotHome sets it to false. It controls the logo, the country
     * pointer and dialog collectors, the favorite menu, and whether closing an error dialog
     * navigates back.
     */
    private var isHome: Boolean = true

    private var brandName: String = ""

    private val binding get() = _binding!!

    private val glide: RequestManager by inject()

    /**
     * While true, the next locationUpdateLiveData event is dropped and the flag is reset. Every
     * market change sets it to true again, so the first location callback from the page after a
     * switch never reaches onDidUpdateLocation.
     */
    private var isFirstLocationJSCallBack: Boolean = true

    // Handles the result of the login screen: success hands the token to the view model,
    // cancel marks the web view as logged out.
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Registered in a field initializer, which meets the rule that
            // registerForActivityResult must be called before the fragment is created. Result
            // codes other than OK and CANCELED are ignored.
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    // A missing extra becomes an empty AccessTokenData, so onLoginSuccess still
                    // runs whenever the result is OK.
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

    /**
     * Public listeners set by the host. The onLoad call in setupViewModel receives the values
     * present when it runs, while onActionPressed, onBackPressed and the observers read some of
     * them directly at call time.
     */
    var tmPrePurchaseNavigationListener: TMPrePurchaseNavigationListener? = null

    var tmPrePurchaseShareListener: TMPrePurchaseSharingListener? = null

    var tmPrePurchaseUserAnalyticsListener: TMPrePurchaseUserAnalyticsListener? = null

    var tmPrePurchaseWebAnalyticsListener: TMPrePurchaseWebAnalyticsListener? = null

    var tmPrePurchaseFavoritesListener: TMPrePurchaseFavoritesListener? = null

    var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null

    /**
     * Told whether the home page is showing each time setupToolbarHome or setToolbarNotHome runs.
     * It is not passed to the view model.
     */
    var tmPrePurchaseDrawerHandlerListener: TMPrePurchaseDrawerHandlerListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onAttach() invoked")
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when it is destroyed. It routes system
        // back to onBackPressed.
        setOnBackPressedDispatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context: Context = this.requireContext()
        setContext(context)
        // Fills most of the fields and throws TmInvalidConfigurationException when either required
        // parcelable is missing, which aborts creation before any view exists.
        getExtras()
        activity?.invalidateOptionsMenu()

        // Falls back to brandName, which getExtras has already set to the configured or default
        // brand name.
        appInstallerID = this.context?.packageName ?: brandName
        appID = "com.dranotix.prepurchase"

        PrePurchaseSDK.registerLocationListener(this)
        // Page loads are counted again from zero for each new fragment. pageFinished compares the
        // count with pageLoadCountLimit to decide when to push a pending location.
        PrePurchaseSDK.pageLoadCount = 0
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onCreate() invoked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDiscoveryWebViewBinding.inflate(inflater, container, false)
        // Lets the content draw behind the system bars while this view is shown. onDestroyView
        // restores fitting with shouldFitSystemUI(true).
        shouldFitSystemUI(false)
        // Runs before onViewCreated, so the view model has the supported URL list before the web
        // view and the view model are set up.
        setSupportedUrls()
        return binding.root
    }

    private fun updateBrowsingMarket(market: TMMarketDomain) {
        viewModel.updateBrowsingMarket(market)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters. The progress bar is tinted with the brandColor from getExtras.
        // setupWebView gives the web view its JavaScript interface, listener and domain before
        // setupViewModel passes the web view to onLoad. The menu provider and every observer are
        // bound to viewLifecycleOwner.
        setProgressColor()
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

    /**
     * Builds a fresh callback each time the sheet is shown. When the sheet collapses,
     * removeTutorialOverlay hides it and records the country dialog as seen.
     */
    private fun setBottomSheetListener() {
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    removeTutorialOverlay()
                }

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                bottomSheet.animate().setDuration(300)
            }
        }
    }

    /**
     * Fills the sharp hero image and sets its content description from the entity name once the
     * bitmap arrives. glide.clear(heroTarget) in cleanUpLayoutListeners cancels a pending load.
     */
    private fun setHeroGlideTarget(abstraactEntity: DiscoveryAbstractEntity) {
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

    /**
     * Called after onLoad and again on every finished page, so the auth cookies are saved again
     * whenever a usable token exists.
     */
    private fun setMemberInfo() {
        lifecycleScope.launch {
            // isMFXMarket decides which token the client returns, and takeIf turns an empty token
            // into null.
            val accessToken = tmAuthentication?.getAccessToken(
                PrePurchaseSDK.currentMarketDomain.isMFXMarket()
            )?.takeIf { it.isNotEmpty() }
            // With no token, the page is told the user is logged out and nothing else happens.
            if (accessToken.isNullOrEmpty()) {
                binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
            } else {
                when (val result = tmAuthentication?.fetchUserDetails()) {
                    is Either.Data -> (result.data as TMMemberInfo).toMemberInfo(accessToken).let {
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
                    null -> Unit
                }
            }
        }
    }

    // Builds the authentication client (if configured) before handing everything to the view model.
    private fun setupViewModel() {
        // tmAuthentication is assigned only inside this coroutine, so code that reads it before
        // the build completes sees null.
        lifecycleScope.launch {
            // getOrNull turns a failed build into null, and onLoad then runs without
            // authentication.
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
            // After onLoad, setMemberInfo pushes the login state and getDiscoveryDetails starts
            // loading the configured attraction, venue or deep link.
            setMemberInfo()
            Timber.i("XXX-PrePurchaseDeepLinkFragment setupViewModel invoked")
            getDiscoveryDetails()
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.i("XXX-PrePurchaseBaseFragment SDK onStart(): LocationListener: ${PrePurchaseSDK.locationlistener}")
        // Registers again only when the SDK holds no listener, so a listener already registered is
        // not replaced.
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onResume() invoked marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
        if (PrePurchaseSDK.locationlistener == null) {
            PrePurchaseSDK.registerLocationListener(this)
        }
        // Applied again on each resume, so the edge-to-edge layout holds whenever this view is in
        // front.
        shouldFitSystemUI(false)
        // A favorite changed elsewhere is left in FavoritesStateUtil. On detail pages only a true
        // value switches the menu to filled, and the value is then cleared so it is applied once.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch) {
            if (FavoritesStateUtil.updatedFavoritesForDiscoveryEvent != null) {
                Objects.toString(FavoritesStateUtil.updatedFavoritesForDiscoveryEvent)
                FavoritesStateUtil.updatedFavoritesForDiscoveryEvent?.let { isFavorite ->
                    if (isFavorite) updateFavoriteMenu(true)
                }
                FavoritesStateUtil.updatedFavoritesForDiscoveryEvent = null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses and drops the error dialog so it does not stay on screen while paused.
        // displayErrorDialog creates a new one when needed.
        if (errorDialog != null) {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK onDestroyView() invoked")
        // Observers are removed and the web view destroyed before
        // PrePurchaseSDK.destroyPrePurchase runs. After cleanUpLayoutListeners, binding throws
        // because _binding is null.
        shouldFitSystemUI(true)
        removeObservers()
        cleanUpLayoutListeners()
        PrePurchaseSDK.destroyPrePurchase()
    }

    private fun cleanUpLayoutListeners() {
        // Cancels pending Glide loads into both hero views, so their callbacks never touch a
        // released view.
        glide.clear(heroTarget)
        glide.clear(binding.collapsingHero.ivIgniteHeroImageBlur)
        binding.appbar.removeOnOffsetChangedListener(offsetChangedListener)
        // Empties the app bar after its offset listener is removed, so the listener cannot fire on
        // views being torn down.
        binding.appbar.removeAllViews()
        bottomSheetCallback = null
        dropDown?.onDestroy()
        dropDown = null
        offsetChangedListener = null
        countryDropDownListener = null
        heroTarget = null
        binding.countryPickerLayout.ivCountrySelector.setOnClickListener(null)
        // The web view's chrome client, client and JavaScript interface are detached before
        // destroy(), and the view is then removed from its parent.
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
        // From here on the binding getter throws. Only code that reads _binding, such as
        // setWebViewTopMargin, is safe to call now.
        _binding = null
        countrySwitchBottomSheetBehavior = null
    }

    private fun removeObservers() {
        // Removes every observer bound to viewLifecycleOwner. The list has to cover all the live
        // data observed in setObservers and setupMarketObserver.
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
        // The supported_urls raw resource is a JSON document, read whole into a string and closed
        // by use.
        val inputStream = resources.openRawResource(R.raw.supported_urls)
        val supportedUrls = inputStream.bufferedReader().use { it.readText() }
        val gson = Gson()
        // Parsed into ArraySupportedUrl through the instrumented Gson call. The !! throws if the
        // text parses to null, as it would for an empty resource.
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
            // The selector shows only when checkIfTmApp is true and the country configuration
            // enables it. With no configuration it stays hidden.
            binding.countryPickerLayout.ivCountrySelector.isVisible =
                if (PrePurchaseSDK.checkIfTmApp(requireContext())) {
                    tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled ?: false
                } else {
                    false
                }
            // A market change makes the page report location again, so the first location callback
            // after it is skipped.
            isFirstLocationJSCallBack = true
            marketDomain?.let { PrePurchaseSDK.currentMarketDomain = it }
            // A null market still reaches setDomain, which then uses the configured host type.
            setDomain(marketDomain)
        }
    }

    private fun setFont() {
        // OpenSans faces are loaded from assets only when checkIfTmApp is false. Otherwise the
        // layout's own typefaces stay.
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
        // false lets the content extend behind the status and navigation bars. Nothing happens
        // when the activity or its window is gone.
        activity?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, fit)
        }
    }

    private fun getExtras() {

        // On API 33 and later the type-safe getParcelable is used. Older versions use the
        // deprecated form with a safe cast, so a value of the wrong type counts as missing.
        tmPrePurchase = (
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable(
                    TMPrePurchase::class.java.name,
                    TMPrePurchase::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>(TMPrePurchase::class.java.name) as? TMPrePurchase
            }
            ) ?: throw TmInvalidConfigurationException()

        tmPrePurchaseWebsiteConfiguration = (
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable(
                    TMPrePurchaseWebsiteConfiguration::class.java.name,
                    TMPrePurchaseWebsiteConfiguration::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>(TMPrePurchaseWebsiteConfiguration::class.java.name) as? TMPrePurchaseWebsiteConfiguration
            }
            ) ?: throw TmInvalidConfigurationException()

        // Koin's inject is lazy, so TMDiscoveryAPI is created, with the discovery API key and host
        // type as parameters, when the next line first reads it.
        val discoveryApiOptions: TMDiscoveryAPI by getKoin().inject { parametersOf(tmPrePurchase.discoveryAPIKey, tmPrePurchaseWebsiteConfiguration.hostType) }
        tmDiscoveryAPI = discoveryApiOptions
        tmDiscoveryAPI.setContext(requireContext())

        // Optional. Without it no builder is made and the fragment works without login.
        tmAuthenticationParams =
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable(
                    TMAuthenticationParams::class.java.name,
                    TMAuthenticationParams::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>(TMAuthenticationParams::class.java.name) as? TMAuthenticationParams
            }
        tmAuthenticationParams?.let {
            tmAuthenticationBuilder =
                getKoin().get<TMAuthentication.Builder> { parametersOf(tmAuthenticationParams) }
        }

        // Optional. CountrySelectorUtils receives null when it is absent.
        tmPrePurchaseCountryConfiguration =
            if (Build.VERSION.SDK_INT >= 33) {
                requireArguments().getParcelable(
                    TMPrePurchaseCountryConfiguration::class.java.name,
                    TMPrePurchaseCountryConfiguration::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>(TMPrePurchaseCountryConfiguration::class.java.name) as? TMPrePurchaseCountryConfiguration
            }
        CountrySelectorUtils.setCountrySelectorConfiguration(tmPrePurchaseCountryConfiguration)

        // The configured entity picks the first page state: none means the home page, and a venue
        // or attraction means its details page.
        when (tmPrePurchaseWebsiteConfiguration.abstractEntity) {
            null -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingDiscovery)
            }
            is DiscoveryVenue -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingVenueDetailsPage)
                with(tmPrePurchaseWebsiteConfiguration.abstractEntity as DiscoveryVenue) {
                    // The venue id prefers discoveryID, then venueSystemID, then hostID, and a
                    // missing venue code becomes an empty string.
                    venueID =
                        this.discoveryID ?: (this.venueSystemID ?: this.hostID)
                    venueCode = this.venueCodeString ?: ""
                    venueKeyPath = this.shareURL?.substringAfter("$domain/")
                }
            }
            is DiscoveryAttraction -> {
                viewModel.setCurrentPage(TMDiscoveryState.BrowsingArtistDetailsPage)
                with(tmPrePurchaseWebsiteConfiguration.abstractEntity as DiscoveryAttraction) {
                    // The attraction id prefers hostID over discoveryID.
                    attractionID = this.hostID ?: this.discoveryID
                }
            }
        }

        // For example, "concerts/123" becomes "/concerts/123", "/concerts/123" is kept as it is,
        // and a null deep link stays null.
        deepLinkPath = tmPrePurchaseWebsiteConfiguration.deepLinkPath?.let { deepLink ->
            if (deepLink.startsWith("/"))
                deepLink
            else "/$deepLink"
        }
        categoryId = tmPrePurchaseWebsiteConfiguration.categoryId ?: ""
        classificationId = tmPrePurchaseWebsiteConfiguration.classificationId ?: ""

        // A configured brand colour wins; otherwise the status bar colour resource is used.
        setBrandColor(
            tmPrePurchase.brandColor
                ?: ResourcesCompat.getColor(
                    resources,
                    R.color.tm_rebrand_status_bar_color,
                    null
                )
        )

        brandName = tmPrePurchaseWebsiteConfiguration.brandName
            ?: resources.getString(R.string.tm_app_name)

        homeActionDrawable = tmPrePurchase.brandToolBarActionIcon
        // The configured host type becomes the initial browsing market.
        updateBrowsingMarket(tmPrePurchaseWebsiteConfiguration.hostType)

        // Gives domain a first value for the configured host type. setDomain replaces it on later
        // market changes.
        domain = viewModel.getDiscoveryHost(tmPrePurchaseWebsiteConfiguration.hostType)
    }

    private fun setCollapsableListener() {

        // Fades the toolbar title in as the app bar collapses.
        offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, vOffset: Int ->

            Timber.i("XXX-PrePurchaseBaseFragment SDK OnOffsetChanged invoked")
            // For example, with a total scroll range of 300, an offset of -150 gives an alpha of
            // 0.5. Fully collapsed (-300) gives 1 and fully expanded (0) gives 0, and coerceIn
            // keeps the value within that range.
            val alpha = (vOffset.toFloat() / -binding.appbar.totalScrollRange).coerceIn(0f, 1f)
            binding.globalDetailLayout.toolbarTitle.alpha = alpha
        }
        binding.appbar.addOnOffsetChangedListener(offsetChangedListener)
    }

    // Wires the view model's live data to the toolbar, menus and web view
    private fun setObservers() {
        viewModel.cookiesSetLiveData.observe(viewLifecycleOwner) {
            Timber.i("XXX-PrePurchaseDeepLinkFragment cookiesSetLiveData called")
            // reloadPage is set only by an intercepted identity URL. Consuming it here reloads the
            // page under the signed-in page load limit, so the page picks up the new cookies.
            if (reloadPage) {
                reloadPage = false
                PrePurchaseSDK.pageLoadCountLimit = DiscoveryWebPageLoads.SIGNED_IN

                binding.discoveryLayout.discoveryWebView.reload()
            } else {
                // Otherwise the cookies came from an ordinary sign-in check, and the page is only
                // told the user is logged in.
                binding.discoveryLayout.discoveryWebView.updateLoginStatus(true)
            }
        }
        viewModel.token.observe(viewLifecycleOwner) { token ->
            token?.let {
                Timber.i("XXX-PrePurchaseDeepLinkFragment token livedata called")
                // first and second fill the same two SaveAuthCookieParams slots that setMemberInfo
                // fills with the access token and hmacId; a null part becomes an empty string.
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
            // Kept on the view model so that updateMenuVisibility can apply it again whenever the
            // menu is rebuilt.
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
                // When offline with no error dialog showing, the network dialog appears and the
                // event is dropped. If a dialog is already showing, the event is handled as usual.
                if (context != null && isNetworkOffline(requireContext())) {
                    if (errorDialog == null || !(errorDialog?.isShowing == true)) {
                        displayNetworkConnectionDialog()
                        return@observe
                    }
                }

                PrePurchaseSDK.checkIfTmApp(requireContext())
                Timber.i("Current State: ${it.first} URL: ${it.second}")
                // Every state records its URL as the current one. Sharing and the artist and venue
                // path lookups read it later.
                viewModel.currentURL = it.second
                when (it.first) {
                    TMDiscoveryState.PageStarted -> {
                        Timber.i("Started Loading URL: ${it.second}")
                        updateProgressBarVisibility(true)
                        // URL() throws MalformedURLException for text that is not an absolute URL.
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
                    // Going back to the home page resets the domain, drops the web history and
                    // restores the home toolbar.
                    TMDiscoveryState.BrowsingDiscovery -> {
                        viewModel.setCurrentPage(it.first)
                        Timber.i("XXX-PrePurchaseDeepLinkFragment BrowsingDiscovery state")
                        binding.discoveryLayout.discoveryWebView.setCustomDomain(
                            domain,
                            TMDiscoveryState.BrowsingDiscovery
                        )
                        binding.discoveryLayout.discoveryWebView.clearHistory()
                        setupToolbarHome(homeActionDrawable)
                    }
                    // Detail and category pages get the transparent detail toolbar with its menu,
                    // and the CGP flag follows whether the URL is a CGP URL.
                    TMDiscoveryState.BrowsingArtistDetailsPage,
                    TMDiscoveryState.BrowsingVenueDetailsPage,
                    TMDiscoveryState.BrowsingCategoryPage -> {
                        viewModel.setCurrentPage(it.first)
                        setToolbarNotHome(true)
                        if (it.second.isCGPUrl()) {
                            viewModel.setCGP(true)
                        } else {
                            viewModel.setCGP(false)
                        }
                        viewModel.trackGenrePageLoaded(it.second)
                    }
                    // Search, results and the review success page use the brand-coloured toolbar
                    // with a title and no hero. The review success page prefers the loaded
                    // entity's name for its title.
                    TMDiscoveryState.BrowsingSearch,
                    TMDiscoveryState.BrowsingResults,
                    TMDiscoveryState.ReviewSuccessPage -> {
                        Timber.i("Discovery Browse State: ${it.first}, URL: ${it.second}")
                        viewModel.setCurrentPage(it.first)
                        isSearch = (it.first) == TMDiscoveryState.BrowsingSearch
                        expandAppBar = false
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
                    // The URL opens in any app that can handle it. If none can, it opens in a
                    // WebViewFragment added over the activity content with a back stack entry, and
                    // the host is told the URL is not supported.
                    TMDiscoveryState.ExternalURL -> {
                        viewModel.setCurrentPage(it.first)
                        updateProgressBarVisibility(false)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.second))
                        val pkManager = requireContext().packageManager
                        val isIntentAvailable = isIntentAvailable(pkManager, intent)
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
                    // An intercepted URL is not shown as it is. The branches below are tested in
                    // order and the first match wins, so a URL that is both an event and a search
                    // URL is handled as an event.
                    TMDiscoveryState.InterceptUrl -> {
                        hideCountrySelector()
                        binding.appbar.setExpanded(false, true)
                        binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
                        updateProgressBarVisibility(true)
                        viewModel.getThirdPartyCookies()
                        if (it.second.isNotEmpty()) {
                            val uri = Uri.parse(it.second)
                            when {
                                // A home page path reloads the home of the current market and
                                // clears the history once that page finishes.
                                uri.path.let { path -> path != null && isHomePage(path) } -> {
                                    clearHistory = true
                                    loadDiscoveryHome(PrePurchaseSDK.currentMarketDomain)
                                }
                                // A Fastly debug URL loads unchanged, and the history is cleared
                                // when it finishes.
                                isFastlyDebug(uri.toString()) -> {
                                    binding.discoveryLayout.discoveryWebView.loadUrl(it.second)
                                    clearHistory = true
                                }
                                // An identity URL is not loaded. It requests OAuth and marks the
                                // page to be reloaded once the cookies are saved.
                                isIdentity(uri.toString()) -> {
                                    reloadPage = true
                                    viewModel.getOAuth()
                                }
                                // An event URL opens native event details instead of a web page.
                                isEvent(uri.toString()) -> {
                                    interceptEvent(it)
                                }
                                // Artist and venue URLs go through getLegacyID, which reuses the
                                // entity already shown or looks up the new one.
                                isAttraction(uri.toString()) || isVenue(uri.toString()) -> {
                                    getLegacyID(it)
                                }
                                // A category URL marks the page as a category page before the
                                // shared coroutine resolves and loads it.
                                isMajorUrl(uri.toString()) || isMinorUrl(uri.toString()) -> {
                                    viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                    lifecycleScope.launch {
                                        interceptCategoryCoroutine(
                                            viewModel,
                                            it,
                                            this@PrePurchaseDeepLinkFragment
                                        )
                                    }
                                }
                                // A review page asks for the app bar to expand after it finishes
                                // and keeps the path after the domain.
                                isReview(uri.toString()) -> {
                                    expandAppBar = true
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
                                // In debug builds, a URL on a host other than the current domain
                                // is reloaded with its path after its own host.
                                !domain.contains(uri.host.orEmpty()) && PrePurchaseSDK.isDebug -> {
                                    if (isMajorUrl(uri.toString())) {
                                        viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                    } else if (isMinorUrl(uri.toString())) {
                                        viewModel.setCurrentPage(TMDiscoveryState.BrowsingCategoryPage)
                                    }
                                    loadDiscoveryInterceptedUrl(it.second.substringAfter("${uri.host}/"))
                                }
                                else -> {
                                    // substringAfter returns the whole string when "<domain>/" is
                                    // absent, so such a URL is passed on unchanged.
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
                // The login intent comes from tmAuthentication. With no authentication client the
                // request is dropped silently.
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
            // The error is reported with the web view's current URL, or an empty string when it
            // has none.
            viewModel.onError(binding.discoveryLayout.discoveryWebView.url ?: "", it.toString())
        }
        viewModel.webAnalyticsLiveData.observe(viewLifecycleOwner) {
            // Only ViewPage analytics go to onViewPage. Every other state is reported as a user
            // action.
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
            // On CDP pages the favorite is hidden, and share is shown even when the configuration
            // turns it off.
            val showFavorite = isMenuVisible && PrePurchaseSDK.checkIfTmApp(requireContext())
            val shareButtonEnabled = isMenuVisible && tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
            favoriteMenu?.isVisible = showFavorite && !(viewModel.isCDP())
            shareMenu?.isVisible =  shareButtonEnabled || (viewModel.isCDP())
        }
        viewModel.locationJSONString.observe(viewLifecycleOwner) {
            Timber.i("ABC-PrePurchaseDeepLinkFragment SDK locationJSONString viewmodel observe location: $it")
            try {
                // The country code is upper-cased and has to name a TMMarketDomain constant, so
                // "gb" becomes "GB". An unknown code makes valueOf throw, the catch below logs it,
                // and the market and payload stay unchanged.
                val locationModel = Gson().fromJson(it, LocationMarketModel::class.java)

                val jsonString = Gson().toJson(locationModel)
                val newMarketDomainName = locationModel.countryCode.uppercase(Locale.ROOT)
                val newMarketDomain = TMMarketDomain.valueOf(newMarketDomainName)
                // Stored in re-serialised form so that pageFinished can push it later if it cannot
                // be pushed now.
                PrePurchaseSDK.currentLocationPayload = jsonString
                Timber.i("Location JSON String invoked, market Payload $jsonString")
                // For the same non-international market, the location is pushed at once unless a
                // page is still loading or the current market is international. Once pushed, the
                // payload is cleared so pageFinished does not send it again.
                if (PrePurchaseSDK.currentMarketDomain.name.equals(
                        locationModel.countryCode,
                        true
                    ) &&
                    !isInternational(newMarketDomain)
                ) {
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
                        PrePurchaseSDK.currentLocationPayload = null
                    }
                } else {
                    // A different or international market switches the current market, the flag,
                    // the domain and the browsing market, and the next finished page clears the
                    // history.
                    Timber.i(
                        "Location JSON String invoked, " +
                            "Current Market: ${PrePurchaseSDK.currentMarketDomain} "
                            + "New Market: ${locationModel.countryCode}",
                    )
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
                // After a market change the first location callback only resets the flag. Later
                // callbacks reach onDidUpdateLocation.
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
                // Shown only when checkIfTmApp is true and the country configuration enables the
                // selector; a missing configuration counts as disabled.
                binding.countryPickerLayout.ivCountrySelector.isVisible =
                    PrePurchaseSDK.checkIfTmApp(requireContext()) &&
                    (tmPrePurchaseCountryConfiguration?.isCountrySelectorEnabled == true)
                // The host hears about the market change before the view model updates the
                // browsing market, whose observer then calls setDomain.
                tmPrePurchaseCountryPickerListener?.onMarketChange(marketDomain)
                Timber.i("XXX-PrePurchaseDeepLinkFragment SDK Selected Market Browsing Domain: $marketDomain")
                viewModel.updateBrowsingMarket(marketDomain)

                // The history is cleared after the next finished page, so going back does not
                // return to the old market's pages.
                clearHistory = true
                isFirstLocationJSCallBack = true
            }
        }
        viewModel.searchLiveData.observe(viewLifecycleOwner) {
            // Each emission asks the page to open its search.
            binding.discoveryLayout.discoveryWebView.showSearch()
        }
        viewModel.shareLiveData.observe(viewLifecycleOwner) {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
            }
            val isCDP = viewModel.isCDP()
            val isCGP = viewModel.isCGP()
            // The entity's share URL is used only on pages that are neither CDP nor CGP.
            // Otherwise, or when it is null, the current URL is shared with all its query
            // parameters removed.
            val shareURL = if (isCDP.not() && isCGP.not()) {
                it.entity?.shareURL
            } else {
                null
            } ?: viewModel.currentURL?.let { url -> Uri.parse(url) }?.clearAllQueryParameters().toString()
            intent.putExtra(Intent.EXTRA_TEXT, shareURL)
            viewModel.trackShareAction(it.entity, it.pageType)
            // The text/plain intent is wrapped in a chooser titled with tm_share_via, after the
            // share has been tracked.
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
            // A newly loaded entity drives loadDiscovery, which sets up its hero and loads its
            // page.
            it.contentIfNotConsumed?.run {
                loadDiscovery(this)
            }
        }

        viewModel.categoryPageLiveData.observe(viewLifecycleOwner) {
            // A fetched category is shown once through loadCategoryPage.
            it.contentIfNotConsumed?.run {
                loadCategoryPage(this)
            }
        }
    }

    private fun loadCategoryPage(category: Category) {
        // Collapses at once; expandAppBar opens the hero again after the category page finishes.
        binding.appbar.setExpanded(false, true)
        adjustTitleMargin(category.name)
        setUpCategoryHeroTarget(category)
        setUpCategoryHero(category)
        expandAppBar = true
        val url = category.url
        val categoryUrl = category.url.toString()
        categoryUrl.substringAfter("$domain/")

        val uri = if (url != null) Uri.parse(url) else null
        // Only the path and the query are kept. For example, a category URL with path /discover/x
        // and query a=1 becomes "/discover/x?a=1", and without a query it becomes "/discover/x".
        val categoryPage = with(StringBuilder()) {
            append(uri?.encodedPath)
            uri?.encodedQuery?.run {
                append("?")
                append(this)
            }
            toString()
        }

        loadDiscoveryInterceptedUrl(categoryPage)
    }

    /**
     * Sets up the hero images and titles for a category page.
     */
    private fun setUpCategoryHero(category: Category) {
        // A category with an id shows a bundled drawable chosen by the view model; other
        // categories load the large city image.
        if (!category.id.isNullOrEmpty()) {
            val drawableId = getViewModel().getCategoryDrawable(category.id ?: "")

            // The sharp image goes into heroTarget, so setUpCategoryHeroTarget has to run first or
            // the !! throws.
            getGlide().asBitmap()
                .load(drawableId)
                .error(R.drawable.app_category_miscellaneous)
                .apply(RequestOptions.noTransformation())
                .into(this.heroTarget!!)

            // The blurred copy fills the background view. Both loads fall back to the
            // miscellaneous category drawable on error.
            getGlide()
                .setDefaultRequestOptions(RequestOptions().transform(BlurTransformation(100)))
                .load(drawableId)
                .error(R.drawable.app_category_miscellaneous)
                .into(binding.collapsingHero.ivIgniteHeroImageBlur)
        } else {
            getGlide().asBitmap()
                .load(category.cityImageLarge)
                .error(R.drawable.app_category_miscellaneous)
                .apply(RequestOptions.noTransformation())
                .into(this.heroTarget!!)

            getGlide()
                .setDefaultRequestOptions(RequestOptions().transform(BlurTransformation(100)))
                .load(category.cityImageLarge)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean = false
                })
                .error(R.drawable.app_category_miscellaneous)
                .into(binding.collapsingHero.ivIgniteHeroImageBlur)
        }

        // The title prefers the full city name, then the name, then an empty string.
        val pageTitle = (category.fullCityName ?: category.name) ?: ""
        with(binding.globalDetailLayout.toolbarTitle) {
            contentDescription = getString(R.string.title_description, pageTitle)
            text = pageTitle
        }

        with(binding.collapsingHero.tvHeroTitle) {
            contentDescription = getString(R.string.hero_title_description, pageTitle)
            text = pageTitle
        }

        setScrollBehavior(binding, true)
        setWebViewTopMargin(WebViewMarginMode.Default)
        // A category with a city name counts as CDP, and CGP comes from the category. The menu is
        // rebuilt only when one of them is set.
        getViewModel().isCDP = !category.cityName.isNullOrEmpty()
        getViewModel().isCGP = category.isCGP

        if (!getViewModel().isCDP && !getViewModel().isCGP) return
        requireActivity().invalidateMenu()
    }

    private fun setUpCategoryHeroTarget(category: Category) {
        // The content description is read from the category when the bitmap arrives, using the
        // same fallback order as the page title.
        this.heroTarget = object : BitmapImageViewTarget(binding.collapsingHero.ivIgniteHeroImage) {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                super.onResourceReady(resource, transition)
                binding.collapsingHero.ivIgniteHeroImage.apply {
                    contentDescription = getString(
                        R.string.image_description,
                        (category.fullCityName ?: category.name) ?: ""
                    )
                    setImageBitmap(resource)
                }
            }
        }
    }

    private fun pageFinished(url: String) {
        Timber.i("XXX- Finished Loading URL: $url")
        // Cookies and the logo are refreshed, and a move to another artist or venue is detected,
        // before the category check can return early.
        setMemberInfo()
        setTMLogoVisibility()
        checkIfNewId(url)

        // A category page with no loaded category stops here with the progress bar still showing.
        // Loading the category later loads the page again, and that finish continues past this
        // point.
        if (checkIfCategoryPage(url)) return

        updateProgressBarVisibility(false)
        // Update the current page state.
        getViewModel().onPageComplete(URL(url))

        binding.discoveryLayout.discoveryWebView.trackURL(url)

        // Both run only for checkIfTmApp on the home page.
        checkPointerDismissal()
        checkDialogDismissal()

        shouldClearHistory()

        // Expands the hero only when the loaded page asked for it.
        shouldExpandHero()

        isPageLoading = false
        // On the home screen a pending location is pushed only once the load count exceeds the
        // limit; with a limit count of 2, the third finished page pushes it. The count and the
        // payload are then reset, whether or not anything was sent.
        PrePurchaseSDK.pageLoadCount++
        if (PrePurchaseSDK.isDiscoveryHomeScreen &&
            PrePurchaseSDK.pageLoadCount > PrePurchaseSDK.pageLoadCountLimit.count
        ) {
            PrePurchaseSDK.currentLocationPayload?.let {
                Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished currentLocationPayload: $it")
                // A blank payload or an international market is never sent.
                if (it.isNotBlank()
                    && !PrePurchaseSDK.currentMarketDomain.isInternational()
                ) {
                    binding.discoveryLayout.discoveryWebView.updateLocation(it)
                    Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished marketDomain: ${PrePurchaseSDK.currentMarketDomain}")
                }
            }
            PrePurchaseSDK.pageLoadCount = 0
            PrePurchaseSDK.currentLocationPayload = null
        }
    }

    private fun checkIfCategoryPage(url: String): Boolean {
        // Returns true only while a category page is waiting for its category to be fetched, which
        // tells pageFinished to stop.
        if (getViewModel().currentPage == TMDiscoveryState.BrowsingCategoryPage) {
            binding.appbar.setExpanded(false, true)
            expandAppBar = true

            if (getViewModel().category == null) {
                lifecycleScope.launch {
                    getViewModel().getCategoryPage(
                        url, categoryId ?: "", classificationId ?: ""
                    )
                }
                return true
            }

            getViewModel().category?.let { category ->
                getViewModel().trackCategory(category, url)
            }

            // A category found for this URL updates the title size, the hero target and the hero
            // images.
            getViewModel().getCategory(url)?.let { categoryData ->
                adjustTitleMargin(categoryData.fullCityName ?: categoryData.name)
                setUpCategoryHeroTarget(categoryData)
                setUpCategoryHero(categoryData)
            }
        }
        return false
    }

    private fun interceptEvent(pair: Pair<TMDiscoveryState, String>) {
        // The id is the path value after "event/"; a URL without one gives an empty id.
        val eventId = getPathValue(pair.second, "event/")

        val eventDetail = EventDetail(
            eventID = eventId ?: "",
            domain = PrePurchaseSDK.currentMarketDomain.name
        )
        updateProgressBarVisibility(false)

        // With no id, an EventDetails error is shown, and displayErrorDialog does not navigate
        // back after such an error.
        if ((eventId ?: "").isEmpty()) {
            displayErrorDialog(
                Pair(
                    Exception(getString(R.string.could_not_load_event_details)),
                    DiscoveryAPIError.EventDetails
                )
            )
        } else {
            getViewModel().openEventDetails(eventDetail)
        }
    }

    private fun hideCountrySelector() {
        binding.countryPickerLayout.apply {
            ivCountrySelector.visibility = View.GONE
            pointerLayout.root.visibility = View.GONE
        }
    }

    private fun loadDiscoveryInterceptedUrl(url: String) {
        // The current page state is passed along so the web view knows the page type, and
        // InterceptUrl is used when none is set.
        binding.discoveryLayout.discoveryWebView.loadICCPPage(
            url,
            getViewModel().currentPage ?: TMDiscoveryState.InterceptUrl
        )
    }

    private fun setBrowsingView(url: String) {
        // "search" in any letter case is replaced by the localised search label in the title.
        val title = if (url.contains("search", true))
            url.replace("search", getString(R.string.tm_menu_label_search), true)
        else url
        binding.appbar.setExpanded(false, true)
        setScrollBehavior(binding, false)

        binding.countryPickerLayout.apply {
            ivTmLogo.visibility = View.GONE
            toolbarTitle.text = title
            toolbarTitle.visibility = View.VISIBLE
        }

        hideCountrySelector()
        cleanUpHero()
        getViewModel().updateMenuVisibility(false)
        Timber.i("XXX-PrePurchaseDeepLinkFragment setBrowsingView")
    }

    private fun cleanUpHero() {
        // Clears the entity ids, so the next detail page is looked up afresh, and empties the hero
        // views.
        attractionID = null
        venueID = null
        venueCode = null
        venueKeyPath = null
        with(binding) {
            globalDetailLayout.toolbarTitle.text = null
            collapsingHero.tvHeroTitle.text = null
            collapsingHero.ivIgniteHeroImage.setImageDrawable(null)
            appbar.setExpanded(false, true)
        }
    }

    private fun shouldExpandHero() {
        // Consumes expandAppBar, which was set when an entity, category or review page was
        // requested, so the hero opens only after that page finished.
        if (expandAppBar) {
            setWebViewTopMargin(WebViewMarginMode.Default)
            setScrollBehavior(binding, true)
            binding.appbar.setExpanded(expandAppBar, true)
            expandAppBar = false
        }
    }

    private fun shouldClearHistory() {
        if (clearHistory) {
            clearHistory = false
            binding.discoveryLayout.discoveryWebView.clearHistory()
        }
    }

    private fun setWebViewTopMargin(mode: WebViewMarginMode) {
        _binding?.run {
            val topMargin = when (mode) {
                is WebViewMarginMode.Default -> {
                    // For example, a 56 px toolbar with a 24 px status bar inset gives 80. With no
                    // inset known, the margin is the toolbar height alone.
                    toolbarPrepurchase.height + (statusBarInsets?.top ?: 0)
                }

                is WebViewMarginMode.None -> 0
                is WebViewMarginMode.Custom -> mode.topMargin
            }

            discoveryLayout.discoveryWebView.apply {
                val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
                // The layout params are set again only when the margin changes, which avoids a
                // relayout on every call.
                if (layoutParams != null && layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin
                    this.layoutParams = layoutParams
                    Timber.d("Discovery WebView top margin set to $topMargin")
                }
            }
        }
    }

    private fun getLegacyID(pair: Pair<TMDiscoveryState, String>) {
        val url = pair.second

        // The attraction id wins when both ids happen to be set.
        val id = attractionID ?: venueID

        if (url.isNotEmpty()) {
            setDomain(PrePurchaseSDK.currentMarketDomain)
            // A URL that contains the id already held is reloaded as a venue details page, with
            // the special params added and no entity lookup.
            if (id?.let { url.contains(it) } == true) {
                val deepLink = Uri.parse(url)
                val pathName = deepLink?.path ?: ""
                val modified = retainSpecialParams(pathName)
                binding.discoveryLayout.discoveryWebView.loadICCPPage(
                    modified,
                    TMDiscoveryState.BrowsingVenueDetailsPage
                )
                return
            }

            // Otherwise the new venue or attraction id comes from the URL, the other kind is
            // cleared, and getDiscoveryDetails uses a cached entity or fetches one.
            if (isVenue(url)) {
                venueID = getIDFromURL(url) ?: ""
                venueCode = extractSecondToLastPath(url)
                venueKeyPath = url.substringAfter("${domain}/")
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

    private fun checkIfNewId(url: String) {
        // Runs on each finished page, so in-page navigation to another venue or artist updates the
        // native hero; an unchanged or empty id does nothing.
        val newId = getIDFromURL(url) ?: ""

        if (isVenue(url)) {
            if (venueID != newId) {
                if (newId.isNotEmpty()) {
                    attractionID = null
                    venueID = newId
                    venueCode = extractSecondToLastPath(url)
                    venueKeyPath = url.substringAfter("${domain}/")
                    retrieveEntityDetails("$venueKeyPath/venue/$newId")
                }
            }
        } else if (isAttraction(url)) {
            if (attractionID != newId && newId.isNotEmpty()) {
                venueID = null
                venueCode = null
                attractionID = newId
                retrieveEntityDetails("/artist/$newId")
            }
        }
    }

    private fun retrieveEntityDetails(key: String) {
        val abstractEntity = viewModel.getAbstractEntity(key = key)

        val discoveryWebView = binding.discoveryLayout.discoveryWebView
        // The domain is set with the InterceptUrl state before the entity is shown.
        discoveryWebView.setCustomDomain(domain, TMDiscoveryState.InterceptUrl)

        // A cached entity for the current market is shown directly. A missing entity, or one
        // cached for another market, goes through getDiscoveryDetails again.
        when (abstractEntity?.tmMarketDomain) {
            PrePurchaseSDK.currentMarketDomain -> {
                viewModel.updateCurrentAbstractEntity(abstractEntity, key)
            }

            else -> getDiscoveryDetails()
        }
    }

    private fun loadDiscovery(abstractEntity: DiscoveryAbstractEntity) {
        binding.appbar.setExpanded(false, true)
        // For example, venueID "12" with venueKeyPath "some-arena" gives "some-arena/venue/12".
        // With no venue id the key is "/artist/" followed by attractionID.
        val key = if (venueID != null) {
            "${venueKeyPath.orEmpty()}/venue/$venueID"
        } else {
            "/artist/$attractionID"
        }
        // Caches the entity under the key that getDiscoveryDetails and retrieveEntityDetails look
        // up.
        viewModel.setAbstractEntity(abstractEntity, key = key)
        setUpAbstractHero(abstractEntity)
        expandAppBar = true
        // Any entity that is not a DiscoveryAttraction is loaded as a venue.
        when (abstractEntity) {
            is DiscoveryAttraction -> {
                loadDiscoveryArtist(abstractEntity, brandColor)
            }

            else -> loadDiscoveryVenue(abstractEntity, brandColor)
        }
    }

    private fun setUpAbstractHero(abstractEntity: DiscoveryAbstractEntity) {
        // An attraction uses its prismic image first and then the first image metadata URL. Other
        // entities get a venue image URL from the view model.
        val imgURL = if (abstractEntity is DiscoveryAttraction) {
            abstractEntity.prismicImage ?: abstractEntity.imageMetadataList?.firstOrNull()?.url
        } else {
            viewModel.getVenueImgSrcURL(requireContext())
        }

        adjustTitleMargin(abstractEntity.name)

        setHeroGlideTarget(abstractEntity)

        // heroTarget was created just above for this entity. venue_img is shown when the load
        // fails.
        glide.asBitmap().load(imgURL)
            .error(R.drawable.venue_img).apply(RequestOptions.noTransformation())
            .into(heroTarget as BitmapImageViewTarget)

        val options = RequestOptions()
        options.transform(BlurTransformation(100))

        glide.setDefaultRequestOptions(options).load(imgURL).listener(object : RequestListener<Drawable> {
            // Leave failure and result handling to Glide
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean = false

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean = false
        })
            .error(R.drawable.venue_img)
            .into(binding.collapsingHero.ivIgniteHeroImageBlur)

        // The toolbar title starts invisible, and the app bar offset listener fades it in as the
        // hero collapses.
        binding.globalDetailLayout.toolbarTitle.apply {
            contentDescription = getString(R.string.title_description, abstractEntity.name ?: "")
            text = abstractEntity.name
            alpha = 0f
        }

        binding.collapsingHero.tvHeroTitle.apply {
            contentDescription = getString(R.string.hero_title_description, abstractEntity.name ?: "")
            text = abstractEntity.name.orEmpty()
        }

        setScrollBehavior(binding, true)
        setWebViewTopMargin(WebViewMarginMode.Default)
    }

    private fun adjustTitleMargin(title: String?) {
        binding.collapsingHero.tvHeroTitle.updateMaxWidth(isTm = true)
        // A title of 31 or more characters gets a text size of 24; a title of 30 or fewer, or a
        // null title, gets 32.
        binding.collapsingHero.tvHeroTitle.textSize =
            if ((title?.length ?: 0) > 30) 24f else 32f
    }

    private fun displayErrorDialog(message: Pair<java.lang.Exception, DiscoveryAPIError>) {
        // Only one error dialog is kept, so any earlier one is dismissed first.
        errorDialog?.dismiss()
        // The dialog title is the name of the DiscoveryAPIError, and the exception message is
        // shown as details.
        errorDialog = showErrorDialog(
            title = message.second.name,
            titleId = R.string.sorry,
            descriptionId = R.string.error_retrieving_data,
            actionId = R.string.tm_ok,
            errorMessage = message.first.message,
            listener = { dialog, _ ->
                dialog.dismiss()
                if (message.second.code != DiscoveryAPIError.EventDetails.code && !isHome) {
                    // OK goes back in the web view or closes the screen, except after event detail
                    // errors and on the home page.
                    onActionPressed()
                }
            }
        )
        errorDialog?.show()
    }

    private fun checkDialogDismissal() {
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            // Starts a collector on the view lifecycle that runs while the view is at least
            // CREATED and stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    checkDialogDismissalCollector()
                }
            }
        }
    }

    private fun checkPointerDismissal() {
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            // Same pattern as checkDialogDismissal, for the country pointer.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    checkPointerDismissalCollector()
                }
            }
        }
    }

    fun showCountryPointer() {
        // The selector's click handler hides the pointer again and records it as seen.
        binding.countryPickerLayout.pointerLayout.root.visibility = View.VISIBLE
    }

    private fun updateToolbarVisibility(visibility: Boolean) {
        binding.toolbarPrepurchase.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun updateProgressBarVisibility(visibility: Boolean) {
        binding.progressBar.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun setIgniteLayoutVisibility() {
        // The title background shows only when checkIfTmApp is true, and the app bar starts
        // collapsed.
        binding.collapsingHero.vTitleBackground.updateVisibility(
            if (PrePurchaseSDK.checkIfTmApp(requireContext())) View.VISIBLE else View.GONE
        )
        binding.appbar.setExpanded(false)
    }

    private fun getDiscoveryDetails() {
        lifecycleScope.launch {
            // The detail toolbar is set up before any lookup, so a detail load starts with the
            // transparent toolbar.
            setToolbarNotHome(true)
            val key = if (venueID != null) "${venueKeyPath.orEmpty()}/venue/$venueID" else "/artist/$attractionID"
            val abstractEntity = viewModel.getAbstractEntity(key = key)
            if (abstractEntity == null) {
                // The attraction takes priority, then the venue, then the deep link path. With
                // none of them nothing is loaded.
                if (!attractionID.isNullOrEmpty()) {
                    viewModel.fetchAttractionData(attractionID.orEmpty())
                } else if (!venueID.isNullOrEmpty()) {
                    viewModel.fetchVenueData(venueID.orEmpty(), venueCode.orEmpty())
                } else if (!deepLinkPath.isNullOrEmpty()) {
                    // The deep link is loaded with the configured discrete, origin and sub-channel
                    // ids added.
                    val url = retainSpecialParams(deepLinkPath.orEmpty())
                    binding.discoveryLayout.discoveryWebView.loadICCPPage(
                        url,
                        TMDiscoveryState.BrowsingDeepLink
                    )
                } else {
                    Timber.i("XXX-PrePurchaseDeepLinkFragment getDiscoveryDetails() called and returned")
                }
            } else {
                viewModel.updateCurrentAbstractEntity(abstractEntity, key)
            }
        }
    }

    private fun setToolbarNavigation() {
        // The toolbar's navigation icon behaves like the home menu item.
        binding.toolbarPrepurchase.setNavigationOnClickListener {
            onActionPressed()
        }
    }

    private fun setupBaseToolbar() {
        (activity as? AppCompatActivity)?.let {
            // The back indicator drawable is used until setupToolbarHome switches to the menu
            // icon.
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
        // Only an activity that is a MenuHost gets this menu. The provider is bound to
        // viewLifecycleOwner, so it goes away with the view.
        val menuHost: MenuHost? = when (requireActivity()) {
            is MenuHost -> requireActivity() as? MenuHost
            else -> null
        }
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
        // Nothing is changed while the activity is finishing.
        if (activity != null && requireActivity().isFinishing) {
            return
        }

        tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(true)

        // The SDK's home flag lets pageFinished push pending location payloads only on the home
        // screen.
        PrePurchaseSDK.isDiscoveryHomeScreen = true
        cleanUpHero()
        updateToolbarVisibility(true)
        // Uses the configured home icon, or tm_menu when none is set.
        val drawable = integer ?: com.dranotix.prepurchase.R.drawable.tm_menu
        mBrandHomeAsUpIndicator =
            ResourcesCompat.getDrawable(resources, drawable, activity?.theme)
        mActionBarBackgroundDrawable = ColorDrawable(brandColor)
        isHome = true
        isSearch = false
        // The home page is neither CDP nor CGP, so both flags are reset and the menu is hidden.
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

        // The status bar takes the brand colour on the home page.
        requireActivity().window.statusBarColor = brandColor

        viewModel.updateMenuVisibility(isVisible = false)

        (activity as? AppCompatActivity)?.run {
            // The toolbar is set as the support action bar again, so the new indicator and
            // background take effect.
            setSupportActionBar(getBinding().toolbarPrepurchase)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
            supportActionBar?.setBackgroundDrawable(mActionBarBackgroundDrawable)
        }
    }

    private fun setToolbarNotHome(shouldShowMenu: Boolean) {

        // Nothing is changed when there is no activity or it is finishing.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        tmPrePurchaseDrawerHandlerListener?.isBrowsingHome(false)
        PrePurchaseSDK.isDiscoveryHomeScreen = false
        isHome = false
        // isSearch follows the page state that the view model holds at this moment.
        isSearch = viewModel.getCurrentPage() == TMDiscoveryState.BrowsingSearch
        viewModel.setCDP(false)
        viewModel.setCGP(false)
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
        // The logo shows only on the home page.
        getBinding().countryPickerLayout.ivTmLogo.visibility = if (isHome) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onActionPressed() {
        // Goes back in the web history when possible; otherwise it tells the host the screen was
        // closed.
        if (getBinding().discoveryLayout.discoveryWebView.canGoBack()) {
            shouldCollapseHero()
            updateProgressBarVisibility(true)
            getBinding().discoveryLayout.discoveryWebView.goBack()
        } else {
            tmPrePurchaseNavigationListener?.onPrePurchaseClosed()
        }
    }

    private fun onBackPressed() {

        // Same as onActionPressed, except that with no history the host gets
        // onPrePurchaseBackPressed.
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
        // The hero is left as it is on React tab pages.
        if (reactTabUrl?.isReactTab() == true) {
            return
        }
        getBinding().appbar.setExpanded(false, true)
    }

    private fun setupWebView() {
        getBinding().discoveryLayout.discoveryWebView.setBrandName(brandName)

        // Registered under the view model's interface name, and cleanUpLayoutListeners removes it
        // by the same name.
        getBinding().discoveryLayout.discoveryWebView.addJavascriptInterface(
            viewModel.getDiscoveryJSInterface(),
            viewModel.getJavascriptInterfaceName()
        )

        with(getBinding().discoveryLayout.discoveryWebView) {
            setListener(viewModel)
            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                // The view model builds the user agent from the web view's default one.
                userAgentString = viewModel.buildUserAgentString(userAgentString.orEmpty())
            }

            // The market comes from the authentication client's locale when that maps to one, and
            // otherwise from the configured host type.
            setDomain(
                tmAuthentication?.configuration?.base?.getLocaleString().toTMMarketDomain()
                    ?: tmPrePurchaseWebsiteConfiguration.getHostType()
            )
        }

    }

    private fun setDomain(market: TMMarketDomain?) {
        // The environment is set on the view model before it resolves any host.
        viewModel.setEnvironment(tmPrePurchase.environment)
        // Debug builds on environments that need it use the market's custom domain when there is one
        this.domain = if (PrePurchaseSDK.isDebug &&
            needsPrePurchaseCustomDomain(tmPrePurchase.environment)
        ) {
            // In debug builds on environments that need it, the market's custom domain is used
            // when it has one; otherwise the discovery host for the market is used, or for the
            // configured host type when the market is null.
            market?.getCustomDomain(tmPrePurchase.environment)
                ?: viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.getHostType())
        } else {
            viewModel.getDiscoveryHost(market ?: tmPrePurchaseWebsiteConfiguration.getHostType())
        }

        // The web view is always given the new domain with the BrowsingDiscovery state.
        getBinding().discoveryLayout.discoveryWebView.setCustomDomain(this.domain, TMDiscoveryState.BrowsingDiscovery)
    }

    private fun loadDiscoveryHome(market: TMMarketDomain?) {
        setDomain(market)
        Timber.i("XXX-PrePurchaseDeepLinkFragment SDK loadDiscoveryHome() invoked ")
        isPageLoading = true
        // An empty path loads the domain's home page.
        getBinding().discoveryLayout.discoveryWebView.loadICCPPage("", TMDiscoveryState.BrowsingDiscovery)
    }

    private fun loadDiscoveryArtist(abstractEntity: DiscoveryAbstractEntity, brandColor: Int) {

        setBrandColor(brandColor)
        // The id prefers the entity's hostID, then its discoveryID, then the stored attractionID.
        val discoveryID = abstractEntity.hostID ?: abstractEntity.discoveryID ?: attractionID

        // The path of the current URL is used when there is one; otherwise "/artist/<id>" is used.
        var attractionPath = viewModel.getCurrentURL()?.toUri()?.path


        if (attractionPath == null) {
            attractionPath = "/artist/$discoveryID"
        }
        val reactTabURL = getBinding().discoveryLayout.discoveryWebView.url
        // If the web view already shows a URL containing the attraction id, the page is not
        // reloaded and pageFinished runs directly. A null or empty attractionID matches any URL.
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
        // The id prefers the entity's hostID, then the configured entity's hostID, then the
        // entity's discoveryID.
        val discoveryID = abstractEntity.hostID
            ?: tmPrePurchaseWebsiteConfiguration.getAbstractEntity()?.hostID
            ?: abstractEntity.discoveryID.orEmpty()

        // The path comes from the current URL, then from the share URL, then from "/venue/<id>".
        var venuePath: String = viewModel.getCurrentURL()?.toUri()?.path ?: abstractEntity
            .shareURL
            ?.toUri()
            ?.path ?: "/venue/$discoveryID"
        val reactTabURL = getBinding().discoveryLayout.discoveryWebView.url
        // A web view already showing this path is not reloaded, and pageFinished runs directly
        // instead.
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

    // Carries the configured discrete, origin and sub-channel ids over to the given path.
    private fun retainSpecialParams(attractionPath: String): String {
        val builder = TMUrlBuilder(attractionPath)
        // Empty discrete and sub-channel ids are skipped, the origin id is added only together
        // with its parameter name, and every value is trimmed.
        tmPrePurchaseWebsiteConfiguration.discreteId?.let {
            if (it.isNotEmpty()) {
                builder.addDiscreteId(it.trim())
            }
        }
        tmPrePurchaseWebsiteConfiguration.originId?.let { originId ->
            tmPrePurchaseWebsiteConfiguration.originIdParamName?.let { paramName ->
                builder.addOriginId(paramName.trim(), originId.trim())
            }
        }
        tmPrePurchaseWebsiteConfiguration.subChannelId?.let {
            if (it.isNotEmpty()) {
                builder.addSubChannelId(it.trim())
            }
        }
        return builder.build()
    }

    private fun setProgressColor() {
        // SRC_IN gives the drawable the brand colour and keeps its shape. The filter may be null,
        // and then nothing is tinted.
        val filter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(brandColor, BlendModeCompat.SRC_IN)
        filter?.let {
            // Tints whichever drawable the bar currently draws.
            if (binding.progressBar.isIndeterminate) {
                binding.progressBar.indeterminateDrawable?.colorFilter = it
            } else {
                binding.progressBar.progressDrawable?.colorFilter = it
            }
        }
    }

    private fun prepareFavoriteOptionsMenu(menu: Menu?) {
        Timber.i("XXX-PrePurchaseDeepLinkFragment prepareFavoriteOptionsMenu called")
        shareMenu = menu?.findItem(R.id.prepurchase_menu_item_share)
        favoriteMenu = menu?.findItem(R.id.prepurchase_menu_item_favorite)
        // The favorite is allowed only for checkIfTmApp on pages that are neither home nor search.
        // Share follows the configuration.
        updateMenuVisibility(
            menuItem = favoriteMenu,
            shareItem = shareMenu,
            isVisible = PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch,
            isShareVisible = tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
        )
    }

    private fun updateFavoriteMenu(isFavorite: Boolean) {
        // Checked state, icon and content description follow the favorite state, so a filled icon
        // offers removal and an empty one offers adding.
        favoriteMenu?.let { menuItem ->
            if (isFavorite) {
                menuItem.isChecked = true
                menuItem.setIcon(R.drawable.ignite_favorite_icon_filled)
                menuItem.contentDescription = getString(R.string.remove_favorite)
            } else {
                menuItem.isChecked = false
                menuItem.setIcon(R.drawable.ignite_favorite_icon_empty)
                menuItem.contentDescription = getString(R.string.add_favorite)
            }
        }
    }

    private fun updateMenuVisibility(
        menuItem: MenuItem?,
        shareItem: MenuItem?,
        isVisible: Boolean,
        isShareVisible: Boolean
    ) {
        Timber.i("XXX-PrePurchaseDeepLinkFragment updateMenuVisibility called")
        // Nothing changes unless both items exist in the current menu.
        if (menuItem != null && shareItem != null) {
            Timber.i("XXX-PrePurchaseDeepLinkFragment updateMenuVisibility isVisible: $isVisible")

            // The favorite also stays hidden on CDP and CGP pages.
            menuItem.isVisible =
                if (isVisible) (PrePurchaseSDK.checkIfTmApp(requireActivity().applicationContext) && !viewModel.isCDP() && !viewModel.isCGP()) else false
            // Share is forced on for CDP and CGP pages even when the configuration turns it off.
            shareItem.isVisible = if (isShareVisible || viewModel.isCDP() || viewModel.isCGP()) {
                true
            } else {
                false
            }



            // Applies the favorite state stored from favoriteLiveData to the item just found.
            updateFavoriteMenu(viewModel.showFavoritesState)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.prepurchase_menu, menu)
        // Without CDP or CGP, the items stay only on artist and venue details pages and the menu
        // is emptied elsewhere. With either flag set, the items are prepared at once.
        if (!viewModel.isCDP() && !viewModel.isCGP()) {
            when (viewModel.getCurrentPage()){
                TMDiscoveryState.BrowsingArtistDetailsPage,
                TMDiscoveryState.BrowsingVenueDetailsPage -> {
                }
                else -> {
                    menu.clear()
                }
            }
        } else onPrepareMenu(menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        prepareFavoriteOptionsMenu(menu)
        // Finds the items again on each prepare pass, so the stored MenuItem references always
        // belong to the current menu.
        super.onPrepareMenu(menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // The home item takes the same path as the toolbar navigation icon.
            android.R.id.home -> {
                onActionPressed()
                true
            }

            R.id.prepurchase_menu_item_favorite -> {
                Timber.i("XXX-PrePurchaseDeepLinkFragment onMenuItemSelected called")
                // The favorite click goes to the view model, and the icon changes when
                // favoriteLiveData emits.
                viewModel.onFavoriteMenuItemClicked()
                true
            }

            R.id.prepurchase_menu_item_share -> {
                // The share click goes to the view model, whose shareLiveData observer builds the
                // chooser.
                viewModel.onShareMenuItemClicked()
                true
            }

            else -> false
        }
    }

    private fun setOnBackPressedDispatcher() {
        // The callback is enabled from the start and stays in place as long as the fragment lives.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })
    }

    private fun showBottomSheet() {
        setBottomSheetListener()
        binding.discoveryLayout.transparentBackground.visibility = View.VISIBLE
        binding.persistentBottomSheetLayout.root.visibility = View.VISIBLE
        binding.countryPickerLayout.pointerLayout.root.visibility = View.VISIBLE
        binding.discoveryLayout.transparentBackground.setOnClickListener {
            removeTutorialOverlay()
        }
        // The callback is added only when the bottom sheet behaviour exists, which
        // setupCountrySelector creates on the home page.
        bottomSheetCallback?.let { countrySwitchBottomSheetBehavior?.addBottomSheetCallback(it) }
        countrySwitchBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun removeTutorialOverlay() {
        // Hides the overlay and the sheet, tells the host the dialog was dismissed, and stores
        // that the country dialog was seen.
        binding.discoveryLayout.transparentBackground.visibility = View.GONE
        bottomSheetCallback = null
        binding.discoveryLayout.transparentBackground.setOnClickListener(null)
        binding.persistentBottomSheetLayout.root.visibility = View.GONE
        tmPrePurchaseCountryPickerListener?.onCountryPickerDialogDismissed()
        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)

    }

    private fun setNewFeatureInteracted(featureKey: Preferences.Key<Boolean>) {
        // Runs on the view lifecycle scope, so the write is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setNewFeatureInteracted(featureKey)
        }
    }

    private fun setupCountrySelector() {
        // The selector is wired only when checkIfTmApp is true and the home page is showing, which
        // on the first view is always the case because isHome starts true.
        if (PrePurchaseSDK.checkIfTmApp(requireContext())) {
            if (isHome) {
                val countrySelector = binding.countryPickerLayout.ivCountrySelector
                val countryBackground = CountrySelectorUtils.getCountryFlag(
                    PrePurchaseSDK.currentMarketDomain,
                    requireContext()
                )
                countrySelector.background = countryBackground
                countrySelector.visibility = View.VISIBLE
                countryDropDownListener = CountrySelectorDropDownListener(countrySelector, this)
                countrySelector.setOnClickListener {

                    // A visible pointer is hidden and recorded as seen the first time the selector
                    // is tapped.
                    if (binding.countryPickerLayout.pointerLayout.root.visibility == View.VISIBLE) {
                        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
                        binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
                    }
                    // An expanded country sheet is closed through removeTutorialOverlay before the
                    // picker opens.
                    if ((countrySwitchBottomSheetBehavior != null && countrySwitchBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)) {
                        removeTutorialOverlay()
                    }
                    tmPrePurchaseCountryPickerListener?.onCountryPickerOpened()
                    binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE

                }
                // The behaviour is kept so that showBottomSheet and the click handler can drive
                // the sheet's state.
                countrySwitchBottomSheetBehavior =
                    BottomSheetBehavior.from(binding.persistentBottomSheetLayout.bottomSheet)
            }
        }
    }

    override fun onLocationReceived(location: Location) {
        // Forwards each device location to the view model.
        viewModel.postLocationJSON(location)
    }

    private fun setListeners() {

    }
}
