/*
 * Shows a clickable, full-width banner image for one menu item that is loaded by its id.
 * FeedSponsorBannerById keeps a saveable UiState keyed by app id and menu id. It fills that state
 * from the menu provider inside a LaunchedEffect and passes it to WidgetBox, with
 * FeedSponsorBanner as the content for the item. A click reports the loaded item back to the
 * caller.
 */
package com.lanmefen.widgetFramework.ui.widgets

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.UiState
import com.lanmefen.widgetFoundation.utils.compose.WidgetBox
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.providers.WidgetProvider

@Composable
internal fun FeedSponsorBanner(menuItem: VzMenuItem, onClicked: () -> Unit) {
    val base = Modifier.fillMaxWidth()
    // A positive imageRatio sets the height from the width, so 2f on a 360dp width gives 180dp; a
    // null or non-positive ratio adds no aspect constraint.
    val ratioModifier = if ((menuItem.imageRatio ?: 0f) > 0f) {
        base.aspectRatio(menuItem.imageRatio ?: 1f)
    } else {
        base
    }

    ImageFromUrl(
        ratioModifier.baseClickable(onClicked),
        menuItem.menuImage
    )
}

@Composable
fun FeedSponsorBannerById(
    modifier: Modifier,
    menuId: Int,
    onClicked: (menuItem: VzMenuItem) -> Unit,
) {
    val appConfig = WidgetFoundationManager.appConfiguration
    val loadFailedText = LocalContext.current

    val uiState: MutableState<UiState<VzMenuItem>> = rememberSaveable(key = appConfig.appId+menuId) {
        mutableStateOf(UiState.Loading)
    }

    // Loads once per app and menu; an already loaded item is kept
    LaunchedEffect(appConfig.appId+menuId) {
        if (uiState.value is UiState.Success) {
            return@LaunchedEffect
        }

        // A failed Result becomes an empty list, so load errors and empty menus both end in the
        // Error state; otherwise only the first item is shown.
        val menu = WidgetProvider.getMenuProvider().getMenuById(false,menuId).getOrDefault(listOf())
        uiState.value = if (menu.isEmpty()) {
            UiState.Error(loadFailedText.getString(R.string.widget_no_content))
        } else {
            UiState.Success(menu.first())
        }
    }

    WidgetBox(
        modifier = modifier,
        state = uiState.value,
        appConfiguration = appConfig
    ) {
        FeedSponsorBanner(menuItem = it, onClicked = { onClicked(it) })
    }
}
