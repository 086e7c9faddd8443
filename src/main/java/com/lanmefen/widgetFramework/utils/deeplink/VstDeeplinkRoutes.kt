/*
 * Builds the app's deeplink URIs: scheme, then "://", then a path, then an optional query string.
 * Most routes go through constructAppDeeplink, which defaults the scheme to widgetScheme and calls
 * constructDeeplink to join the parameters and encode each value. The fixed screen routes are
 * vals, so they are built once, when the object is first used. The functions build a fresh URI on
 * every call. The three account-manager links instead interpolate teamId straight into a string
 * under a separate "emvenue" scheme.
 */
package com.lanmefen.widgetFramework.utils.deeplink

import android.net.Uri
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.extensions.encode

object VstDeeplinkRoutes {
    /**
     * These vals read widgetScheme only once, when the object is initialised. A later change to
     * emkitApiKey does not reach them, unlike the function routes.
     */
    val authScreenRoute = constructAppDeeplink(path = "authorization")

    val loginInScreenRoute = constructAppDeeplink(path = "login")

    val signUpScreenRoute = constructAppDeeplink(path = "signUp")

    val signInSignUpScreenRoute = constructAppDeeplink(path = "signInSignUp")

    val forgotPasswordScreenRoute = constructAppDeeplink(path = "forgotPassword")

    /**
     * The query keeps insertion order: useExternalBrowser, then title, then url. For example, url
     * "u" with title "Help" gives "<scheme>://webview?title=Help&url=" followed by the encoded
     * "u".
     */
    fun getBrowserScreenRoute(scheme: String = widgetScheme, url: String, title: String? = null, useExternalBrowser: Boolean? = null): Uri {
        val params = mutableMapOf<String, String>()
        // Only true adds the flag, so false and null both leave it out.
        if (useExternalBrowser == true) {
            params["useExternalBrowser"] = useExternalBrowser.toString()
        }

        if (!title.isNullOrBlank()) params["title"] = title

        params["url"] = url
        return constructAppDeeplink(scheme, "webview", params)
    }

    fun getEventDetailsDeeplink(id: String): Uri {
        return constructAppDeeplink(path = "event", params = mapOf("id" to id))
    }

    fun getMessagesDeeplink(messageId: String? = null): Uri {
        // A null messageId passes null params, which gives the bare "<scheme>://messages" with no
        // query.
        return constructAppDeeplink(path = "messages", params = messageId?.let {
            mapOf(
                "mId" to it,
            )
        })
    }

    /**
     * The default 0 is still sent, as "sponsorBannerId=0".
     */
    fun getEventsDeeplink(sponsorBannerId: Int = 0): Uri {
        return constructAppDeeplink(
            path = "events",
            params = mapOf(
                "sponsorBannerId" to sponsorBannerId.toString()
            )
        )
    }

    fun getPOIsDeeplink(categoryId: String, locationId: String, sponsorBanner: String): Uri {
        return constructAppDeeplink(
            path = "pois", params = mapOf(
                "categoryId" to categoryId,
                "locationId" to locationId,
                "sponsorBannerId" to sponsorBanner,
            ),
        )
    }

    fun getDialerDeeplink(phoneNumber: String): Uri {
        return constructAppDeeplink(path = "call", params = mapOf("phone" to phoneNumber))
    }

    fun getDirectionsDeeplink(url: String): Uri {
        return constructAppDeeplink(path = "transport", params = mapOf("url" to url))
    }

    fun getAXSAccountManagerDeeplink(teamId: String): Uri {
        // teamId goes into the string as is and does not pass through encode().
        return Uri.parse("emvenue${WidgetFwkConfigurator.emkitConfig.emkitApiKey}://emkit_accountmanager?team_id=$teamId&provider=axs")
    }

    fun getSeatGeekAccountManagerDeeplink(teamId: String): Uri {
        return Uri.parse("emvenue${WidgetFwkConfigurator.emkitConfig.emkitApiKey}://emkit_accountmanager?team_id=$teamId&provider=seatgeek")
    }

    fun getTmAccountManagerDeeplink(teamId: String): Uri {
        return Uri.parse("emvenue${WidgetFwkConfigurator.emkitConfig.emkitApiKey}://emkit_accountmanager?team_id=$teamId&provider=tm")
    }

    /**
     * This is a getter rather than a stored value, so every call reads the current emkitApiKey.
     */
    private val widgetScheme: String
        get() = "widget${WidgetFwkConfigurator.emkitConfig.emkitApiKey}"

    private fun constructAppDeeplink(scheme: String = widgetScheme, path: String, params: Map<String, String>? = null): Uri =
        Uri.parse(constructDeeplink(scheme, path, params))

    /**
     * Null params make the chain null, and orEmpty turns that into "". An empty map joins to "",
     * which also gives "", so no stray "?" is added. Keys are written raw and only values go
     * through encode().
     */
    private fun constructDeeplink(scheme: String, path: String, params: Map<String, String>? = null): String {
        val deeplinkParams = params
            ?.map { "${it.key}=${it.value.encode()}" }
            ?.joinToString(separator = "&")
            ?.let {
                if (it.isNotBlank()) "?$it" else ""
            }.orEmpty()

        return "$scheme://$path$deeplinkParams"
    }
}
