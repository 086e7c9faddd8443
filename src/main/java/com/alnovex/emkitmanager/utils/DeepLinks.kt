/*
 * Takes a deep link string, rewrites it into a form Uri can parse, then dispatches on the Uri host
 * to screens opened through EmkitMaster, EmvenueMaster and related singletons. validateDeepLink is
 * the only public entry point. The transport, paciolan, account manager and order history hosts go
 * to private helpers, which then switch on the path or on query parameters. Results go back
 * through the optional EmkitDeeplinkNotifier: onFailure(NOT_SUPPORTED) for unknown hosts or paths,
 * onSuccess with the link string on many handled branches, and on other branches the notifier is
 * handed to the opened component instead. The object keeps no mutable state; logEvent builds
 * analytics records for several branches.
 */
package com.alnovex.emkitmanager.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emvenue.EmvenueMaster
import com.alnovex.emvenue.R
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.ticketmaster.ignite.IgnitePurchaseActivity
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.logs.Logger

/**
 * This class consists of methods that validates the navigation link from deep link uri and opens the reference screen
 */
object DeepLinks {
    private const val PROXIMITY_HOST = "proximity"
    private const val PACIOLAN_HOST = "paciolan"
    private const val OPENID_HOST = "oiclink"
    private const val NAV_PATH = "/navigate"
    private const val BUY_HOST = "buy"
    private const val BUY_PACIOLAN_TICKETS_PATH = "/paciolan/tickets"
    private const val BUY_PACIOLAN_PARKING_PATH = "/paciolan/parking"
    private const val MAPS_HOST = "maps"
    private const val MAP_HOST = "map"
    private const val MOBILE_ORDER_PATH = "/mobileorder"
    private const val MOBILE_ORDER_PATH_REBRAND = "/buy$MOBILE_ORDER_PATH"
    private const val IN_SEAT_ORDER_PATH = "/inseatorder"
    private const val ABOUT_HOST = "about"
    /**
     * These resolve to "/navigate/native" and "/navigate/waze"; the RS_* paths below nest under
     * "/rideshare" in the same way.
     */
    private const val NAV_NATIVE_PATH = "$NAV_PATH/native"
    private const val NAV_WAZE_PATH = "$NAV_PATH/waze"
    private const val RS_PATH = "/rideshare"
    private const val RS_LYFT_PATH = "$RS_PATH/lyft"
    private const val RS_UBER_PATH = "$RS_PATH/uber"
    private const val RS_NATIVE_PATH = "$RS_PATH/native"
    private const val ORDER_HISTORY_HOST = "orderhistory"
    private const val WALLET_HOST = "vzpay"
    private const val TICKETMASTER_HOST = "ticketmaster"
    private const val WEB_URL_HOST = "weburl"
    private const val CARD_HOST = "card"
    private const val ACCOUNT_MANAGER_HOST = "accountmanager"
    private const val MOBILE_WALLET_PATH = "/mobilewallet"
    private const val PACIOLAN_PATH = "/paciolan"
    private const val PACIOLAN_TICKETS_PATH = "/tickets"
    private const val PACIOLAN_TICKETS_TRANSFER_PATH = "/tickets/transfer"
    private const val TRANSPORTATION_HOST = "transport"
    private const val MEMBER_HOST = "member"
    private const val NATIVELOGIN_HOST = "nativelogin_websso"

    /**
     * This method validates the navigation link from deep link uri and opens the reference screen
     *
     * @param deepLinkStr value of the link that you need to validate
     * @param notifier receives the success or the [EmkitErrorCode] failure of the deep link
     */
    @JvmStatic
    fun validateDeepLink(context: Context, deepLinkStr: String, notifier: EmkitDeeplinkNotifier?) {
        // Each rewrite builds on the result of the previous one
        var linkStr = deepLinkStr
        if (linkStr.contains("///")) {
            linkStr = linkStr.replace(":///", "://")
        }
        if (linkStr.contains("card_id")) {
            linkStr = linkStr.replace("://", "://card?")
        }
        var deepLink: Uri

        var deepLinkHost: String?
        Logger.d("FWK DeepLink: $linkStr")

        // A NullPointerException during parsing is reported as an empty trace message id followed
        // by NOT_SUPPORTED, and the method returns without opening anything.
        try {
            deepLink = Uri.parse(linkStr)
            deepLinkHost = deepLink?.host

            println("notificationFlag deepLink :: $deepLink")
            println("notificationFlag host :: $deepLinkHost")
            println("notificationFlag DeepLink :: $linkStr")

        } catch (nullPointerException: NullPointerException) {
            notifier?.onTraceMessageId("")
            notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            return
        }
        // Strings without an authority, such as "x:/about" or a bare word, give a null host and
        // stop here before any handler runs.
        if (TextUtils.isEmpty(deepLinkHost)) {
            notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            return
        }
        when (deepLinkHost) {
            OPENID_HOST -> {
                // The link is re-parsed from its own string. client_id, scope and redirect_uri are
                // passed on decoded and may each be null when absent; the notifier goes to
                // handleOicLink rather than being called here.
                val oicLink: Uri = Uri.parse(deepLink.toString())
                val clientId = oicLink.getQueryParameter("client_id")
                val scope = oicLink.getQueryParameter("scope")
                val redirectUri = oicLink.getQueryParameter("redirect_uri")

                EmkitMaster.getInstance(context).handleOicLink(clientId, scope, redirectUri, notifier)
            }

            PROXIMITY_HOST -> {
                Logger.d("Deeplink Value proximity")
                handleProximity(context, deepLink)
            }
            TRANSPORTATION_HOST -> {
                handleTransportLinks(context, deepLink!!, notifier)
            }

            PACIOLAN_HOST -> {
                handlePaciolanLinks(context, deepLink!!, notifier)
            }

            ORDER_HISTORY_HOST -> {
                Logger.d("Deeplink Value orderhistory")
                // handleOrderHistory runs only when a notifier is present, so order-history links
                // that come with a null notifier have no effect.
                if (notifier != null)
                    handleOrderHistory(context, deepLink, notifier)

            }

            BUY_HOST -> {
                // The notifier is registered with EmkitMaster before the path is checked, for
                // every BUY_HOST link, including links whose path matches none of the branches
                // below.
                EmkitMaster.getInstance(context).setDeeplinkNotifier(notifier)

                when {
                    // The rebrand path and MOBILE_ORDER_PATH take the same steps: a missing or
                    // blank query fails with NOT_SUPPORTED, otherwise handleMobileOrder gets the
                    // link as a string and as a Uri, plus a completion callback.
                    deepLink?.path.equals(MOBILE_ORDER_PATH_REBRAND) -> {
                        Logger.d("Rebrand Deeplink Value mobileorder")
                        val mobileOrderQuery = deepLink?.query
                        if (mobileOrderQuery.isNullOrBlank()) {
                            notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
                            return
                        }
                        EmvenueMaster.getInstance(context).handleMobileOrder(
                            context,
                            deepLink.toString(),
                            notifier,
                            deepLink
                        ) {
                            // The callback reports success. When the link has a non-empty event
                            // parameter, e.g. ?event=123, it also starts the activity from
                            // IgnitePurchaseActivity.getIntent with "123".
                            notifier?.onSuccess(deepLink.toString(), null)
                            val eventId = deepLink?.getQueryParameter("event")
                            if (!eventId.isNullOrEmpty()) {
                                context.startActivity(
                                    IgnitePurchaseActivity.getIntent(
                                        context,
                                        eventId
                                    )
                                )
                            }
                        }
                    }
                    deepLink?.path.equals(IN_SEAT_ORDER_PATH) -> {
                        Logger.d("Deeplink Value inseatorder")
                        // This path needs no query, and the notifier is not called on this branch.
                        EmvenueMaster.getInstance(context).handleInSeatOrder(context, deepLink)
                    }
                    deepLink?.path.equals(MOBILE_ORDER_PATH) -> {
                        Logger.d("Deeplink Value mobileorder")
                        val mobileOrderQuery = deepLink?.query
                        if (mobileOrderQuery.isNullOrBlank()) {
                            notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
                            return
                        }
                        EmvenueMaster.getInstance(context).handleMobileOrder(
                            context,
                            deepLink.toString(),
                            notifier,
                            deepLink
                        ) {
                            notifier?.onSuccess(deepLink.toString(), null)
                            val eventId = deepLink?.getQueryParameter("event")
                            if (!eventId.isNullOrEmpty()) {
                                context.startActivity(
                                    IgnitePurchaseActivity.getIntent(
                                        context,
                                        eventId
                                    )
                                )
                            }
                        }
                    }
                }

            }

            NATIVELOGIN_HOST -> {
                // The weburl query value is decoded by getQueryParameter and may be null; it goes
                // to handleNativeWebSsoLink along with the notifier.
                val weblink: Uri = Uri.parse(deepLink!!.toString())
                val weburl = weblink.getQueryParameter("weburl")

                EmkitMaster.getInstance(context).handleNativeWebSsoLink(weburl, notifier)
            }

            MAPS_HOST, MAP_HOST -> {
                Logger.d("", "Deeplink Value Maps")
                val poi = deepLink?.getQueryParameter("poi_id")
                if (deepLink?.pathSegments?.getOrNull(1)?.toIntOrNull() == null) {
                    notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
                    return
                }
                // Without poi_id the map target is the fixed "indoor"; with poi_id=A7 it becomes
                // "poi/A7". The toInt calls cannot throw because the check above already parsed
                // the same segment.
                if (poi.isNullOrBlank()) {
                    val levelName: String = deepLink!!.pathSegments[1]
                    EmkitMaster.getInstance(context)?.getMap(
                        notifier,
                        deepLink.toString(),
                        "indoor",
                        levelName.toInt()
                    )
                } else {
                    val levelName: String = deepLink!!.pathSegments[1]
                    EmkitMaster.getInstance(context)?.getMap(
                        notifier,
                        deepLink.toString(),
                        "poi/$poi",
                        levelName.toInt()
                    )
                }
            }
            ABOUT_HOST -> {
                Logger.i("Deeplink Value About")
                // openAbout takes no link data, and success is reported as soon as it returns.
                EmkitMaster.getInstance(context)?.openAbout()
                notifier?.onSuccess(deepLink.toString(), null)
            }

            ACCOUNT_MANAGER_HOST -> {
                // handleTicketsLinks picks a ticket provider either from the query or, when the
                // query is blank, from a resource setting.
                handleTicketsLinks(context, deepLink!!, notifier)
            }

            WEB_URL_HOST -> {
                // The whole link string is handed to openWebview, not a single query value.
                EmkitMaster.getInstance(context).openWebview(deepLink.toString(), notifier)
            }

            TICKETMASTER_HOST -> {
                logEvent(context, "Tickets", "AccountManager", "Ticketmaster")
                // The emvenue_tm_as_fragment resource picks the overload. When it is true, the
                // notifier goes to openTicketMaster; otherwise success is reported here right
                // after the call. The analytics event is logged either way.
                if (context.resources.getBoolean(R.bool.emvenue_tm_as_fragment)) {
                    EmkitMaster.getInstance(context).openTicketMaster(notifier, deepLink)
                } else {
                    EmkitMaster.getInstance(context).openTicketMaster(deepLink)
                    notifier?.onSuccess(deepLink.toString(), null)
                }
            }

            WALLET_HOST -> {
                // After the notifier is registered, the view and launch query values pick the
                // wallet screen. For view "sdk" or "app", launch "PAY" or "ADDCARD" opens
                // getPayAndManageView, and any other launch value opens getSDKWallet or
                // getAppWallet. A missing or different view matches no branch.
                EmkitMaster.getInstance(context).setDeeplinkNotifier(notifier)
                val view = deepLink?.getQueryParameter("view")

                when {
                    // getQueryParameter("launch") may be null; Kotlin's nullable equals extension
                    // then returns false instead of throwing.
                    view?.equals("sdk") == true && deepLink.getQueryParameter("launch")
                        .equals("PAY") -> {
                        EmkitMaster.getInstance(context)?.getPayAndManageView(deepLink.toString(),notifier)
                        return
                    }
                    view?.equals("sdk") == true && deepLink.getQueryParameter("launch")
                        .equals("ADDCARD") -> {
                        EmkitMaster.getInstance(context)?.getPayAndManageView(deepLink.toString(),notifier)
                        return
                    }
                    view?.equals("sdk") == true -> {

                        EmkitMaster.getInstance(context)?.getSDKWallet(deepLink.toString(),notifier)
                        return
                    }
                    view?.equals("app") == true && deepLink.getQueryParameter("launch")
                        .equals("PAY") -> {
                        EmkitMaster.getInstance(context)?.getPayAndManageView(deepLink.toString(),notifier)
                        return
                    }
                    view?.equals("app") == true && deepLink.getQueryParameter("launch")
                        .equals("ADDCARD") -> {
                        EmkitMaster.getInstance(context)?.getPayAndManageView(deepLink.toString(),notifier)
                        return
                    }
                    view?.equals("app") == true -> {
                        EmkitMaster.getInstance(context)?.getAppWallet(deepLink.toString(),notifier)
                        return
                    }
                }
            }

            CARD_HOST -> {
                // card_id usually comes from the query built by the card? rewrite in
                // validateDeepLink. A missing or blank id returns before getCardData is called.
                val prepaidCardId = deepLink?.getQueryParameter("card_id")
                if (prepaidCardId.isNullOrBlank())
                    return
                EmkitMaster.getInstance(context)?.getCardData(prepaidCardId)
            }
            else -> {
                // Any host not matched above is reported as NOT_SUPPORTED.
                notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            }
        }
    }



    /**
     * Opens a transport screen chosen by the link path. The event id comes from the eventId query,
     * or from the emvenue_transport_event string resource when that query is absent or empty.
     */
    private fun handleTransportLinks(
        context: Context,
        deepLink: Uri,
        notifier: EmkitDeeplinkNotifier?
    ) {

        var eventId = deepLink.getQueryParameter("eventId")
        if (eventId.isNullOrEmpty()) {
            // The fallback string is read through EmvenueMaster.context rather than through the
            // context parameter.
            eventId = EmvenueMaster.context.resources.getString(R.string.emvenue_transport_event)
        }
        val transportPath = deepLink?.path
        if (transportPath.isNullOrEmpty()) {
            Logger.i("Deeplink Value Transport")
            EmkitMaster.getInstance(context).openTransportOptions(eventId)
            notifier?.onSuccess(deepLink.toString(), null)

            logEvent(context, "Directions", "Menu", "Transport")
            return
        }

        when {
            // Paths must match exactly, so a trailing slash such as "/navigate/" falls through to
            // the else branch and NOT_SUPPORTED.
            transportPath.equals(NAV_PATH) -> {
                Logger.i("Deeplink Value navigate")
                logEvent(context, "Directions", "Menu", "Navigate")
                EmkitMaster.getInstance(context).openNavigateOptions(eventId)
                notifier?.onSuccess(deepLink.toString(), null)
            }

            transportPath.equals(NAV_NATIVE_PATH) -> {
                Logger.i("Deeplink Value Native :: ")
                logEvent(context, "Transport", "Native", "Native")
                EmkitMaster.getInstance(context).openNativeMap(eventId)
                notifier?.onSuccess(deepLink.toString(), null)
            }

            transportPath.equals(RS_PATH) -> {
                Logger.i("Deeplink Value rideshare")
                logEvent(context, "Directions", "Menu", "Rideshare")
                EmkitMaster.getInstance(context).openRideshareOptions(eventId)
                notifier?.onSuccess(deepLink.toString(), null)
            }

            // In the lyft, uber and waze branches the open call runs before logEvent; in the other
            // branches logging comes first.
            transportPath.equals(RS_LYFT_PATH) -> {
                Logger.i("Deeplink Value lyft")
                EmkitMaster.getInstance(context).openLyft(eventId)
                logEvent(context, "Directions", "Menu", "Lyft")
                notifier?.onSuccess(deepLink.toString(), null)
            }

            transportPath.equals(RS_UBER_PATH) -> {
                Logger.i("Deeplink Value Uber :: ")
                EmkitMaster.getInstance(context).openUber(eventId)
                logEvent(context, "Directions", "Menu", "Uber")
                notifier?.onSuccess(deepLink.toString(), null)
            }

            // RS_NATIVE_PATH opens the same rideshare options and logs the same event as RS_PATH.
            transportPath.equals(RS_NATIVE_PATH) -> {
                Logger.i("Deeplink Value rideshare")
                logEvent(context, "Directions", "Menu", "Rideshare")
                EmkitMaster.getInstance(context).openRideshareOptions(eventId)
                notifier?.onSuccess(deepLink.toString(), null)
            }

            transportPath.equals(NAV_WAZE_PATH) -> {
                Logger.i("Deeplink Value Waze :: ")
                EmkitMaster.getInstance(context).openWaze(eventId)
                logEvent(context, "Directions", "Menu", "Waze")
                notifier?.onSuccess(deepLink.toString(), null)
            }

            else -> {
                notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            }
        }
    }

    /**
     *  This function handles the paciolan deeplinks like patron id, ticket transfer and user tickets page
     * @param context Activity context.
     * @param deepLink The deeplink is the link address that is parsed by the deeplink util class
     * @param notifier Interface to be used for callback events of the deep link.
     */
    private fun handlePaciolanLinks(
        context: Context,
        deepLink: Uri,
        notifier: EmkitDeeplinkNotifier?
    ) {
        // When the path is null, a non-blank patronId query value is saved through savePatron and
        // a blank one ends the method. A null path then matches none of the branches below.
        val paciolanPath = deepLink?.path

        if (paciolanPath == null) {
            val patronId = deepLink?.getQueryParameter("patronId")
            if (patronId.isNullOrBlank())
                return

            EmkitMaster.getInstance(context)?.savePatron(patronId)
        }

        when {
            paciolanPath.equals(BUY_PACIOLAN_TICKETS_PATH) -> {
            }

            paciolanPath.equals(BUY_PACIOLAN_PARKING_PATH) -> {
            }

            paciolanPath.equals(PACIOLAN_TICKETS_PATH) -> {
                // The tickets list call is made only when EmkitUtility reports that the wallet
                // module is available.
                if (EmkitUtility.getInstance(EmkitMaster.context).isWalletModuleAvailable()) {
                    val ticketMaster = EmvenueExternalTicketMaster.getInstance(context)
                    ticketMaster?.callMyTicketsListAPI()
                }
            }

            paciolanPath.equals(PACIOLAN_TICKETS_TRANSFER_PATH) -> {
                val transferId = deepLink.getQueryParameter("transfer_id")
                if (transferId.isNullOrBlank())
                    return

                EmkitMaster.getInstance().displayTicketTransferDetails(transferId)
            }
        }

    }

    /**
     * Opens a ticket module for ACCOUNT_MANAGER_HOST links, choosing it from the provider query
     * value or, when there is no query, from a configured integer.
     */
    private fun handleTicketsLinks(
        context: Context,
        deepLink: Uri,
        notifier: EmkitDeeplinkNotifier?
    ) {
        // With no query, the emvenue_accountmanager_type integer decides. 1 opens openTicketMaster
        // and reports success, 2 only logs an event, and 3 opens openExternalTicketModule and
        // reports success. Any other value does nothing.
        val ticketsQuery = deepLink?.query
        if (ticketsQuery.isNullOrBlank()) {
            when (context.resources
                .getInteger(com.alnovex.emkitmanager.R.integer.emvenue_accountmanager_type)) {
                1 -> {
                    logEvent(context, "Tickets", "AccountManager", "Ticketmaster")
                    EmkitMaster.getInstance(context).openTicketMaster(deepLink)
                    notifier?.onSuccess(deepLink.toString(), null)
                }
                2 -> {
                    logEvent(context, "Tickets", "AccountManager", "SeatGeek")
                }
                3 -> {
                    logEvent(context, "Tickets", "AccountManager", "Paciolan")
                    EmkitMaster.getInstance(context).openExternalTicketModule()
                    notifier?.onSuccess(deepLink.toString(), null)
                }
            }
        } else {

            // With a query, provider must equal "tm", "axs", "paciolan" or "seatgeek" exactly;
            // anything else, including a missing provider, fails with NOT_SUPPORTED. team_id may
            // be null. For example, ?provider=axs&team_id=12 calls openAXSTicketModule("12").
            val provider = deepLink.getQueryParameter("provider")
            val teamId = deepLink.getQueryParameter("team_id")
            when {
                provider.equals("tm") -> {
                    logEvent(context, "Tickets", "AccountManager", "Ticketmaster")
                    // For "tm", the notifier is handed to openTicketMasterWithConfig instead of
                    // being called here.
                    EmkitMaster.getInstance(context).openTicketMasterWithConfig(notifier, teamId, deepLink)
                }

                provider.equals("axs") -> {
                    logEvent(context, "Tickets", "AccountManager", "AXS")
                    EmkitMaster.getInstance(context).openAXSTicketModule(teamId)
                    notifier?.onSuccess(deepLink.toString(), null)
                }

                provider.equals("paciolan") -> {
                    logEvent(context, "Tickets", "AccountManager", "Paciolan")
                    EmkitMaster.getInstance(context).openExternalTicketModule()
                    notifier?.onSuccess(deepLink.toString(), null)
                }

                provider.equals("seatgeek") -> {
                    logEvent(context, "Tickets", "AccountManager", "SeatGeek")
                    EmkitMaster.getInstance(context).openSeatGeek()
                    notifier?.onSuccess(deepLink.toString(), null)
                }
                else -> {
                    notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
                }

            }
        }
    }


    private fun handleOrderHistory(
        context: Context,
        link: Uri,
        notifier: EmkitDeeplinkNotifier?
    ) {
        // provider defaults to "default". Only "tacit" in any letter case, or an empty value such
        // as provider=, skips the rest, the latter because of the TextUtils.isEmpty check.
        var provider = link?.getQueryParameter("provider")
        if (provider == null) {
            provider = "default"
        }

        val orderId = link?.getQueryParameter("orderId")
        val status = link?.getQueryParameter("status")

        if (!TextUtils.isEmpty(provider) && !provider.equals("tacit", ignoreCase = true)) {
            // view defaults to "sdk", and only "app" in any letter case takes the native branch.
            var view = link?.getQueryParameter("view")
            if (view == null) {
                view = "sdk"
            }

            var location = link?.getQueryParameter("location")
            var tenantId = link?.getQueryParameter("tenantAccountId")

            // Nothing opens unless the wallet module is available. location and tenantAccountId
            // may both be null when absent.
            if (EmkitUtility.getInstance(EmkitMaster.context).isWalletModuleAvailable()) {
                if (view.equals("app", ignoreCase = true)) {
                    /**
                     * Open Native Runtime
                     **/
                    val mobileOrderint = EmvenueMobileOrderMaster.getInstance(context)
                    // notifier!! holds because validateDeepLink calls this method only with a
                    // non-null notifier. This branch passes the notifier to openAppMyOrders, while
                    // the SDK branch reports success itself.
                    mobileOrderint?.openAppMyOrders(location, tenantId, link.toString(), notifier!!)
                } else {
                    /**
                     * Open SDK runtime
                     */
                    val mobileOrderInt = EmvenueMobileOrderMaster.getInstance(context)
                    mobileOrderInt?.openSDKMyOrders(location, tenantId)
                    notifier?.onSuccess(link.toString(), null);
                }
            }
        }
    }

    private fun handleProximity(context: Context, link: Uri) {
        val action = link.getQueryParameter("action")
        var provider = link.getQueryParameter("provider")
        if (provider == null) {
            provider = "default"
        }
        if (provider.equals("radius", ignoreCase = true)) {

        }
    }



    private fun getQueryMap(query: String): Map<String, String> {
        val params = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val map = HashMap<String, String>()
        for (param in params) {
            val p = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            map[p[0]] = p[1]
        }
        return map
    }

    /**
     * To log the events for analytics
     */
    private fun logEvent(context: Context, event: String, category: String, label: String) {
        // Builds a LogEvent with the user id from InitV2Utility and empty screenReference and
        // sessionId, then sends it through logEventFwk. The event argument maps to eventType,
        // category to eventCategory and label to eventValue; e.g. logEvent(ctx, "Directions",
        // "Menu", "Navigate") gives eventType "Directions", eventCategory "Menu" and eventValue
        // "Navigate".
        val logEvent = LogEvent()
        val mInitV2Utility = InitV2Utility.getInstance(context)
        logEvent!!.emp2UserId = mInitV2Utility.getEmp2UserId()
        logEvent.eventCategory = category
        logEvent.eventType = event
        logEvent.eventValue = label
        logEvent.screenReference = ""
        logEvent.sessionId = ""
        VzAnalyticsManager.logEventFwk(logEvent)
    }
}
