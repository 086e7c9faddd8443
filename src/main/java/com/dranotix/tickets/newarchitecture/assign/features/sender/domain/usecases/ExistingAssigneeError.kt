package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

/**
 * Thrown when an assignee was selected before but no contact is in progress.
 */
class ExistingAssigneeError : Exception("The assignee has already been selected")
