/*
 * Builds the view-invoice button. build assembles an invoice deep link from the web locale and,
 * when present, the member id. It passes that link through toBase64Encoded, puts it under an sso
 * path on a team-specific host, and on click launches it through the supplied launcher with a
 * cookie from the shared CookieResolver.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.CookieResolver
import com.dranotix.tickets.util.LocaleHelper
import com.dranotix.tickets.util.toBase64Encoded

class InvoiceModule : TicketsSDKModule {
    private var intentActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var context: Context? = null

    companion object{
        private const val COOKIE_NAME = "amsotc"
        private val cookieResolver = CookieResolver()
    }

    fun build(
        context: Context,
        intentActivityResultLauncher: ActivityResultLauncher<Intent>,
        eventSource: EventSource
    ): ModuleBase {
        this.intentActivityResultLauncher = intentActivityResultLauncher
        // A blank member id counts as missing, so no memberId parameter is appended.
        val memberId = UserInfoManager.getInstance().memberId?.takeIf { it.isNotBlank() }
        var invoiceUrl: String = "invoice?f_appview=true&f_appview_version=6&lang_code=" +
                LocaleHelper.getLocaleForWeb(context)
        invoiceUrl += if (memberId == null) "" else "&memberId=$memberId"
        // The URL is fixed when build runs, so a later change of locale or member id needs a new
        // build.
        val facebookHostAmUrlWithInvoice =
            generatedUrl() + "/sso?deeplink=" + invoiceUrl.toBase64Encoded()
        val module = ModuleBase(context)
        module.setLeftButtonText(
            module.resources.getString(R.string.tickets_view_invoice)
        )
        module.applyModuleMargins(context)
        module.setLeftClickListener {
            // Taps while offline are ignored. The launcher receives the intent from
            // openWebWithCookie only when the device is connected.
            if (TmxNetworkUtil.isDeviceConnected()) {
                (intentActivityResultLauncher as ActivityResultLauncher<Intent?>).launch(
                    cookieResolver.openWebWithCookie(
                        context,
                        TmxGlobalConstants.HOST_AM_DOMAIN_COOKIE,
                        facebookHostAmUrlWithInvoice,
                        COOKIE_NAME,
                        eventSource
                    )
                )
            }
        }
        return module
    }

    /**
     * Joins the host prefix and the team name from CommonUtils with no separator added here.
     */
    private fun generatedUrl(): String {
        return TmxGlobalConstants.HOST_AM_TICKETMASTER + CommonUtils.getTeamName()
    }

}
