package com.dranotix.tickets.transfer.inapp.polling.response

import com.google.gson.annotations.SerializedName

/**
 * One answer of a transfer polling request: the state of a transfer being created, accepted or
 * cancelled. A reply without a status is no polling answer (TransferPollingNetworkRequest).
 */
sealed class TransferPollingResponse {
    abstract val status: PollingTransferStatus?

    data class Create(
        @SerializedName("status") val transferStatus: PollingTransferStatus,
        @SerializedName("polling_key") val pollingKey: String,
        @SerializedName("transfer_url") val transferUrl: String? = null
    ) : TransferPollingResponse() {
        override val status: PollingTransferStatus? get() = transferStatus
    }

    data class Accept(
        @SerializedName("status") val acceptTransferStatus: PollingTransferStatus,
        @SerializedName("polling_rate") val pollingRate: Long,
        val pollRate: Long? = null,
        @SerializedName("event_id") val eventId: String? = null
    ) : TransferPollingResponse() {
        override val status: PollingTransferStatus? get() = acceptTransferStatus
    }

    data class Cancel(
        @SerializedName("status") val cancelTransferStatus: PollingTransferStatus,
        @SerializedName("polling_rate") val pollingRate: Long
    ) : TransferPollingResponse() {
        override val status: PollingTransferStatus? get() = cancelTransferStatus
    }
}

/** Where a polled transfer stands: still going (ACCEPTED), done, or failed. */
enum class PollingTransferStatus {
    ACCEPTED,
    COMPLETED,
    FAILED
}
