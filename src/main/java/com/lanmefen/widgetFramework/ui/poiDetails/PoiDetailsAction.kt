/*
 * This is a closed action set, so a when over it needs no else branch.
 */
package com.lanmefen.widgetFramework.ui.poiDetails

sealed interface PoiDetailsAction {
    data object OnBackClicked : PoiDetailsAction
    data object SponsorClicked : PoiDetailsAction
}
