package com.dranotix.tickets.newarchitecture.assign.common.psdkbridge

import com.dranotix.authenticationsdk.TMMemberInfo
import retrofit2.Retrofit

/**
 * What the assign feature needs from the tickets SDK: the signed-in member, the SDK's Retrofit,
 * navigation back to an event's tickets, the learn-more link and date formatting.
 */
interface PSDKBridge {
    val currentUser: CurrentUser
    val retrofit: Retrofit

    fun initialize(member: TMMemberInfo)

    fun openTicketsScreenByEvent(eventId: String)

    fun getAssignFlowLearnMoreURL(): String?

    fun formatDateTimeToGivenPattern(pattern: String, datetime: String?): String
}
