package com.dranotix.prepurchase.util

import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.discoveryapi.enums.MarketDomain
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.MemberInfo

/** The environments other than production show their pages on a custom domain. */
fun needsPrePurchaseCustomDomain(environment: TMEnvironment): Boolean = environment != TMEnvironment.Production

/** The market's site of a non-production environment (https://beta.<site>); null for production. */
fun getCustomDomain(market: TMMarketDomain, environment: TMEnvironment): String? =
    if (needsPrePurchaseCustomDomain(environment)) {
        "https://${environment.name.lowercase()}.${MarketDomain.valueOf(market.name).domain}"
    } else {
        null
    }

/** The signed-in member (host record, else the international markets') with the token. */
fun TMMemberInfo.toMemberInfo(accessToken: String): MemberInfo {
    val member = hostMember ?: mfxMember ?: archticsMember
    return MemberInfo(id = member?.memberId, email = member?.email, hmacId = member?.hmacUserId, accessToken = accessToken)
}
