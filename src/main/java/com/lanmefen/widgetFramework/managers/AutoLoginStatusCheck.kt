/*
 * Reports whether a login status is known, so a false value gives true just as true does, and only
 * null gives false.
 */
package com.lanmefen.widgetFramework.managers

internal class AutoLoginStatusCheck() {
    suspend operator fun invoke(isLoggedIn: Boolean?): Boolean = isLoggedIn != null
}
