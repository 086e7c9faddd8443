/*
 * Supplies a throwable's localized message, or a generic English fallback.
 */
package com.lanmefen.widgetFoundation.extensions

fun Throwable.getErrorMessageOrUniversalMessage() = localizedMessage ?: "Something went wrong. Try again later."
