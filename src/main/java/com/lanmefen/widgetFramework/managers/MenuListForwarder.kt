/*
 * Relays menu list callbacks to a VstMenuNotifier, passing on only the menu list when the call
 * succeeds.
 */
package com.lanmefen.widgetFramework.managers

import com.alnovex.emvenue.holder.MenuListNotifier
import com.alnovex.emvenue.model.EmVenueMenuResponse
import com.lanmefen.widgetFramework.listeners.VstMenuNotifier

class MenuListForwarder(private val listener: VstMenuNotifier) : MenuListNotifier {
    override fun onMenuListSuccess(result: EmVenueMenuResponse?) {
        // A null response reports neither success nor failure to the listener.
        if (result != null) {
            listener.onSuccess(result.menuList)
        }
    }

    override fun onMenuListFailure() {
        listener.onFailure()
    }
}
