/*
 * Throws IllegalStateException carrying the message text for validation failures.
 */
package com.lanmefen.widgetFramework.ui.myInfo

internal object ValidateErrorThrower : (Any) -> Unit {
    override fun invoke(message: Any) {
        throw IllegalStateException("$message")
    }
}
