/*
 * Callback contract delivering a menu list, which may be null, or a failure.
 */
package com.lanmefen.widgetFramework.listeners

import com.alnovex.emvenue.model.EmVenueMenuList

interface VstMenuNotifier {
    fun onSuccess(response: ArrayList<EmVenueMenuList>?)
    fun onFailure()
}
