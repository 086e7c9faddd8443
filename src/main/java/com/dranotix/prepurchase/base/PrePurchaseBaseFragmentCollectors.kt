package com.dranotix.prepurchase.base

import androidx.core.view.isVisible
import com.dranotix.cookie.datasource.SaveAuthCookieParams
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlinx.coroutines.flow.combine

// What the discovery screen's coroutines run (each inside the view's lifecycle).

/** The sign-in is built, the view model gets the screen's configuration, then the page's entity is looked up. */
internal suspend fun setupViewModelCollector(fragment: PrePurchaseBaseFragment) = with(fragment) {
    tmAuthentication = tmAuthenticationBuilder?.build(requireActivity())?.getOrNull()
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
    getDiscoveryDetails()
}

/** A signed-in member's token goes to the pages' cookies; otherwise the pages hear they are signed out. */
internal suspend fun memberInfoCollector(fragment: PrePurchaseBaseFragment) = with(fragment) {
    val memberInfo = viewModel.getMemberInfo()
    if (memberInfo == null) {
        binding.discoveryLayout.discoveryWebView.updateLoginStatus(false)
    } else {
        viewModel.saveOAuthCookies(
            SaveAuthCookieParams(
                PrePurchaseSDK.currentMarketDomain,
                memberInfo.accessToken.orEmpty(),
                memberInfo.hmacId.orEmpty(),
                PrePurchaseSDK.languageParam
            )
        )
    }
}

/** The entity of the venue or attraction browsed: the one kept under its key, else looked up. */
internal suspend fun collectDiscoveryDetails(fragment: PrePurchaseBaseFragment) = with(fragment) {
    val key = if (venueID != null) "${venueKeyPath.orEmpty()}/venue/$venueID" else "/artist/$attractionID"
    val abstractEntity = viewModel.getAbstractEntity(key)
    when {
        abstractEntity != null -> viewModel.updateCurrentAbstractEntity(abstractEntity, key)
        !attractionID.isNullOrEmpty() -> viewModel.fetchAttractionData(attractionID.orEmpty())
        !venueID.isNullOrEmpty() -> viewModel.fetchVenueData(venueID, venueCode.orEmpty())
    }
}

/** Once the country sheet was dismissed, the pointer to the flag shows until the flag is tapped once. */
internal suspend fun observeDialogDismissal(fragment: PrePurchaseBaseFragment) = with(fragment) {
    viewModel.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)
        .combine(viewModel.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)) { sheetSeen, pointerTapped ->
            sheetSeen && !pointerTapped
        }
        .collect { showPointer -> if (showPointer) showCountryPointer() }
}

/** The pointer goes once the flag was tapped. */
internal suspend fun observePointerDismissal(fragment: PrePurchaseBaseFragment) = with(fragment) {
    viewModel.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN).collect { tapped ->
        if (tapped) binding.countryPickerLayout.pointerLayout.root.isVisible = false
    }
}
