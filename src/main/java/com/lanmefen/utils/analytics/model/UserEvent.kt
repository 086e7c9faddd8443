package com.lanmefen.utils.analytics.model

/**
 * The signed-in user as the identity login log reads it.
 */
class UserEvent {
    var vzUserId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
}
