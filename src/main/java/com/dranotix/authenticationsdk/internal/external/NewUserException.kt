package com.dranotix.authenticationsdk.internal.external

/**
 * The external token belongs to no account yet: the user must sign in (or sign up) once.
 */
class NewUserException(message: String? = null) : Exception(message)
