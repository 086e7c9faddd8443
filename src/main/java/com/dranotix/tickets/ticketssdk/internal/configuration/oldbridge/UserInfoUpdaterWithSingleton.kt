package com.dranotix.tickets.ticketssdk.internal.configuration.oldbridge

import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager

/**
 * Fills the tickets SDK's token and member holders from the authentication SDK.
 */
class UserInfoUpdaterWithSingleton {

    fun getUserInfoUpdater(): UserInfoUpdater =
        UserInfoUpdater(TicketsSdkKoinContext.koin.get(), TicketsSdkKoinContext.koin.get())

    class UserInfoUpdater(
        private val tokenManager: TokenManager,
        private val userInfoManager: UserInfoManager
    ) {
        /**
         * Takes the current tokens, then the member details; null when the details can't be had
         * (not signed in, or the request failed), in which case the stored members stay.
         */
        suspend fun updateUserInfo(tmAuthentication: TMAuthentication): TMMemberInfo? =
            updateUserInfoByMemberId(tmAuthentication, "")

        suspend fun updateUserInfoByMemberId(tmAuthentication: TMAuthentication, memberId: String): TMMemberInfo? {
            tokenManager.updateTokens(tmAuthentication)
            val memberInfo = tmAuthentication.fetchUserDetails(memberId).getOrNull() ?: return null
            userInfoManager.setTmMemberInfo(memberInfo)
            userInfoManager.setMemberInfo(TMLoginApi.BackendName.ARCHTICS, memberInfo.archticsMember?.toMemberInfo(TMLoginApi.BackendName.ARCHTICS))
            userInfoManager.setMemberInfo(TMLoginApi.BackendName.HOST, memberInfo.hostMember?.toMemberInfo(TMLoginApi.BackendName.HOST))
            if (memberId.isNotEmpty()) userInfoManager.selectMember(memberId)
            return memberInfo
        }

        // The member's id is its local id too (the account manager's rows show it).
        private fun TMMemberInfo.Member.toMemberInfo(backendName: TMLoginApi.BackendName) = UserInfoManager.MemberInfo(
            memberId ?: "", "", "", "", email ?: "", "", memberId ?: "", "", "", "", "",
            true, true, false, false, false, null, null, backendName
        )
    }
}
