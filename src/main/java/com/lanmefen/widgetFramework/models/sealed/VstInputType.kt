/*
 * Tags a raw string form value with the field it belongs to, across eight fixed field kinds.
 * Because the interface is sealed, a `when` over these cases can be exhaustive without an else
 * branch, and every case exposes the same `value`.
 */
package com.lanmefen.widgetFramework.models.sealed

sealed interface VstInputType {
    val value: String

    class Email(override val value: String) : VstInputType

    class Password(override val value: String) : VstInputType

    class RePassword(override val value: String) : VstInputType

    class FirstName(override val value: String) : VstInputType

    class LastName(override val value: String) : VstInputType

    class Postcode(override val value: String) : VstInputType

    class Birthdate(override val value: String) : VstInputType

    class Agree_PP_TC(override val value: String) : VstInputType
}
