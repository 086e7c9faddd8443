/*
 * Closed set of three autologin outcomes: success, failure or an expired token.
 */
package com.lanmefen.widgetFramework.models.sealed

sealed interface AutologinStatus {
    data object Success : AutologinStatus

    data object Failure : AutologinStatus

    data object TokenExpired : AutologinStatus
}
