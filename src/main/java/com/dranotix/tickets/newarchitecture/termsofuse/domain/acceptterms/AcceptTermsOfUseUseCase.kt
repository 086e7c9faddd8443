/*
 * A Koin @Factory use case, so each injection gets a new instance. It passes the version to
 * TermsOfUseRepository.acceptTermsOfUse and returns that BaseResult unchanged.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.domain.acceptterms

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.termsofuse.domain.TermsOfUseRepository
import org.koin.core.annotation.Factory

@Factory
class AcceptTermsOfUseUseCase(private val repository: TermsOfUseRepository) {
    suspend operator fun invoke(version: String): BaseResult<Unit, Exception> = repository.acceptTermsOfUse(version)
}
