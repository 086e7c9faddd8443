/*
 * Builds the SMS payload for a ticket transfer. It returns data only for an SMS recipient type
 * with a non-null phone number and some message text.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.tickets.transfer.TransferRecipientType
import org.koin.core.annotation.Factory

@Factory
class GetTransferSmsDataUseCase {

    fun invoke(
        eventName: String?,
        transferUrl: String?,
        note: String?,
        recipientType: TransferRecipientType?,
        recipientPhone: String?
    ): TransferSmsData? {
        // Null parts are dropped and the rest are joined with single spaces. If all three are
        // null, the joined text is empty and the message becomes null.
        val message = listOfNotNull(eventName, transferUrl, note)
            .joinToString(" ")
            .takeIf { it.isNotEmpty() }

        return if (recipientType == TransferRecipientType.RECIPIENT_TYPE_SMS && recipientPhone != null && message != null) {
            TransferSmsData(
                recipientPhone = recipientPhone,
                message = message
            )
        } else {
            null
        }
    }
}
