package com.dranotix.tickets.util

import com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources.SupportedCountriesSource

/**
 * Reads the phone numbers a transfer is sent to: a number with a leading "+" carries its calling
 * code (one of the supported countries'), another is a national number of the given region.
 */
object PhoneNumberHelper {

    data class PhoneNumber(val countryCode: Int, val nationalNumber: Long)

    private const val MIN_NATIONAL_DIGITS = 4
    private const val MAX_NATIONAL_DIGITS = 14
    private const val MAX_DIGITS = 15

    /** Null when the number can't be read: no known calling code, no region, or a wrong length. */
    fun parsePhoneNumber(phone: String, iso: String?): PhoneNumber? {
        val countries = SupportedCountriesSource().countries
        val digits = phone.filter { it.isDigit() }
        val (countryCode, national) = if (phone.trim().startsWith("+")) {
            val code = countries.mapNotNull { it.callingCode }.distinct().sortedByDescending { it.toString().length }
                .firstOrNull { digits.startsWith(it.toString()) } ?: return null
            code to digits.removePrefix(code.toString())
        } else {
            val code = countries.firstOrNull { it.iso != null && it.iso.equals(iso, ignoreCase = true) }?.callingCode ?: return null
            code to digits
        }
        if (national.length !in MIN_NATIONAL_DIGITS..MAX_NATIONAL_DIGITS) return null
        return PhoneNumber(countryCode, national.toLong())
    }

    /**
     * The number in international form ("+" and digits). Throws NumberFormatException for other
     * characters than digits, spaces, dashes and brackets, NumberInvalidException for a number
     * without its calling code or of a wrong length.
     */
    fun validateAndFormatPhoneNumber(phone: String): String {
        val kept = phone.trim().filterNot { it == ' ' || it == '-' || it == '(' || it == ')' }
        val digits = kept.removePrefix("+")
        if (digits.any { !it.isDigit() }) throw NumberFormatException("not a phone number: $phone")
        if (!kept.startsWith("+") || digits.length !in MIN_NATIONAL_DIGITS + 1..MAX_DIGITS) {
            throw NumberInvalidException("not a possible number: $phone")
        }
        return "+$digits"
    }
}
