package com.dranotix.prepurchase.action

/** The toolbar items of the discovery screen. */
enum class TMPrePurchaseMenuItem {
    ShareButton, FavoriteButton, SearchButton
}
