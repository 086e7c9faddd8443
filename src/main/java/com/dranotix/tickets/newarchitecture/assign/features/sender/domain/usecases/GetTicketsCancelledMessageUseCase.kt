package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import org.koin.core.annotation.Factory

/**
 * The view model takes it; nothing in the tree calls it yet.
 */
@Factory
class GetTicketsCancelledMessageUseCase
