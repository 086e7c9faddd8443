/*
 * Builds the venue concession card: a fixed header layout, an Order button on the left calling
 * onOrderClick, and an optional Wallet button on the right.
 */
package com.dranotix.tickets.event_tickets.modules

import android.content.Context
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.ModuleBase

class VenueConcessionModule(
    private val context: Context,
    private val shouldShowWalletButton: Boolean = false,
    private val onOrderClick: () -> Unit,
    private val onWalletClick: () -> Unit
) {
    fun build(): ModuleBase {
        val base = ModuleBase(context)
        base.setHeader(R.layout.tickets_venue_concession_image)
        base.setLeftButtonText(base.context.getString(R.string.tickets_order))
        base.setLeftClickListener {
            onOrderClick()
        }

        // The flag defaults to false, so unless the caller sets it, onWalletClick is never reached
        // through this card.
        if (shouldShowWalletButton) {
            base.setRightButtonText(base.context.getString(R.string.tickets_wallet))
            base.setRightClickListener {
                onWalletClick()
            }
        }

        return base
    }
}
