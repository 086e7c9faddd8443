/*
 * A Koin @Factory use case, so each injection gets a new instance. It calls
 * TermsOfUseRepository.loadTermsOfUse and returns that BaseResult unchanged.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.termsofuse.domain.TermsOfUseRepository
import org.koin.core.annotation.Factory

@Factory
class LoadTermsOfUseUseCase(private val repository: TermsOfUseRepository) {
    suspend operator fun invoke(): BaseResult<TermsOfUse, Exception> = repository.loadTermsOfUse()
}
