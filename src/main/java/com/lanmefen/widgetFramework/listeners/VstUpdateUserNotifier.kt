package com.lanmefen.widgetFramework.listeners

/**
 * Callback interface that receives the result of a user update.
 */
interface VstUpdateUserNotifier {
    /**
     * Called when the user update succeeded.
     *
     * @param response the response of the update.
     */
    fun onUpdateSuccess(response: String)

    /**
     * Called when the user update failed.
     */
    fun onUpdateFailure()
}
