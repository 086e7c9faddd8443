/*
 * Turns CMS module actions into Android navigation: processAction routes each Action subtype to a
 * handler that builds a view Intent for a web page, a wallet save link or a map location. Web
 * pages open in one of three ways: an SSO URL whose deeplink comes from generateNAMFlowUrl and
 * createDeeplinkWithNamFlow, the raw URL, or an intent from CookieResolver. Every handler ends in
 * processIntent, which throws UnsupportedOperationException when no activity resolves; only the
 * web page path catches it.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Action
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TicketInfo
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.CookieResolver
import com.dranotix.tickets.util.LocaleHelper
import com.dranotix.tickets.util.Log
import com.dranotix.tickets.util.toBase64Encoded
import org.koin.core.annotation.Factory

@Factory
class CMSNavigation(private val context: Context) {

    /**
     * Wallet and Map failures are not caught here, so a missing handler activity reaches the
     * caller as UnsupportedOperationException; ticketInfo is read only on the WebPage path.
     */
    fun processAction(action: Action, order: Order, ticketInfo: TicketInfo? = null) {
        when (action) {
            is Action.WebPage -> {
                processWebpage(action, order, ticketInfo)
            }

            is Action.Wallet -> {
                processWallet(action)
            }

            is Action.Map -> {
                processMap(action)
            }
        }
    }

    private fun processWebpage(webPage: Action.WebPage, order: Order, ticketInfo: TicketInfo? = null) {
        // The catch covers all three branches because each ends in processIntent; an
        // IllegalArgumentException from a missing transfer or posting id is not caught and
        // propagates out of processAction.
        try {
            // A NAM flow takes priority over openExternalURL, so the action's own url is ignored
            // whenever namFlow is set.
            if (webPage.namFlow != null) {
                createIntentWithCustomUri(
                    generateNAMFlowUrl(
                        flow = webPage.namFlow,
                        eventId = order.eventId,
                        transferId = ticketInfo?.transferId,
                        postingId = ticketInfo?.postingId,
                        quantity = order.ticketQuantity,
                        context = context
                    )
                )
            } else if (webPage.openExternalURL) {
                // External URLs go straight to ACTION_VIEW, without the cookie handling below.
                createIntentWithCustomUri(webPage.url)
            } else {
                // A null cookie settings object or null domain list falls back to an empty domain.
                // A non-null but empty list falls back to an empty domain as well.
                val intent = CookieResolver().openWebWithCookie(
                    context = context,
                    webDomain = webPage.oauthCookieSettingsResponse?.webDomains?.firstOrNull() ?: "",
                    url = webPage.url,
                    title = webPage.value ?: "",
                    eventSource = webPage.valueFromBackend
                )
                processIntent(intent)
            }
        } catch (exception: UnsupportedOperationException) {
            Toast.makeText(context, exception.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The result is host + team name + "/sso?deeplink=" followed by the Base64 of the flow path,
     * so only the deeplink part is encoded. For INVOICE with memberId M, the encoded text is
     * "invoice&f_appview=true&f_appview_version=6&lang_code=<locale>&memberId=M". A null or blank
     * memberId drops the memberId pair.
     */
    fun generateNAMFlowUrl(
        flow: NAMWebPageSettings.NAMFlow,
        eventId: String,
        transferId: String? = null,
        postingId: String? = null,
        quantity: Int = 0,
        context: Context
    ): String {
        return (TmxGlobalConstants.HOST_AM_TICKETMASTER + CommonUtils.getTeamName() + "/sso?") +
                "deeplink=" + (createDeeplinkWithNamFlow(flow, "f_appview=true&f_appview_version=6&lang_code=${LocaleHelper.getLocaleForWeb(context = context)}" +
                (UserInfoManager.getInstance().memberId?.takeIf { it.isNotBlank() }?.let {
                    "&memberId=$it"
                } ?: ""), eventId, transferId, postingId, quantity.toString()).toBase64Encoded())
    }

    /**
     * baseParams comes last in every branch. CANCEL_TRANSFER requires transferId, and EDIT_LISTING
     * and CANCEL_POSTING require postingId; each throws IllegalArgumentException when its id is
     * null. Other flows ignore both ids.
     */
    private fun createDeeplinkWithNamFlow(flow: NAMWebPageSettings.NAMFlow, baseParams: String, eventId: String, transferId: String?, postingId: String?, quantity: String): String {
        return when (flow) {
            NAMWebPageSettings.NAMFlow.INVOICE -> "invoice&$baseParams"
            NAMWebPageSettings.NAMFlow.BULK_TRANSFER -> "my-events/?flow=${flow.action}&$baseParams"
            NAMWebPageSettings.NAMFlow.MORE_TICKET_ACTIONS -> "my-events/$eventId?flow=more-links&$baseParams"
            NAMWebPageSettings.NAMFlow.CANCEL_TRANSFER -> {
                transferId?.let {
                    "my-events/$eventId?flow=${flow.action}&transferid=$it&$baseParams"
                } ?: throw IllegalArgumentException("transferId is required for ${flow.action}")
            }
            NAMWebPageSettings.NAMFlow.EDIT_LISTING,
            NAMWebPageSettings.NAMFlow.CANCEL_POSTING -> {
                postingId?.let {
                    "my-events/$eventId?flow=${flow.action}&postingid=$it&$baseParams"
                } ?: throw IllegalArgumentException("postingId is required for ${flow.action}")
            }
            NAMWebPageSettings.NAMFlow.DONATE_MONEY -> "${flow.action}&$baseParams"
            // With eventId E1 and quantity 2 this yields
            // "post-purchase/<action>?eventId=E1&qty=2&...". The default quantity of 0 gives
            // qty=0.
            NAMWebPageSettings.NAMFlow.ADD_ON_UPSELLS -> "post-purchase/${flow.action}?eventId=$eventId&qty=$quantity&$baseParams"
            else -> "my-events/$eventId?flow=${flow.action}&$baseParams"
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when the injected context is not an Activity.
     */
    private fun createIntentWithCustomUri(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        processIntent(intent)
    }

    private fun processWallet(wallet: Action.Wallet) {
        // The JWT is appended as the last path segment of the Google Pay save link, with no extra
        // encoding.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.google.com/gp/v/save/${wallet.androidJWT}"))
        processIntent(intent)
    }

    private fun processMap(map: Action.Map) {
        // Latitude 40.5 and longitude -3.7 give "geo:40.5,-3.7".
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:${map.latitude},${map.longitude}"))
        processIntent(intent)
    }

    /**
     * Resolving first avoids an ActivityNotFoundException from startActivity. The unresolved case
     * is logged and reported as UnsupportedOperationException.
     */
    private fun processIntent(intent: Intent) {
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Log.e("CMSNavigation", "Intent: $intent could not be handled")
            throw UnsupportedOperationException("No activity found to handle intent")
        }
    }
}
