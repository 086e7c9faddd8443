/*
 * Validates a recipient and returns the first error found, or null when the contact passes. Names
 * are checked first. The trimmed info is then matched against the Android email or phone pattern
 * chosen by the contact type. Last, it is compared with the signed-in user's own email or phone
 * from CurrentUserRepository.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases

import android.util.Patterns
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUserRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import org.koin.core.annotation.Factory

/**
 * Checks a recipient typed in step 3: names present, a well-formed email or phone, and not the
 * signed-in member's own. Null when the contact is valid.
 */
@Factory
class ContactValidator(private val currentUserRepository: CurrentUserRepository) {

    /**
     * One value for each failing check. The order of checks in invoke decides which value is
     * reported when several apply.
     */
    enum class ContactErrorType {
        EMPTY_FIRST_NAME, EMPTY_LAST_NAME, MISSING_EMAIL, INVALID_EMAIL, SAME_EMAIL,
        MISSING_RECIPIENT_PHONE, INVALID_PHONE, SAME_PHONE
    }

    operator fun invoke(contact: Contact): ContactErrorType? {
        if (contact.firstName.isBlank()) return ContactErrorType.EMPTY_FIRST_NAME
        if (contact.lastName.isBlank()) return ContactErrorType.EMPTY_LAST_NAME
        val info = contact.info.trim()
        val currentUser = currentUserRepository.getCurrentUser()
        return when (contact.type) {
            Contact.Type.MAIL -> when {
                info.isEmpty() -> ContactErrorType.MISSING_EMAIL
                !Patterns.EMAIL_ADDRESS.matcher(info).matches() -> ContactErrorType.INVALID_EMAIL
                info.equals(currentUser.email, ignoreCase = true) -> ContactErrorType.SAME_EMAIL
                else -> null
            }

            Contact.Type.PHONE -> when {
                info.isEmpty() -> ContactErrorType.MISSING_RECIPIENT_PHONE
                !Patterns.PHONE.matcher(info).matches() -> ContactErrorType.INVALID_PHONE
                // Phones compare by digits only. For example, "+1 (555) 010" and "1555010" both
                // reduce to 1555010 and count as the same. A user without a phone compares as an
                // empty string.
                digits(info) == digits(currentUser.phone.orEmpty()) -> ContactErrorType.SAME_PHONE
                else -> null
            }
        }
    }

    private fun digits(phone: String) = phone.filter(Char::isDigit)
}
