package com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui

import android.content.res.Resources
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.AssignEntity
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.AssignTicketsDataEntity

/** The preview of an assigned (identity-entry) ticket on its barcode page. */
data class TicketPreviewUI(
    val backgroundImageUrl: String?,
    val eventTitle: String,
    val eventDateAndTime: String?,
    val orderNumber: String?,
    val row: String? = null,
    val section: String?,
    val seat: String?,
    val seatGroupType: String?,
)

/**
 * Titles the preview with the other person of the assignment (the assignee a member sent it to, or
 * the owner it came from), or with the fallback when a dependant has no name; a delayed ticket's
 * status line says when it is ready.
 */
fun mapToUI(
    entity: AssignTicketsDataEntity,
    orderId: String?,
    psdkBridge: PSDKBridge,
    backgroundImageUrl: String?,
    showOrderNumber: Boolean,
    resources: Resources,
    deliveryDate: String?,
    isDelayed: Boolean,
    dependantFallback: String,
): TicketPreviewUI {
    val (person, isDependant) = when (val type = entity.type) {
        is AssignEntity.Type.Sender -> type.assignee to type.isDependant
        is AssignEntity.Type.Receiver -> type.owner to type.isDependant
    }
    val name = listOfNotNull(person.firstName, person.lastName).filter { it.isNotBlank() }.joinToString(" ")
    val status = when {
        !isDelayed -> null
        deliveryDate.isNullOrEmpty() -> resources.getString(R.string.tickets_tickets_not_ready_title)
        else -> resources.getString(
            R.string.tickets_delayed_subtitle,
            psdkBridge.formatDateTimeToGivenPattern(resources.getString(R.string.tickets_assign_subtitle_date_format_pattern), deliveryDate),
        )
    }
    return TicketPreviewUI(
        backgroundImageUrl = backgroundImageUrl,
        eventTitle = if (name.isEmpty() && isDependant) dependantFallback else name,
        eventDateAndTime = status,
        orderNumber = orderId?.takeIf { showOrderNumber && it.isNotEmpty() },
        section = null,
        seat = null,
        seatGroupType = null,
    )
}
