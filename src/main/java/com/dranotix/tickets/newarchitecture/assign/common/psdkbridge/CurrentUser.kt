package com.dranotix.tickets.newarchitecture.assign.common.psdkbridge

/**
 * The signed-in member as the assign screens see it. mailOrPhone keys per-user caches: the email,
 * or the phone when there is no email.
 */
data class CurrentUser(
    val email: String?,
    val phone: String?
) {
    val mailOrPhone: String
        get() = email?.takeIf { it.isNotBlank() } ?: phone.orEmpty()
}
