/*
 * Forwards an autologin change to handleAutologin on the delegate.
 */
package com.lanmefen.widgetFramework.delegates

internal suspend fun WidgetActivityDelegate.handleAutologinChange(shouldAutoLogin: Boolean) {
    handleAutologin()
}
