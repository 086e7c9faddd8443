package com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.interactors

import org.koin.core.annotation.Factory

/**
 * The assign view model takes it for phone contacts; nothing in the tree calls it yet.
 */
@Factory
class GetCountryCodeOptionsUseCase
