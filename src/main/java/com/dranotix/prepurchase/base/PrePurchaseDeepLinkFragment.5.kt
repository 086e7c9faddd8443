package com.dranotix.prepurchase.base

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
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
import kotlinx.coroutines.launch
import timber.log.Timber

class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private var _binding: FragmentDiscoveryWebViewBinding? = null
    private var statusBarInsets: Insets? = null
    private var expandAppBar: Boolean = false
    private var clearHistory = false
    private var classificationId: String? = null
    private var categoryId: String? = null
    private var attractionID: String? = null
    private var venueID: String? = null
    private var venueCode: String? = null
    private var venueKeyPath: String? = null
    private lateinit var domain: String

    private var heroTarget: BitmapImageViewTarget? = null

    private var isPageLoading = false

    
    private fun loadCategoryPage(category: Category) {
        binding.appbar.setExpanded(false, true)
        adjustTitleMargin(category.name)
        // Must run before setUpCategoryHero, which dereferences heroTarget with !!.
        setUpCategoryHeroTarget(category)
        setUpCategoryHero(category)
        // Read by shouldExpandHero when the page finishes. The bar collapses now and expands again
        // only after loading.
        expandAppBar = true
        val url = category.url
        val categoryUrl = category.url.toString()
        categoryUrl.substringAfter("$domain/")

        val uri = if (url != null) Uri.parse(url) else null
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
        if (!category.id.isNullOrEmpty()) {
            // The non-empty check above means the "" fallback is never used here.
            val drawableId = getViewModel().getCategoryDrawable(category.id ?: "")

            // The sharp bitmap goes to the custom target. The second request below draws the same
            // source blurred into the background view.
            getGlide().asBitmap()
                .load(drawableId)
                .error(R.drawable.app_category_miscellaneous)
                .apply(RequestOptions.noTransformation())
                .into(this.heroTarget!!)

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

        // Falls back from fullCityName to name to "", so the title is never null.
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
        getViewModel().isCDP = !category.cityName.isNullOrEmpty()
        getViewModel().isCGP = category.isCGP

        // The menu is rebuilt only for CDP or CGP pages.
        if (!getViewModel().isCDP && !getViewModel().isCGP) return
        requireActivity().invalidateMenu()
    }

    private fun setUpCategoryHeroTarget(category: Category) {
        // Replaced on every category change, so the content description always names the category
        // whose image arrived.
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
        setMemberInfo()
        setTMLogoVisibility()
        checkIfNewId(url)

        // Returns true only while the category is still being fetched; the rest of this method is
        // then skipped for this load: progress bar, page-state update, tracking, history and hero
        // handling.
        if (checkIfCategoryPage(url)) return

        updateProgressBarVisibility(false)
        // Update the current page state.
        getViewModel().onPageComplete(URL(url))

        binding.discoveryLayout.discoveryWebView.trackURL(url)

        checkPointerDismissal()
        checkDialogDismissal()

        shouldClearHistory()

        shouldExpandHero()

        isPageLoading = false
        // This counter lives on PrePurchaseSDK, not on the fragment. Once it passes the limit on
        // the home screen, a pending location payload is pushed at most once. Both the count and
        // the payload are then reset, so the next push needs a new payload and another run of
        // loads.
        PrePurchaseSDK.pageLoadCount++
        if (PrePurchaseSDK.isDiscoveryHomeScreen() &&
            PrePurchaseSDK.pageLoadCount > PrePurchaseSDK.pageLoadCountLimit.count
        ) {
            PrePurchaseSDK.currentLocationPayload?.let {
                Timber.i("XXX-PrePurchaseBaseFragment SDK TMDiscoveryState.PageFinished currentLocationPayload: $it")
                // Blank payloads and international market domains are never sent to the web view,
                // but they are still cleared below.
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
        if (getViewModel().currentPage == TMDiscoveryState.BrowsingCategoryPage) {
            binding.appbar.setExpanded(false, true)
            expandAppBar = true

            // With no cached category, fetching it is the only work done here. The caller is told
            // to stop, so the hero is not built from missing data.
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

            getViewModel().getCategory(url)?.let { categoryData ->
                adjustTitleMargin(categoryData.fullCityName ?: categoryData.name)
                // Target first, then hero, for the same !! reason as in loadCategoryPage.
                setUpCategoryHeroTarget(categoryData)
                setUpCategoryHero(categoryData)
            }
        }
        return false
    }

    private fun interceptEvent(pair: Pair<TMDiscoveryState, String>) {
        val eventId = getPathValue(pair.second, "event/")

        val eventDetail = EventDetail(
            eventID = eventId ?: "",
            domain = PrePurchaseSDK.currentMarketDomain.name
        )
        updateProgressBarVisibility(false)

        // A missing or empty event id shows an error dialog instead of opening details with an
        // empty id.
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
        binding.discoveryLayout.discoveryWebView.loadICCPPage(
            url,
            getViewModel().currentPage ?: TMDiscoveryState.InterceptUrl
        )
    }

    private fun setBrowsingView(url: String) {
        // Case-insensitive. "/Search?q=a" has "Search" replaced by the localized menu label.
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
        // Clearing the ids makes checkIfNewId treat the next venue or artist as new and fetch it
        // again.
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
        if (expandAppBar) {
            setWebViewTopMargin(WebViewMarginMode.Default)
            setScrollBehavior(binding, true)
            binding.appbar.setExpanded(expandAppBar, true)
            // One-shot: the hero expands once per request made through expandAppBar.
            expandAppBar = false
        }
    }

    private fun shouldClearHistory() {
        if (clearHistory) {
            // The flag is cleared first, so history is dropped after one finished load only.
            clearHistory = false
            binding.discoveryLayout.discoveryWebView.clearHistory()
        }
    }

    private fun setWebViewTopMargin(mode: WebViewMarginMode) {
        // Does nothing once the view binding is gone.
        _binding?.run {
            val topMargin = when (mode) {
                is WebViewMarginMode.Default -> {
                    // Toolbar height plus status-bar top inset, e.g. 56 + 24 = 80 px. The inset
                    // counts as 0 before it is known.
                    toolbarPrepurchase.height + (statusBarInsets?.top ?: 0)
                }

                is WebViewMarginMode.None -> 0
                is WebViewMarginMode.Custom -> mode.topMargin
            }

            discoveryLayout.discoveryWebView.apply {
                val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
                // Layout params are reassigned only when the margin actually changes, which avoids
                // needless relayouts.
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

        // An attraction id takes precedence over a venue id.
        val id = attractionID ?: venueID

        if (url.isNotEmpty()) {
            // domain is lateinit and is read by substringAfter below, so it must be initialised
            // before that runs.
            setDomain(PrePurchaseSDK.currentMarketDomain)
            // A null id never matches. A URL containing the current id reloads just its path as a
            // venue details page, with no new lookup.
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

            // Each branch clears the other entity's ids so that only one kind of entity is
            // current.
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
        // An unparsable URL gives "", which never triggers a fetch in either branch.
        val newId = getIDFromURL(url) ?: ""

        if (isVenue(url)) {
            // A fetch happens only when the id changes. Reloading the same venue or artist keeps
            // the existing details.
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
}
