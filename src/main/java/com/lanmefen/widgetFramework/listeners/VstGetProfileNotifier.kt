/*
 * Callback contract reporting either a loaded ProfileHolder or a detail-free failure.
 */
package com.lanmefen.widgetFramework.listeners

import com.lanmefen.widgetFramework.models.user.ProfileHolder

interface VstGetProfileNotifier {
    fun onGetProfileSuccess(response: ProfileHolder)
    fun onGetProfileFailure()
}
