package com.dranotix.prepurchase.base

import android.graphics.Color
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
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

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {
	companion object {
		val TAG: String = PrePurchaseBaseFragment::class.java.simpleName

		fun newInstance(): Fragment {
			return PrePurchaseBaseFragment()
		}
	}

	private var brandColor = Color.parseColor("#121212")

	private var isSearch = false
	private var isHome = false

	private var shareMenu: MenuItem? = null
	private var favoriteMenu: MenuItem? = null

	private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
	private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
	private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null

	private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

	private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration

	private fun retainSpecialParams(attractionPath: String): String {
		val builder = TMUrlBuilder(attractionPath)

		// Null or empty values are skipped. Values that are added are trimmed first, so " abc " is
		// added as "abc".
		if (!tmPrePurchaseWebsiteConfiguration.discreteId.isNullOrEmpty()) {
			builder.addDiscreteId(tmPrePurchaseWebsiteConfiguration.discreteId!!.trim())
		}

		// Only null is checked here, so an empty or blank origin id is still added once both
		// values are present.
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
		val progressColorFilter =
			BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
				brandColor,
				BlendModeCompat.SRC_IN
			)
		// The compat factory can return null where the blend mode is unsupported. In that case the
		// progress bar keeps its own colour.
		progressColorFilter?.let {
			// Only the drawable the bar currently draws is tinted, so switching modes later leaves
			// the other one untinted.
			if (binding.progressBar.isIndeterminate) {
				binding.progressBar.indeterminateDrawable?.colorFilter = it
			} else {
				binding.progressBar.progressDrawable?.colorFilter = it
			}
		}
	}

	private fun prepareFavoriteOptionsMenu(menu: Menu?) {
		Timber.i("XXX-PrePurchaseFragment prepareFavoriteOptionsMenu called")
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
		// If either item is missing from the menu, nothing changes, including the favorite icon
		// state.
		if (favoriteItem != null && shareItem != null) {
			Timber.i("XXX-PrePurchaseFragment updateMenuVisibility isVisible: $isVisible")
			// Favorite is always hidden in CDP and CGP mode. Share is always shown there, whatever
			// showShareToolbarButton says.
			favoriteItem.isVisible =
				isVisible && PrePurchaseSDK.checkIfTmApp(requireActivity().applicationContext) && !viewModel.isCDP() && !viewModel.isCGP()
			shareItem.isVisible = isShareVisible || viewModel.isCDP() || viewModel.isCGP()

			updateFavoriteMenu(viewModel.getShowFavoritesState())
		}
	}

	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.prepurchase_menu, menu)

		// In CDP or CGP mode the items are set up right after inflation. Otherwise the menu is
		// emptied on every page except artist and venue details, so favorite and share appear only
		// there.
		if (viewModel.isCDP() || viewModel.isCGP()) {
			// This is called directly so the items are looked up and their visibility set before
			// the menu is first shown.
			onPrepareMenu(menu)
		} else if (
			viewModel.getCurrentPage() != TMDiscoveryState.BrowsingArtistDetailsPage &&
			viewModel.getCurrentPage() != TMDiscoveryState.BrowsingVenueDetailsPage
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
		// Tied to this fragment's lifecycle, so the callback is removed when the fragment is
		// destroyed. Because it is created enabled, it consumes every back press.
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
		setBottomSheetListener()

		binding.discoveryLayout.transparentBackground.visibility = View.VISIBLE
		binding.persistentBottomSheetLayout.root.visibility = View.VISIBLE
		binding.countryPickerLayout.pointerLayout.root.visibility = View.VISIBLE

		binding.discoveryLayout.transparentBackground.setOnClickListener {
			removeTutorialOverlay()
		}

		// If the callback is null, the sheet is expanded without state notifications.
		bottomSheetCallback?.let {
			countrySwitchBottomSheetBehavior?.addBottomSheetCallback(it)
		}
		countrySwitchBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

		// The country dialog is recorded as seen every time the sheet is shown.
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
		tmPrePurchaseCountryPickerListener?.onCountryPickerDialogDismissed()
	}

	/**
	 * Mark the given feature as interacted with.
	 */
	private fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
		// viewLifecycleOwner throws when there is no view. The launched save is cancelled if the
		// view is destroyed first.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.setNewFeatureInteracted(feature)
		}
	}

	/**
	 * Setup country selector for culture and change based on culture.
	 */
	private fun setupCountrySelector() {
		// Outside home, or outside the app checkIfTmApp accepts, the behavior stays null and
		// showBottomSheet cannot expand the sheet.
		if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
			val currentMarketDomain = PrePurchaseSDK.getCurrentMarketDomain()

			binding.countryPickerLayout.ivCountrySelector.apply {
				background = CountrySelectorUtils.getCountryFlag(currentMarketDomain, requireContext())
				visibility = View.VISIBLE

				countryDropDownListener = object : TMPrePurchaseDropDownClickListener {
					override fun onDropDownClicked() {
						showBottomSheet()
					}
				}
				this.setOnClickListener {
					// The pointer key is recorded only while the pointer is visible. Hiding it
					// stops later taps from recording again.
					if (binding.countryPickerLayout.pointerLayout.root.visibility == View.VISIBLE) {
						setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
						binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
					}

					// An open sheet is dismissed before the picker is reported as opened.
					if (countrySwitchBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
						removeTutorialOverlay()
					}

					tmPrePurchaseCountryPickerListener?.onCountryPickerOpened()
					binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
				}
			}

			// from() throws unless this view's layout params carry a BottomSheetBehavior.
			countrySwitchBottomSheetBehavior = BottomSheetBehavior.from<View>(binding.persistentBottomSheetLayout.bottomSheet)
		}
	}

	override fun onLocationReceived(location: Location) {
		viewModel.postLocationJSON(location)
	}

	override fun onStop() {
		super.onStop()

		// The progress bar is hidden on stop, so it is not still showing when the fragment comes
		// back.
		updateProgressBarVisibility(false)
	}
}
