/*
 * Builds a single-button module that, when tapped while online, opens a single sign-on web page
 * for this event through a cookie-bearing intent run by the caller's ActivityResultLauncher.
 * build() must be called first, because it fills the lateinit context and launcher fields that
 * buildDeeplink and the click handler read; using them earlier throws
 * UninitializedPropertyAccessException. The URL is computed once, at build time, from the event
 * id, the flow name, the web locale and an optional member id. The deeplink part is Base64-encoded
 * before it is embedded in the host URL, and build also removes the top margins of the container,
 * header and first button.
 */
package com.dranotix.tickets.event_tickets.modules.custom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import com.dranotix.tickets.R
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.event_tickets.ModuleBase
import com.dranotix.tickets.event_tickets.TicketsSDKModule
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.network.TmxNetworkUtil
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.CookieResolver
import com.dranotix.tickets.util.LocaleHelper
import com.dranotix.tickets.util.toBase64Encoded

internal class SingleButtonModule(
    private val eventId: String,
    private val moduleType: SingleButtonModuleType
): TicketsSDKModule {
    private lateinit var context: Context
    private lateinit var intentActivityResultLauncher: ActivityResultLauncher<Intent>

    val type: SingleButtonModuleType
        get() = moduleType

    fun build(
        context: Context,
        intentActivityResultLauncher: ActivityResultLauncher<Intent>,
        eventSource: EventSource
    ): ModuleBase {
        this.context = context
        this.intentActivityResultLauncher = intentActivityResultLauncher
        val userMemberId = getUserMemberId()
        // This must come after the context assignment, because buildDeeplink reads context to get
        // the locale.
        val finalURl = buildUrl(buildDeeplink(moduleType.flowName, userMemberId))

        val base = ModuleBase(context)
        base.setLeftButtonText(base.resources.getString(moduleType.buttonTextResId))
        setMargins(base)
        base.setLeftClickListener {
            handleButtonClick(eventSource, finalURl)
        }
        return base
    }

    private fun getUserMemberId(): String {
        // A blank id becomes null and then an empty string, so the deeplink gets no memberId
        // parameter; an id of 42 gives "&memberId=42".
        val userMemberId = UserInfoManager.getInstance().memberId.ifBlank { null }
            ?.let { "&memberId=$it" }
            .orEmpty()
        return userMemberId
    }

    private fun buildDeeplink(flowName: String, userMemberId: String): String {
        val deeplink =
            "my-events/$eventId?flow=$flowName&f_appview=true&f_appview_version=6&lang_code=${LocaleHelper.getLocaleForWeb(context)}$userMemberId"
        return deeplink.toBase64Encoded()
    }

    private fun buildUrl(deeplink: String) =
        "${TmxGlobalConstants.HOST_AM_TICKETMASTER}${CommonUtils.getTeamName()}/sso?deeplink=$deeplink"

    private fun handleButtonClick(source: EventSource, finalUrl: String) {
        // When offline, the click does nothing and gives no feedback.
        if (TmxNetworkUtil.isDeviceConnected()) {
            val cookieWebIntent = cookieResolver.openWebWithCookie(
                context,
                TmxGlobalConstants.HOST_AM_DOMAIN_COOKIE,
                finalUrl,
                COOKIE_NAME,
                source
            )
            intentActivityResultLauncher.launch(cookieWebIntent)
        }
    }

    // Removes the top margin of the module container, header and first button.
    private fun setMargins(base: ModuleBase) {
        val moduleContainer =
            (base.context as? Activity)?.findViewById<LinearLayout>(R.id.tickets_tickets_external_module_container)
        val params = (moduleContainer?.layoutParams as? ViewGroup.MarginLayoutParams)
        params?.apply { setMargins(leftMargin, 0, rightMargin, bottomMargin) }

        val moduleHeader =
            base.findViewById<CardView>(R.id.tickets_module_header)?.layoutParams as? ViewGroup.MarginLayoutParams
        moduleHeader?.apply { setMargins(leftMargin, 0, rightMargin, bottomMargin) }

        val moduleFirstButton = base.getFirstButton().layoutParams as? ViewGroup.MarginLayoutParams
        moduleFirstButton?.apply { setMargins(leftMargin, 0, rightMargin, bottomMargin) }
    }

    companion object {
        private const val COOKIE_NAME = "amsotc"

        /**
         * One resolver is held in the companion object and shared by every instance.
         */
        private val cookieResolver = CookieResolver()
    }
}
