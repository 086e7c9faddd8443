/*
 * Defines the domain-level terms-of-use operations. Both report their outcome as a BaseResult
 * whose failure type is Exception.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.domain

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms.TermsOfUse

interface TermsOfUseRepository {
    suspend fun loadTermsOfUse(): BaseResult<TermsOfUse, Exception>
    suspend fun acceptTermsOfUse(version: String): BaseResult<Unit, Exception>
}
