/*
 * Gives every UI callback an empty default, so implementers override only the menu, back, refresh
 * or sponsor events they handle.
 */
package com.lanmefen.widgetFramework.utils.base

import com.lanmefen.widgetFramework.models.VzMenuItem

interface VstBaseActions {
    fun onMenuItemClicked(item: VzMenuItem) {}
    fun onBack() {}
    fun onRefresh() {}
    fun onSponsorClicked() {}
}
