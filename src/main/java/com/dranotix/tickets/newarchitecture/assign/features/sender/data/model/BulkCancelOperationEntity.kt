package com.dranotix.tickets.newarchitecture.assign.features.sender.data.model

/**
 * The answer of a bulk cancel: the assign id and the ids that could not be cancelled.
 */
data class BulkCancelOperationEntity(
    val assignId: String? = null,
    val assignIdsFailures: Set<String>? = null,
)
