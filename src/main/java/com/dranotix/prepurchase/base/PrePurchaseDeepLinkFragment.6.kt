package com.dranotix.prepurchase.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.internal.extensions.showErrorDialog
import com.dranotix.prepurchase.util.setScrollBehavior
import com.dranotix.prepurchase.util.updateMaxWidth
import com.dranotix.prepurchase.util.updateVisibility
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.launch
import androidx.core.view.MenuProvider
import timber.log.Timber

// This file holds one part of the PrePurchaseDeepLinkFragment class: the code that loads
// discovery entities into the hero, title and web view, shows error dialogs, watches for
// dialog and pointer dismissal, toggles visibility of toolbar, progress and ignite layouts,
// and wires toolbar navigation.
// Members used here but declared in other parts of the class:
//   val binding: FragmentDiscoveryWebViewBinding
//   val viewModel: DeepLinkViewModel
//   private val glide: RequestManager
//   private fun setHeroGlideTarget(abstractEntity: DiscoveryAbstractEntity)
//   private fun setWebViewTopMargin(mode: WebViewMarginMode)
//   private fun setToolbarNotHome(shouldShowMenu: Boolean)
//   private fun onActionPressed()
//   private fun loadDiscoveryArtist(abstractEntity: DiscoveryAbstractEntity, brandColor: Int)
//   private fun loadDiscoveryVenue(abstractEntity: DiscoveryAbstractEntity, brandColor: Int)
//   private fun retainSpecialParams(attractionPath: String): String
class PrePurchaseDeepLinkFragment : BaseFragment(), MenuProvider, LocationUpdate {

    private var expandAppBar = false
    private var attractionID: String? = null
    private var venueID: String? = null
    private var venueKeyPath: String? = null
    private var venueCode: String? = null
    private var isHome: Boolean = false
    private lateinit var domain: String
    private var deepLinkPath: String? = null
    private var heroTarget: BitmapImageViewTarget? = null

    private var brandColor: Int = Color.parseColor("#121212")

    /**
     * An entity cached under this key is reused only when its market domain matches the current
     * one; otherwise the details are looked up again.
     */
    private fun retrieveEntityDetails(key: String) {
        val abstractEntity = viewModel.getAbstractEntity(key = key)

        val discoveryWebView = binding.discoveryLayout.discoveryWebView
        // Runs before either branch, so the web view intercepts URLs for this domain whichever
        // path loads the entity. Reading domain throws if it was never assigned.
        discoveryWebView.setCustomDomain(domain, TMDiscoveryState.InterceptUrl)

        when (abstractEntity?.tmMarketDomain) {
            PrePurchaseSDK.currentMarketDomain -> {
                viewModel.updateCurrentAbstractEntity(abstractEntity, key)
            }

            else -> getDiscoveryDetails()
        }
    }

    private fun loadDiscovery(abstractEntity: DiscoveryAbstractEntity) {
        binding.appbar.setExpanded(false, true)
        // Must build the same key as getDiscoveryDetails, or cached entities are never found. For
        // example, venueKeyPath "/us" and venueID "123" give "/us/venue/123". With no venue ID the
        // key is "/artist/" plus attractionID, and a null ID becomes the text "null".
        val key = if (venueID != null) {
            "${venueKeyPath.orEmpty()}/venue/$venueID"
        } else {
            "/artist/$attractionID"
        }
        viewModel.setAbstractEntity(abstractEntity, key = key)
        setUpAbstractHero(abstractEntity)
        expandAppBar = true
        when (abstractEntity) {
            is DiscoveryAttraction -> {
                loadDiscoveryArtist(abstractEntity, brandColor)
            }

            else -> loadDiscoveryVenue(abstractEntity, brandColor)
        }
    }

    private fun setUpAbstractHero(abstractEntity: DiscoveryAbstractEntity) {
        // Attractions prefer prismicImage and fall back to the first metadata URL. Venues take
        // their image URL from the view model.
        val imgURL = if (abstractEntity is DiscoveryAttraction) {
            abstractEntity.prismicImage ?: abstractEntity.imageMetadataList?.firstOrNull()?.url
        } else {
            viewModel.getVenueImgSrcURL(requireContext())
        }

        adjustTitleMargin(abstractEntity.name)

        // The cast below throws if heroTarget is still null, so this call must come before the
        // sharp image load.
        setHeroGlideTarget(abstractEntity)

        // noTransformation keeps the sharp hero from picking up the blur that is set below as the
        // request manager's default.
        glide.asBitmap().load(imgURL)
            .error(R.drawable.venue_img).apply(RequestOptions.noTransformation())
            .into(heroTarget as BitmapImageViewTarget)

        // This blurred copy of the same image fills the background view behind the hero.
        val options = RequestOptions()
        options.transform(BlurTransformation(100))

        // setDefaultRequestOptions changes the defaults for every later request from this manager,
        // not just this one.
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

        binding.globalDetailLayout.toolbarTitle.apply {
            contentDescription = getString(R.string.title_description, abstractEntity.name ?: "")
            text = abstractEntity.name
            // The toolbar title starts fully transparent.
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
        // A title over 30 characters gets 24sp, otherwise 32sp. A null title counts as length 0.
        binding.collapsingHero.tvHeroTitle.textSize =
            if ((title?.length ?: 0) > 30) 24f else 32f
    }

    private fun displayErrorDialog(message: Pair<java.lang.Exception, DiscoveryAPIError>) {
        errorDialog = showErrorDialog(
            title = message.second.name,
            titleId = R.string.sorry,
            descriptionId = R.string.error_retrieving_data,
            actionId = R.string.tm_ok,
            errorMessage = message.first.message,
            listener = { dialog, _ ->
                dialog.dismiss()
                if (message.second.code != DiscoveryAPIError.EventDetails.code && !isHome) {
                    onActionPressed()
                }
            }
        )
        errorDialog?.show()
    }

    private fun checkDialogDismissal() {
        // The collector runs only inside the TM app on the home screen.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The collector restarts each time the view lifecycle reaches CREATED and is
                // cancelled when the view is destroyed.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    checkDialogDismissalCollector()
                }
            }
        }
    }

    private fun checkPointerDismissal() {
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    checkPointerDismissalCollector()
                }
            }
        }
    }

    fun showCountryPointer() {
        binding.countryPickerLayout.pointerLayout.root.visibility = View.VISIBLE
    }

    private fun updateToolbarVisibility(visibility: Boolean) {
        binding.toolbarPrepurchase.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun updateProgressBarVisibility(visibility: Boolean) {
        binding.progressBar.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun setIgniteLayoutVisibility() {
        binding.collapsingHero.vTitleBackground.updateVisibility(
            if (PrePurchaseSDK.checkIfTmApp(requireContext())) View.VISIBLE else View.GONE
        )
        binding.appbar.setExpanded(false)
    }

    private fun getDiscoveryDetails() {
        lifecycleScope.launch {
            setToolbarNotHome(true)
            val key = if (venueID != null) "${venueKeyPath.orEmpty()}/venue/$venueID" else "/artist/$attractionID"
            val abstractEntity = viewModel.getAbstractEntity(key = key)
            // With no cached entity, the attraction ID wins over the venue ID, and the deep link
            // path is used only when both are empty.
            if (abstractEntity == null) {
                if (!attractionID.isNullOrEmpty()) {
                    viewModel.fetchAttractionData(attractionID.orEmpty())
                } else if (!venueID.isNullOrEmpty()) {
                    viewModel.fetchVenueData(venueID.orEmpty(), venueCode.orEmpty())
                } else if (!deepLinkPath.isNullOrEmpty()) {
                    // The deep link loads straight into the web view as a browsing page, not
                    // through the view model.
                    val url = retainSpecialParams(deepLinkPath.orEmpty())
                    binding.discoveryLayout.discoveryWebView.loadICCPPage(
                        url,
                        TMDiscoveryState.BrowsingDeepLink
                    )
                } else {
                    // No ID and no path, so there is nothing to load and the call only logs.
                    Timber.i("XXX-PrePurchaseDeepLinkFragment getDiscoveryDetails() called and returned")
                }
            } else {
                viewModel.updateCurrentAbstractEntity(abstractEntity, key)
            }
        }
    }

    private fun setToolbarNavigation() {
        binding.toolbarPrepurchase.setNavigationOnClickListener {
            onActionPressed()
        }
    }
}
