package com.dranotix.tickets.newarchitecture.assign.features.sender.network.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the assign and edit calls.
 */
data class AssignResponse(
    @SerializedName("assignId") val assignId: String,
    @SerializedName("assignUrl") val assignUrl: String?,
    @SerializedName("status") val status: String?,
)

/**
 * Answer of a bulk cancel: the ids that could not be cancelled.
 */
data class BulkCancelResponse(
    @SerializedName("assignId") val assignId: String?,
    @SerializedName("errors") val errors: List<String>?,
)
