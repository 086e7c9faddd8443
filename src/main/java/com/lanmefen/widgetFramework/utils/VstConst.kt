/*
 * Shared constants: date patterns whose day field has no zero padding, a host name and a generic
 * error text.
 */
package com.lanmefen.widgetFramework.utils

object VstConst {
    const val emkitDateFormat: String = "yyyy-MM-d"
    const val emkitDateTimeFormat: String = "yyyy-MM-d HH:mm:ss.S"
    const val tmHost: String = "dranotix.com"
    const val UNIVERSAL_ERROR_MESSAGE = "Something went wrong. Try again later."
}
