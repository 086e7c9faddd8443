package com.dranotix.purchase.action

/** The parts of the event page the user opens: the list of offers, the seat map, an offer card. */
enum class TMPurchaseSubPage {
    EdpListView, EdpSeatMap, EdpOfferCard
}
