/*
 * Serializable API model holding one terms-of-use version and its text.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.data

import kotlinx.serialization.Serializable

@Serializable
data class ApiTermsOfUse(
    val version: String,
    val text: String
)
