package com.dranotix.prepurchase.base

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.discoveryapi.utils.extractSecondToLastPath
import com.dranotix.discoveryapi.utils.getIDFromURL
import com.dranotix.discoveryapi.utils.getPathValue
import com.dranotix.discoveryapi.utils.isAttraction
import com.dranotix.discoveryapi.utils.isVenue
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.data.EventDetail
import com.dranotix.prepurchase.databinding.FragmentDiscoveryWebViewBinding
import com.dranotix.prepurchase.util.isCGP
import com.dranotix.prepurchase.util.isInternational
import com.dranotix.prepurchase.util.setScrollBehavior
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import java.net.URL
import jp.wasabeef.glide.transformations.BlurTransformation
import timber.log.Timber

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private var _binding: FragmentDiscoveryWebViewBinding? = null

    private lateinit var domain: String
    private var venueID: String? = null
    private var venueCode: String? = null
    private var venueKeyPath: String? = null
    private var attractionID: String? = null
    private var brandColor = Color.parseColor("#121212")

    private var isSearch = false
    private var isHome = false
    private var isPageLoading = false

    private var heroTarget: BitmapImageViewTarget? = null

    private var expandAppBar = false

    private var clearHistory = false

    private var statusBarInsets: Insets? = null


    private fun loadCategoryPage(category: Category) {
        // This collapses the app bar now. expandAppBar makes shouldExpandHero re-expand it once
        // the page finishes.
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

    private fun setUpCategoryHero(category: Category) {
        if (category.id.isNullOrEmpty()) {
            // noTransformation keeps this sharp copy free of the blur that the request below sets
            // as the default.
            glide.asBitmap().load(category.cityImageLarge)
                .error(R.drawable.app_category_miscellaneous)
                .apply(RequestOptions.noTransformation()).into(heroTarget as BitmapImageViewTarget)
            // setDefaultRequestOptions replaces the request manager's defaults for later loads
            // too, which is why the sharp hero loads opt out with noTransformation.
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
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true marks the failure as handled, so Glide does not call the
                        // target's own failure handling.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the loaded drawable on the target as
                        // usual.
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

        // The title falls back from fullCityName to name, and then to an empty string.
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
        setScrollBehavior(binding, true)
        setWebViewTopMargin(WebViewMarginMode.None)
        viewModel.isCDP = !category.cityName.isNullOrEmpty()
        viewModel.isCGP = isCGP(category)
        // The activity menu is rebuilt only when one of these page flags is set.
        if (viewModel.isCDP || viewModel.isCGP) {
            requireActivity().invalidateMenu()
        }
    }


    private fun setUpCategoryHeroTarget(category: Category) {
        // The target is recreated for each category so that the content description names that
        // category.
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

    /**
     * Favorites show only inside the TM app, and never on the home or search pages.
     */
    private fun isFavoritesVisible(): Boolean =
        PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch


    /**
     * Order matters here. checkIfNewId updates the venue and attraction IDs before
     * checkIfArtistOrVenue builds its cache key from them. The category and artist checks set
     * expandAppBar before shouldExpandHero reads it.
     */
    private fun pageFinished(url: String) {
        Timber.i("XXX- Finished Loading URL: $url")
        setMemberInfo()
        setTMLogoVisibility()
        checkIfNewId(url)
        checkIfArtistOrVenue()
        checkIfCategoryPage(url)
        updateProgressBarVisibility(false)
        // java.net.URL throws MalformedURLException unless url is absolute with a known protocol.
        viewModel.onPageComplete(URL(url))
        binding.discoveryLayout.discoveryWebView.trackURL(url)
        checkPointerDismissal()
        checkDialogDismissal()
        shouldClearHistory()
        shouldExpandHero()
        isPageLoading = false
        // Counts finished page loads across the SDK. On the discovery home screen, once the count
        // passes the limit, any pending location payload is pushed to the WebView, and then both
        // the counter and the payload are reset.
        PrePurchaseSDK.pageLoadCount++
        if (PrePurchaseSDK.isDiscoveryHomeScreen
            && PrePurchaseSDK.pageLoadCount > PrePurchaseSDK.pageLoadCountLimit.count
        ) {
            PrePurchaseSDK.currentLocationPayload?.let { currentLocationPayload ->
                Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished currentLocationPayload: $currentLocationPayload")
                if (currentLocationPayload.isBlank() || isInternational(PrePurchaseSDK.currentMarketDomain)) {
                    // This only skips the push for a blank payload or an international market. The
                    // reset below still runs, so the payload is dropped, not kept for a later
                    // page.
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
        // An event url without an "event/" path value shows an error dialog instead of opening
        // details.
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
        binding.discoveryLayout.discoveryWebView.loadICCPPage(interceptedPath, viewModel.currentPage ?: TMDiscoveryState.InterceptUrl)
    }

    private fun setBrowsingView(title: String) {
        // This is a case-insensitive replace, so "Search results" becomes the localized search
        // label followed by " results".
        val sTitle =
            if (title.contains("search", true)) title.replace(
                "search",
                getString(
                    R.string.tm_menu_label_search
                ),
                true
            ) else title
        Timber.i("XXX-PrePurchaseFragment setBrowsingView")
        binding.appbar.setExpanded(false, true)
        setScrollBehavior(binding, false)
        binding.countryPickerLayout.ivTmLogo.visibility = View.GONE
        binding.countryPickerLayout.toolbarTitle.apply {
            text = sTitle
            visibility = View.VISIBLE
        }
        hideCountrySelector()
        cleanUpHero()
        setToolbarColor(false)
        viewModel.updateMenuVisibility(false)
    }


    private fun cleanUpHero() {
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
        // This is a one-shot flag, reset after it has been used.
        if (expandAppBar) {
            setWebViewTopMargin(WebViewMarginMode.None)
            setScrollBehavior(binding, true)
            binding.appbar.setExpanded(expandAppBar, true)
            expandAppBar = false
        }
    }

    private fun shouldClearHistory() {
        if (clearHistory) {
            // The flag is cleared first, so history is wiped only once per request.
            clearHistory = false
            binding.discoveryLayout.discoveryWebView.clearHistory()
        }
    }

    private fun setWebViewTopMargin(mode: WebViewMarginMode) {
        // This does nothing once the view binding has been released.
        _binding?.let { binding ->
            val topMargin = when (mode) {
                is WebViewMarginMode.Default -> binding.toolbarPrepurchase.height + (statusBarInsets?.top ?: 0)
                is WebViewMarginMode.None -> 0
                is WebViewMarginMode.Custom -> mode.topMargin
            }
            val discoveryWebView = binding.discoveryLayout.discoveryWebView
            // Layout params that are not MarginLayoutParams leave the margin untouched.
            val params = discoveryWebView.layoutParams as? ViewGroup.MarginLayoutParams
            // Only re-apply layout params when the margin actually changes
            if (params != null && params.topMargin != topMargin) {
                params.topMargin = topMargin
                discoveryWebView.layoutParams = params
                Timber.d("Discovery WebView top margin set to $topMargin")
            }
        }
    }


    /**
     * An empty url is ignored. A url that contains the current ID reloads its path as a venue
     * details page, and any other url is parsed for a new venue or attraction ID.
     */
    private fun getLegacyID(it: Pair<TMDiscoveryState, String>) {
        val url = it.second
        val dataID = attractionID ?: venueID
        if (url.isNotEmpty()) {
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

    /**
     * An empty ID, or the ID already held, changes nothing. A new venue ID clears the attraction
     * and vice versa, so that at most one of them is set.
     */
    private fun checkIfNewId(url: String) {
        val itemID = getIDFromURL(url) ?: ""
        if (isVenue(url)) {
            if (venueID != itemID) {
                if (itemID.isNotEmpty()) {
                    attractionID = null
                    venueID = itemID
                    venueCode = extractSecondToLastPath(url)
                    // substringAfter returns the whole url when "$domain/" is absent.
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
        // A cached entity is reused only when it belongs to the current market domain. Otherwise
        // the details are fetched again.
        if (discoveryEntity?.tmMarketDomain == PrePurchaseSDK.currentMarketDomain) {
            viewModel.updateCurrentAbstractEntity(discoveryEntity, key)
        } else {
            getDiscoveryDetails()
        }
    }


    private fun loadDiscovery(abstractEntity: DiscoveryAbstractEntity) {
        // The key format must match the one used in checkIfNewId and checkIfArtistOrVenue, or the
        // cached entity is missed. For example, venueID "123" with no venueKeyPath gives
        // "/venue/123", and attractionID "abc" gives "/artist/abc".
        val key =
            if (venueID != null)
                "${venueKeyPath ?: ""}/venue/$venueID"
            else
                "/artist/$attractionID"
        viewModel.setAbstractEntity(abstractEntity, key)
        // Any entity that is not a DiscoveryAttraction is loaded as a venue.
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
}
