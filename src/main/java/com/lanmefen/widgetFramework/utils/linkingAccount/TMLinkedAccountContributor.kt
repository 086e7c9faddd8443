/*
 * Connects a Ticketmaster account for the app through EmkitMaster, scoping each status, link and
 * unlink call to the team id from the link type. It follows the same contract as the SeatGeek
 * contributor, but opening the SDK links directly and hands the result back. Each call looks up
 * EmkitMaster again, and errors are logged instead of being thrown.
 */
package com.lanmefen.widgetFramework.utils.linkingAccount

import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.widgetFoundation.extensions.printErrorToLog
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFramework.extensions.isTMAccountLinkedSuspend
import com.lanmefen.widgetFramework.extensions.linkTicketMasterAccountSuspend
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes

class TMLinkedAccountContributor(
    override val webUrl: String = "",
    override val isEnabled: Boolean = false
) : ILinkingAccountContributor {
    override val linkRequestDeeplink: Uri = Uri.parse("vst://link3rd?type=TM")
    override val type: LinkType = LinkType.TM

    override val isAvailable: Boolean get() = super.isAvailable

    override suspend fun isLinked(application: Application?): Boolean {
        return try {
            val emKitMaster: EmkitMaster = application?.let {
                EmkitMaster.getInstance(it)
            } ?: EmkitMaster.getInstance()

            // The team id is passed only when an Application exists; otherwise an empty string is
            // sent. A null or failed result gives false.
            emKitMaster.isTMAccountLinkedSuspend(application?.let { type.getTeamId(it) }.orEmpty()).getOrNull() ?: false
        } catch (e: Throwable) {
            e.printErrorToLog()
            false
        }
    }

    override fun getSkipDeeplink(context: Context, teamId: String): Uri {
        // A blank teamId falls back to the team id that the link type derives from the context.
        return VstDeeplinkRoutes.getTmAccountManagerDeeplink(teamId.ifBlank { type.getTeamId(context) })
    }

    override suspend fun openSdkAndLink(activity: FragmentActivity): Boolean? {
        return try {
            // The link result is returned as is, and any throwable becomes null after it is
            // logged.
            EmkitMaster.getInstance().linkTicketMasterAccountSuspend(activity, type.getTeamId(activity))
        } catch (e: Throwable) {
            e.printErrorToLog()
            null
        }
    }

    override suspend fun linkAccount(activity: FragmentActivity) {
        try {
            // Same link call as openSdkAndLink, but its result is discarded.
            EmkitMaster.getInstance().linkTicketMasterAccountSuspend(activity, type.getTeamId(activity))
        } catch (e: Throwable) {
            e.printErrorToLog()
        }
    }

    override suspend fun unlinkAccount(activity: FragmentActivity) {
        try {
            // Unlinking is scoped to the team id derived from the activity.
            EmkitMaster.getInstance().unLinkTicketMasterAccount(type.getTeamId(activity))
        } catch (e: Throwable) {
            e.printErrorToLog()
        }
    }
}
