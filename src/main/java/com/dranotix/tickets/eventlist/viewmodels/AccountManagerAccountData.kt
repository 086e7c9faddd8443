/*
 * Holds one row of the account manager. The two getters are read-only aliases of userAccountInfo
 * and accountBackendName, and isArchtics tells the account apart by its backend alone.
 */
package com.dranotix.tickets.eventlist.viewmodels

import androidx.annotation.DrawableRes
import com.dranotix.tickets.eventlist.AccountSwitchItem
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.UserInfoManager

/** One signed-in account as the account manager shows it: its badge, its member and its backend. */
data class AccountManagerAccountData(
    @DrawableRes val accountIconRes: Int?,
    val username: String,
    val accountBackendName: TMLoginApi.BackendName,
    val pairedEvents: List<String>,
    val userAccountInfo: UserInfoManager.MemberInfo,
    val accountRefreshUrl: String?,
    val accountTeamName: String? = null,
    val accountIconUrl: String? = null,
    val relatedAccounts: List<AccountSwitchItem> = emptyList()
) {
    val account: UserInfoManager.MemberInfo get() = userAccountInfo
    val backend: TMLoginApi.BackendName get() = accountBackendName

    /**
     * Only ARCHTICS gives true; HOST, MICROFLEX and SPORTXR accounts give false.
     */
    fun isArchtics(): Boolean = accountBackendName == TMLoginApi.BackendName.ARCHTICS
}
