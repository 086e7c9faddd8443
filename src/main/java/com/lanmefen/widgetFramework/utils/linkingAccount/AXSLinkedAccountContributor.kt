/*
 * Provides the AXS account-linking contributor, and each operation calls EmkitMaster. The webUrl
 * and isEnabled defaults of "" and false keep isAvailable false unless both are supplied. Link
 * state, linking and unlinking log any Throwable instead of passing it on.
 */
package com.lanmefen.widgetFramework.utils.linkingAccount

import android.net.Uri
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.holder.AxsSignInLinkNotifier
import com.lanmefen.widgetFoundation.extensions.printErrorToLog
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFramework.extensions.isAxsAccountLinkedSuspend
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes

class AXSLinkedAccountContributor(
    override val webUrl: String = "",
    override val isEnabled: Boolean = false,
) : ILinkingAccountContributor {

    override val type: LinkType = LinkType.AXS

    /**
     * This link is fixed and does not use the configured widget scheme.
     */
    override val linkRequestDeeplink: Uri = Uri.parse("vst://link3rd?type=AXS")

    /**
     * Uses the Application-bound instance when one is given, or the no-argument instance
     * otherwise. A null result or any thrown error gives false.
     */
    override suspend fun isLinked(application: Application?): Boolean =
        try {
            (application?.let { EmkitMaster.getInstance(it) } ?: EmkitMaster.getInstance()).isAxsAccountLinkedSuspend().getOrNull() ?: false
        } catch (e: Throwable) {
            e.printErrorToLog()
            false
        }

    /**
     * A blank teamId falls back to the AXS team id from the app configuration, which can itself be
     * empty.
     */
    override fun getSkipDeeplink(context: Context, teamId: String) =
        VstDeeplinkRoutes.getAXSAccountManagerDeeplink((teamId.takeIf { it.isNotBlank() } ?: type.getTeamId(context)))

    /**
     * Always returns null, so callers get no link outcome from this method.
     */
    override suspend fun openSdkAndLink(activity: FragmentActivity): Boolean? {
        EmkitMaster.getInstance().linkAxsAccount(true)
        return null
    }

    override suspend fun linkAccount(activity: FragmentActivity) {
        try {
            // Errors are logged and swallowed, so the caller cannot tell that the link failed.
            EmkitMaster.getInstance().linkAxsAccountNow(object : AxsSignInLinkNotifier {
                override fun isSignedInSuccess(isSignInSuccess: Boolean) {
                }
            })
        }catch (e: Throwable){
            e.printErrorToLog()
        }
    }

    override suspend fun unlinkAccount(activity: FragmentActivity) {
        try {
            EmkitMaster.getInstance().unLinkAxsAccount()
        }catch (e: Throwable){
            e.printErrorToLog()
        }
    }
}
