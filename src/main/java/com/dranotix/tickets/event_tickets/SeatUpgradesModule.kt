package com.dranotix.tickets.event_tickets

import android.content.Context
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.util.CookieResolver

/**
 * The account manager's seat upgrades of an event: one button that opens the event's upgrade page
 * signed in (only while the device is online).
 */
internal class SeatUpgradesModule(
    private val namWebPageSettings: NAMWebPageSettings,
    private val eventId: String,
) : TicketsSDKModule {

    fun build(context: Context): ModuleBase {
        val module = ModuleBase(context)
        val title = context.getString(R.string.tickets_seat_upgrades_title)
        module.setLeftButtonText(title)
        module.setLeftClickListener {
            if (TmxNetworkUtil.isDeviceConnected()) {
                val url = "${namWebPageSettings.basePath}/my-events/$eventId?flow=upgrades"
                context.startActivity(
                    CookieResolver().openWebWithCookie(
                        context, TmxGlobalConstants.HOST_AM_DOMAIN_COOKIE, url, "SOTC", namWebPageSettings.eventSource, title
                    )
                )
            }
        }
        return module
    }
}
