/*
 * Holds the tickets SDK's server addresses and current environments as process-wide state.
 * setEnvironment records the SDK and host environments and reloads every address from string
 * resources. setWebEnvironment only records the web environment. Code that builds requests, such
 * as EventTicketsManager with TMX_URL_CONFIG, reads these fields, so setEnvironment must run
 * first.
 */
package com.dranotix.tickets

import android.content.Context
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

/**
 * Server addresses of the tickets SDK. Each is read from a string setting (res/values/strings_tickets.xml)
 * when the SDK environment is set; the settings point at the local stand-in server.
 */
object TmxGlobalConstants {

    /**
     * These hold "" until setEnvironment runs; the setters are private, so only setEnvironment
     * changes them.
     */
    var TMX_BASE_URL = ""
        private set
    var TMX_URL_CONFIG = ""
        private set
    var TMX_PREFIX_URL_CONFIG = ""
        private set
    var HOST_AM_TICKETMASTER = ""
        private set
    var HOST_AM_DOMAIN_COOKIE = ""
        private set
    var SPORTSXR_IDENTITY_URL = ""
        private set
    var UPSELL_WIDGET_URL = ""
        private set
    var SESSION_ID_HOST_VALUE = ""
        private set

    /**
     * Defaults apply until setEnvironment or setWebEnvironment replaces them.
     */
    var environment: TicketsSDKSingleton.SDKEnvironment = TicketsSDKSingleton.SDKEnvironment.Production
        private set
    var hostEnvironment: TicketsSDKSingleton.HostEnvironment = TicketsSDKSingleton.HostEnvironment.US
        private set
    var webEnvironment: TicketsSDKSingleton.WebEnvironment = TicketsSDKSingleton.WebEnvironment.Production
        private set

    /**
     * Each call overwrites all eight addresses at once from the application's resources.
     */
    fun setEnvironment(
        env: TicketsSDKSingleton.SDKEnvironment,
        hostEnvironment: TicketsSDKSingleton.HostEnvironment,
        context: Context
    ) {
        environment = env
        this.hostEnvironment = hostEnvironment
        // Reads through applicationContext, so the same resources are used whichever Activity or
        // other context is passed in; only the strings are kept.
        val res = context.applicationContext.resources
        TMX_BASE_URL = res.getString(R.string.tickets_tmx_base_url)
        TMX_URL_CONFIG = res.getString(R.string.tickets_tmx_url_config)
        TMX_PREFIX_URL_CONFIG = res.getString(R.string.tickets_tmx_prefix_url_config)
        HOST_AM_TICKETMASTER = res.getString(R.string.tickets_host_am_url)
        HOST_AM_DOMAIN_COOKIE = res.getString(R.string.tickets_host_am_domain_cookie)
        SPORTSXR_IDENTITY_URL = res.getString(R.string.tickets_sportsxr_identity_url)
        UPSELL_WIDGET_URL = res.getString(R.string.tickets_upsell_widget_url)
        SESSION_ID_HOST_VALUE = res.getString(R.string.tickets_session_id_host_value)
    }

    /**
     * Changes only webEnvironment; none of the addresses are reloaded.
     */
    fun setWebEnvironment(webEnv: TicketsSDKSingleton.WebEnvironment) {
        webEnvironment = webEnv
    }
}
