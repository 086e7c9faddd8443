/*
 * Connects a SeatGeek account for the app through EmkitMaster: it reports whether an account is
 * linked, builds the deeplink for the skip path, opens the SeatGeek screen, and links or unlinks
 * the account. No method keeps mutable state, and each one looks up the EmkitMaster instance again
 * when it runs. Any throwable is logged and swallowed, so callers get a fallback value instead of
 * an exception.
 */
package com.lanmefen.widgetFramework.utils.linkingAccount

import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.seatgeek.VzSeatGeekManager
import com.lanmefen.widgetFoundation.extensions.printErrorToLog
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFramework.extensions.isSeatGeekAccountLinkedSuspend
import com.lanmefen.widgetFramework.extensions.linkSeatGeekAccountNowSuspend
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes

class SeatGeekLinkedAccountContributor(
    override val webUrl: String = "",
    override val isEnabled: Boolean = false
) : ILinkingAccountContributor {
    override val type: LinkType = LinkType.SeatGeek
    /**
     * The type query value is what sets this request deeplink apart from the Ticketmaster
     * contributor's.
     */
    override val linkRequestDeeplink: Uri = Uri.parse("vst://link3rd?type=SeatGeek")

    /**
     * Passes through to the interface's default value unchanged.
     */
    override val isAvailable: Boolean get() = super.isAvailable

    override suspend fun isLinked(application: Application?): Boolean {
        return try {
            // When an Application is given, the instance comes from it; otherwise the no-argument
            // lookup is used.
            val emKitMaster: EmkitMaster = application?.let {
                EmkitMaster.getInstance(it)
            } ?: EmkitMaster.getInstance()

            // A failed or null result counts as not linked, so this returns true only when the
            // query succeeds with true.
            emKitMaster.isSeatGeekAccountLinkedSuspend().getOrNull() ?: false
        } catch (e: Throwable) {
            e.printErrorToLog()
            false
        }
    }

    override fun getSkipDeeplink(context: Context, teamId: String): Uri {
        // An empty or whitespace-only teamId falls back to the id that the link type derives from
        // the context.
        return VstDeeplinkRoutes.getSeatGeekAccountManagerDeeplink(teamId.ifBlank { type.getTeamId(context) })
    }

    override suspend fun openSdkAndLink(activity: FragmentActivity): Boolean? {
        val emKitMaster = EmkitMaster.getInstance()
        emKitMaster.openSeatGeek()
        // The result is always null because only the SeatGeek screen is opened; the activity is
        // not used.
        return null
    }

    override suspend fun linkAccount(activity: FragmentActivity) {
        try {
            // An unauthenticated user is sent to the SeatGeek screen and linking stops, so linking
            // runs only after authentication.
            if (!VzSeatGeekManager.isAuthenticated()) {
                val emKitMaster = EmkitMaster.getInstance()
                emKitMaster.openSeatGeek()
                return
            }
            val emKitMaster = EmkitMaster.getInstance()
            emKitMaster.linkSeatGeekAccountNowSuspend()
        } catch (e: Throwable) {
            e.printErrorToLog()
        }
    }

    override suspend fun unlinkAccount(activity: FragmentActivity) {
        try {
            val emKitMaster = EmkitMaster.getInstance()
            // Errors are logged and not rethrown, so a failed unlink is silent to the caller.
            emKitMaster.unLinkSeatGeekAccount()
        } catch (e: Throwable) {
            e.printErrorToLog()
        }
    }
}
