package com.lanmefen.widgetFoundation.utils

object VstPasswordValidatorUtil {
    /**
     * At least 8 characters, with at least one letter and one digit.
     */
    fun isPasswordValid(password: String): Boolean =
        password.length >= 8 && password.any { it.isLetter() } && password.any { it.isDigit() }
}
