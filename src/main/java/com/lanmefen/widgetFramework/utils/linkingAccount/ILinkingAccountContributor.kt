/*
 * Defines the contract each ticket-provider linker implements: its state, its link and unlink
 * actions, and the deeplink used to skip linking. By default, isAvailable is true only when
 * isEnabled holds and webUrl is not blank.
 */
package com.lanmefen.widgetFramework.utils.linkingAccount

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity

interface ILinkingAccountContributor {
    val isAvailable: Boolean get() = isEnabled && webUrl.isNotBlank()

    val webUrl: String

    val isEnabled: Boolean

    val linkRequestDeeplink: Uri

    val type: LinkType

    suspend fun openSdkAndLink(activity: FragmentActivity): Boolean?
    suspend fun linkAccount(activity: FragmentActivity)
    suspend fun unlinkAccount(activity: FragmentActivity)
    suspend fun isLinked(application: Application?): Boolean

    fun getSkipDeeplink(context: Context, teamId: String): Uri
}
