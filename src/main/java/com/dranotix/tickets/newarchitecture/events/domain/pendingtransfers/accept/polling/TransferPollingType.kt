/*
 * Tags a polling key with the operation that produced it, so that its polling answer is parsed as
 * that operation's response type.
 */
package com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.accept.polling

/**
 * Which transfer operation a polling key belongs to.
 */
sealed class TransferPollingType {
    /**
     * Becomes the last path segment of the polling URL.
     */
    abstract val pollingKey: String

    data class Create(override val pollingKey: String) : TransferPollingType()

    data class Accept(override val pollingKey: String) : TransferPollingType()

    data class Cancel(override val pollingKey: String) : TransferPollingType()
}
