/*
 * Builds the seat-upgrade card as a ModuleBase with a header, optional image and text overrides,
 * and a button that opens the upgrade web page for the order picked by the selector. filterOrders
 * is separate from build and keeps only orders that have at least one ticket eligible for an
 * upgrade.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.tickets.R
import com.dranotix.tickets.network.TmxNetworkUtil

internal class  HostSeatUpgradesModule(
    private val webPageSettings: EDPWebPageSettings,
    private val imageOverride: ModuleBase.ImageOverride? = null,
    private val textOverride: ModuleBase.TextOverride? = null,
    private val eventId: String,
    private val orderId: String
) : TicketsSDKModule {

    fun build(context: Context): ModuleBase {
        val module = ModuleBase(context)
        val headerView =  module.setHeader(R.layout.tickets_host_seat_upgrades_module_header)

        imageOverride?.let { it.override(headerView.findViewById(R.id.iv_tickets_seat_upgrade)) }
        textOverride?.let { it.override(headerView.findViewById(R.id.tickets_module_title)) }

        module.setLeftButtonText(context.getString(R.string.tickets_seat_upgrades_button))

        module.setLeftClickListenerWithOrderSelector { extraData ->
            val eventId = extraData.order?.eventId
            val encodedOrderIdentifier = extraData.order?.orderInfo?.encodedOrderIdentifier

            // When the device is offline, the click does nothing and no message is shown here.
            if (TmxNetworkUtil.isDeviceConnected()) {
                // Fall back to the module's own ids when the selected order has none
                val targetEventId = if (eventId.isNullOrEmpty()) this.eventId else eventId!!
                val targetOrderId = if (encodedOrderIdentifier.isNullOrEmpty()) this.orderId else encodedOrderIdentifier!!
                val intent = webPageSettings.openWebWithCookie(
                    targetEventId,
                    targetOrderId,
                    module.resources.getString(R.string.tickets_seat_upgrades_title)
                )
                context.startActivity(intent)
            }
        }

        return module
    }

    /**
     * An order is kept when any of its tickets is eligible. An order with no tickets is dropped,
     * because any on an empty list is false.
     */
    fun filterOrders(orders: List<OrderData>): List<OrderData> =
        orders.filter { order ->
            order.tickets.any { ticket ->
                ticket.isOrderEligibleForUpgrade()
            }
        }
}
