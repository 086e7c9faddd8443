package com.dranotix.prepurchase.base

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.MenuProvider
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.TMUrlBuilder
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlinx.coroutines.launch
import timber.log.Timber

internal class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate,
    MenuProvider {
    private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
    private var brandColor: Int = "#121212".toColorInt()
    private var isHome: Boolean = false
    private var isSearch: Boolean = false
    private var favoriteMenu: MenuItem? = null
    private var shareMenu: MenuItem? = null

    // Carries the configured discrete, origin and sub-channel ids over to the given path.
    private fun retainSpecialParams(attractionPath: String): String {
        val builder = TMUrlBuilder(attractionPath)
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

    /**
     * SRC_IN takes the drawable's shape and paints it in brandColor. The filter can be null when
     * the blend mode is unsupported, and then the bar keeps its own colour. Only the drawable
     * currently in use is tinted.
     */
    private fun setProgressColor() {
        val filter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(brandColor, BlendModeCompat.SRC_IN)
        filter?.let {
            if (binding.progressBar.isIndeterminate) {
                binding.progressBar.indeterminateDrawable?.colorFilter = it
            } else {
                binding.progressBar.progressDrawable?.colorFilter = it
            }
        }
    }

    private fun prepareFavoriteOptionsMenu(menu: Menu?) {
        Timber.i("XXX-PrePurchaseDeepLinkFragment prepareFavoriteOptionsMenu called")
        // Caching these items lets updateFavoriteMenu change them later. Until this runs, that
        // call does nothing.
        shareMenu = menu?.findItem(R.id.prepurchase_menu_item_share)
        favoriteMenu = menu?.findItem(R.id.prepurchase_menu_item_favorite)
        updateMenuVisibility(
            menuItem = favoriteMenu,
            shareItem = shareMenu,
            isVisible = PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch,
            isShareVisible = tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
        )
    }

    private fun updateFavoriteMenu(isFavorite: Boolean) {
        // The checked state, icon and content description are switched together so that screen
        // readers describe the action the tap will perform.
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
        // If either item is missing from the menu, neither visibility nor favorite state is
        // touched.
        if (menuItem != null && shareItem != null) {
            Timber.i("XXX-PrePurchaseDeepLinkFragment updateMenuVisibility isVisible: $isVisible")

            // The favorite item needs every condition: the caller's flag, running inside the TM
            // app, and not being on a CDP or CGP page.
            menuItem.isVisible =
                if (isVisible) (PrePurchaseSDK.checkIfTmApp(requireActivity().applicationContext) && !viewModel.isCDP() && !viewModel.isCGP()) else false
            // On CDP and CGP pages share is always shown, whatever showShareToolbarButton says.
            shareItem.isVisible = if (isShareVisible || viewModel.isCDP() || viewModel.isCGP()) {
                true
            } else {
                false
            }



            updateFavoriteMenu(viewModel.showFavoritesState)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.prepurchase_menu, menu)
        // Outside CDP and CGP, only artist and venue detail pages keep the menu. Every other page
        // clears it, so no toolbar items appear there.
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
        super.onPrepareMenu(menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                onActionPressed()
                true
            }

            R.id.prepurchase_menu_item_favorite -> {
                Timber.i("XXX-PrePurchaseDeepLinkFragment onMenuItemSelected called")
                viewModel.onFavoriteMenuItemClicked()
                true
            }

            R.id.prepurchase_menu_item_share -> {
                viewModel.onShareMenuItemClicked()
                true
            }

            else -> false
        }
    }

    private fun setOnBackPressedDispatcher() {
        // Passing the fragment as owner removes the callback when the fragment is destroyed.
        // Because it is enabled, it takes every back press while registered.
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
        // The callback is registered only if one exists at this point. The behavior is null unless
        // setupCountrySelector ran on the home page in the TM app, and then nothing is expanded.
        bottomSheetCallback?.let { countrySwitchBottomSheetBehavior?.addBottomSheetCallback(it) }
        countrySwitchBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun removeTutorialOverlay() {
        binding.discoveryLayout.transparentBackground.visibility = View.GONE
        bottomSheetCallback = null
        binding.discoveryLayout.transparentBackground.setOnClickListener(null)
        binding.persistentBottomSheetLayout.root.visibility = View.GONE
        tmPrePurchaseCountryPickerListener?.onCountryPickerDialogDismissed()
        // Dismissing the overlay marks the country dialog as seen.
        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)

    }

    private fun setNewFeatureInteracted(featureKey: Preferences.Key<Boolean>) {
        // The write is tied to the view's lifecycle, so it is cancelled if the view is destroyed
        // first. Calling this while there is no view throws.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setNewFeatureInteracted(featureKey)
        }
    }

    private fun setupCountrySelector() {
        // The country selector is set up only on the home page inside the TM app.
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

                    // The first tap that finds the pointer showing records it as seen before
                    // hiding it.
                    if (binding.countryPickerLayout.pointerLayout.root.visibility == View.VISIBLE) {
                        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
                        binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
                    }
                    // Opening the picker while the tutorial sheet is expanded dismisses the
                    // tutorial first.
                    if ((countrySwitchBottomSheetBehavior != null && countrySwitchBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)) {
                        removeTutorialOverlay()
                    }
                    tmPrePurchaseCountryPickerListener?.onCountryPickerOpened()
                    binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE

                }
                countrySwitchBottomSheetBehavior =
                    BottomSheetBehavior.from(binding.persistentBottomSheetLayout.bottomSheet)
            }
        }
    }

    override fun onLocationReceived(location: Location) {
        viewModel.postLocationJSON(location)
    }

    private fun setListeners() {

    }

    companion object {
        fun newInstance(): Fragment {
            return PrePurchaseDeepLinkFragment()
        }
    }
}
