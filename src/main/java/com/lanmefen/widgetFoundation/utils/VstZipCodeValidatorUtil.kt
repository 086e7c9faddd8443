/*
 * Validates a postal code string against a single regex, and treats empty input as valid.
 */
package com.lanmefen.widgetFoundation.utils

object VstZipCodeValidatorUtil {
    fun isZipCodeValid(zipCode: String): Boolean {
        if (zipCode.isEmpty()) return true
        // Input such as "K1A 0B1" matches only the middle alternative, because the last one allows
        // no spaces.
        val regex =
                Regex(
                        "(^\\d{5}(-\\d{4})?$)|(^[ABCEGHJKLMNPRSTVXY]\\d[A-Z][- ]?\\d[A-Z]\\d$)|(^[a-zA-Z0-9-]{5,10}$)"
                )
        return regex.matches(zipCode)
    }
}
