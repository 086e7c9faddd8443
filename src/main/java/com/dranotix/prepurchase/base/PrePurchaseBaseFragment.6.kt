package com.dranotix.prepurchase.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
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
import com.dranotix.prepurchase.internal.extensions.showErrorDialog
import com.dranotix.prepurchase.util.setScrollBehavior
import com.dranotix.prepurchase.util.updateMaxWidth
import com.dranotix.prepurchase.util.updateVisibility
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
class PrePurchaseBaseFragment : BaseFragment(), MenuProvider, LocationUpdate {

    private var heroTarget: BitmapImageViewTarget? = null

    private var mBrandHomeAsUpIndicator: Drawable? = null

    private var homeActionDrawable: Int? = null

    /**
     * Dark default used until setBrandColor supplies a brand colour.
     */
    private var brandColor = Color.parseColor("#121212")

    private var isHome = false

    private fun setupBaseToolbar() {

        (activity as? AppCompatActivity)?.run {
            val res = resources

            // Falls back to tm_menu only for the indicator used on the discovery home screen.
            val homeActionDrawable = homeActionDrawable ?: R.drawable.tm_menu
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(res, homeActionDrawable, activity?.theme)

            val homeAndUpIndicatorDrawable: Drawable? =
                if (!PrePurchaseSDK.launchingNonDiscoveryHomeScreen) {
                    mBrandHomeAsUpIndicator
                } else {
                    // Reads the field, not the local above: when the non-discovery home screen is
                    // launched, no indicator is shown unless a drawable was set, with no fallback
                    // to tm_menu.
                    this@PrePurchaseBaseFragment.homeActionDrawable?.let {
                        ResourcesCompat.getDrawable(res, it, activity?.theme)
                    }
                }

            setSupportActionBar(binding.toolbarPrepurchase as? Toolbar)
            // The indicator is stored, but the home/up button stays hidden. Toolbar clicks go
            // through setToolbarNavigation instead.
            supportActionBar?.setHomeAsUpIndicator(homeAndUpIndicatorDrawable)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    private fun setUpAbstractHero(abstractEntity: DiscoveryAbstractEntity) {
        // For attractions the prismic image wins, then the first metadata URL. A null URL ends in
        // the venue_img error drawable.
        val heroImgSrcURL = if (abstractEntity is DiscoveryAttraction) {
            abstractEntity.prismicImage ?: abstractEntity.imageMetadataList?.firstOrNull()?.url
        } else {
            viewModel.getVenueImgSrcURL(requireContext())
        }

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
        // A radius of 100 gives a strong blur behind the hero title. The sharp copy is loaded
        // separately above.
        options.transform(BlurTransformation(100))
        glide
            .setDefaultRequestOptions(options)
            .load(heroImgSrcURL)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide go on to show the error drawable on the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                // Returning false lets Glide put the resource into the blur view itself.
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

        binding.globalDetailLayout.apply {
            // A null name becomes an empty string, so the description format never receives null.
            toolbarTitle.contentDescription =
                getString(R.string.title_description, abstractEntity.name ?: "")
            toolbarTitle.text = abstractEntity.name
            // The toolbar title starts invisible, while the hero title below shows the same name.
            toolbarTitle.alpha = 0f
        }

        binding.collapsingHero.apply {
            tvHeroTitle.contentDescription =
                getString(R.string.hero_title_description, abstractEntity.name ?: "")
            tvHeroTitle.text = abstractEntity.name ?: ""
        }

        setScrollBehavior(binding, true)
        setWebViewTopMargin(WebViewMarginMode.None)
    }

    private fun adjustTitleMargin(title: String?) {
        binding.collapsingHero.tvHeroTitle.updateMaxWidth(true)

        // A null title counts as length 0. Only titles over 30 characters shrink, so 31 characters
        // give 24sp and 30 characters keep 32sp.
        if (title?.length ?: 0 > 30) {
            binding.collapsingHero.tvHeroTitle.setTextSize(24f)
        } else {
            binding.collapsingHero.tvHeroTitle.setTextSize(32f)
        }
    }

    /**
     * OK always dismisses the dialog. It also navigates back, unless the error is EventDetails or
     * this is the home screen.
     */
    private fun displayErrorDialog(message: Pair<Exception, DiscoveryAPIError>) {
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
        // This runs only inside the TM app on the home screen. The collection is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    observeDialogDismissal(this@PrePurchaseBaseFragment)
                }
            }
        }
    }

    private fun checkPointerDismissal() {
        // Same guard and lifecycle scope as the dialog dismissal observer.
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
        binding.collapsingHero.vTitleBackground.updateVisibility(
            if (PrePurchaseSDK.checkIfTmApp(requireContext()))
                View.VISIBLE
            else
                View.GONE
        )
        // Starts with the app bar collapsed, whatever the title background visibility.
        binding.appbar.setExpanded(false)
    }

    internal fun getDiscoveryDetails() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view lifecycle reaches CREATED and is cancelled
            // when the view is destroyed.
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
        // Invalidating first rebuilds the menu, then this provider adds its items. Binding to
        // viewLifecycleOwner removes the provider when the view is destroyed.
        menuHost?.invalidateMenu()
        menuHost?.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.CREATED)
    }

    private fun setBrandColor(color: Int) {
        this.brandColor = color
    }
}
