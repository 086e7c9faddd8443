package com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms

/**
 * The terms the member must accept, and the version that acceptance refers to.
 */
data class TermsOfUse(
    val text: String,
    val version: String
)
