/*
 * Builds the terms-of-use configuration from member info already held by UserInfoManager, with no
 * network call. Koin creates a fresh instance for each injection.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.local

import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.newarchitecture.termsofuse.data.ConfigTermsOfUse
import com.dranotix.tickets.newarchitecture.termsofuse.data.TermsOfUseConfigDataSource

import org.koin.core.annotation.Factory

@Factory
internal class TermsOfUseLocalManager(
    private val userInfoManager: UserInfoManager,
) : TermsOfUseConfigDataSource {

    override suspend fun getTermsOfUse(): ConfigTermsOfUse? {
        val archticsMember = userInfoManager.tmMemberInfo?.archticsMember
        // Returns null when the member info, the archtics member or its termsOfUse is missing.
        // Otherwise the text is paired with that member's version.
        return archticsMember?.termsOfUse?.let { tou ->
            ConfigTermsOfUse(
                version = archticsMember.termsOfUseVersion,
                termsOfUse = tou
            )
        }
    }
}
