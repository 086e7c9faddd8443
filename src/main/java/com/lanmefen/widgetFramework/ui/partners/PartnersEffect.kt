/*
 * One-shot effects the partners view model emits for its fragment.
 */
package com.lanmefen.widgetFramework.ui.partners

import com.lanmefen.widgetFramework.models.VzMenuItem

sealed interface PartnersEffect {
  data class HandleMenuItemAction(val menuItem: VzMenuItem) : PartnersEffect
}
