/*
 * A ticket module that builds a ModuleBase row labelled with the more-ticket-actions string.
 * Tapping the row while the device is online builds a sign-in URL carrying a Base64-encoded deep
 * link to this event's page. The cookie resolver turns that URL into an Intent, which the stored
 * launcher starts. build must run first, because it sets the context and launcher that openWebView
 * reads later.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.moreticketactions.MoreTicketActionsCookieResolver
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.LocaleHelper
import com.dranotix.tickets.util.toBase64Encoded

import kotlinx.coroutines.launch

class MoreTicketActionsModule(private val eventId: String) : TicketsSDKModule {

    private lateinit var title: String
    private lateinit var context: Context
    private lateinit var intentActivityResultLauncher: ActivityResultLauncher<Intent>
    private val cookieResolver = MoreTicketActionsCookieResolver()

    companion object {
        private const val COOKIE_NAME = "amsotc"
    }

    override fun build(
        context: Context,
        intentActivityResultLauncher: ActivityResultLauncher<Intent>
    ): ModuleBase {
        // Kept for openWebView, which runs later from the click listener.
        this.context = context
        this.intentActivityResultLauncher = intentActivityResultLauncher
        val moduleBase = ModuleBase(context)

        title = moduleBase.resources.getString(R.string.tickets_more_tickets_actions)
        moduleBase.setLeftButtonText(title)
        moduleBase.applyModuleMargins(context)
        moduleBase.setLeftClickListener {
            // The page is only opened while the device is online
            if (TmxNetworkUtil.isDeviceConnected()) {
                openWebView()
                val activity =  context as? AppCompatActivity
                activity?.lifecycleScope?.launch {
                }
            }
        }

        return moduleBase
    }

    private fun openWebView(){
        var baseUrl = generatedUrl()
        // A null or blank member id leaves memberIdString empty, so the memberId parameter is
        // omitted.
        val loginUserId = UserInfoManager.getInstance().memberId?.takeIf { it.isNotBlank() }
        val memberIdString = loginUserId?.let { "&memberId="+it }?:""

        // toBase64Encoded binds tighter than +, so only the path and query part is encoded while
        // the base URL and "deeplink=" stay plain.
        val deepLink =
            "${baseUrl}deeplink=" + "my-events/${this.eventId}?flow=more-links&f_appview=true&f_appview_version=6&lang_code=${LocaleHelper.getLocaleForWeb(context)}${memberIdString}".toBase64Encoded()

        intentActivityResultLauncher.launch(
            cookieResolver.openWebWithCookie(
                context,
                TmxGlobalConstants.HOST_AM_DOMAIN_COOKIE,
                deepLink,
              COOKIE_NAME
            )
        )
    }

    private fun generatedUrl() : String {
       // The trailing "?" makes deeplink the first query parameter; the team name becomes a path
       // segment.
       return TmxGlobalConstants.HOST_AM_TICKETMASTER + CommonUtils.getTeamName() + "/sso?"
    }
}
