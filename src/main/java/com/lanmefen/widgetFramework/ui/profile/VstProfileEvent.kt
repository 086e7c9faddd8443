package com.lanmefen.widgetFramework.ui.profile

import com.lanmefen.widgetFramework.models.VzMenuItem

sealed interface VstProfileEvent {
    data object UserDataChanged : VstProfileEvent // User has logged in or out
    data object GeofenceStateChanged : VstProfileEvent
    /**
     * Plain classes, not data classes, so equality is by identity and repeated clicks on one item
     * stay distinct.
     */
    class SponsorClicked(val item: VzMenuItem) : VstProfileEvent
    class MenuClicked(val item: VzMenuItem) : VstProfileEvent // user clicked on a menu item
    data object  UserActionClicked : VstProfileEvent //user has been logged into the system  and decide to log out
}
