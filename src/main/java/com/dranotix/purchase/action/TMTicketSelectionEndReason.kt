package com.dranotix.purchase.action

/** Why the ticket selection ended. */
enum class TMTicketSelectionEndReason {
    UserDismissedTicketSelection, PurchaseCompleted, CheckoutBegan, TicketSelectionError
}
