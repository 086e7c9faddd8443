/*
 * Wraps one nullable identity GUID string as its own type.
 */
package com.alnovex.initv2.new_model

data class IdentityGuid(
        val identityGUID: String?
)
