package com.dranotix.tickets.newarchitecture.assign.features.sender.data.model

/**
 * An assign operation on the server: its id, its link and, for edits, the status it answered.
 */
data class AssignOperationEntity(
    val id: String,
    val url: String,
    val status: String? = null,
)
