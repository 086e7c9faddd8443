package com.lanmefen.widgetFoundation.utils

class ExceptionWithTraceIdMessage(
    override val message: String? = null,
    val traceIdMessage: String? = null,
    val status: Int? = -1
) : Exception() {
    /**
     * The localized message is the raw message, so a blank message triggers the universal fallback
     * below.
     */
    override fun getLocalizedMessage(): String? = message

    /**
     * Returns the exception message if available, otherwise returns a universal error message.
     */
    val messageOrUniversalErrorMessage: String
        get() = localizedMessage.takeIf { !it.isNullOrBlank() }
            ?: "Something went wrong. Try again later."
}
