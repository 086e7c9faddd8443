/*
 * Tags a raw string with the form field it came from, so a when over this sealed interface can
 * handle each field kind.
 */
package com.lanmefen.widgetFoundation.models.sealed

sealed interface VstInputType {
    /**
     * Each case only wraps this string, and nothing here validates it.
     */
    val value: String
    class FirstName(override val value: String) : VstInputType
    class LastName(override val value: String) : VstInputType
    class Birthdate(override val value: String) : VstInputType
    class Postcode(override val value: String) : VstInputType
    class Email(override val value: String) : VstInputType
    class Password(override val value: String) : VstInputType
    class RePassword(override val value: String) : VstInputType
}
