/*
 * User actions the partners screen passes to its view model's handleAction.
 */
package com.lanmefen.widgetFramework.ui.partners

import com.lanmefen.widgetFramework.models.VzMenuItem

sealed interface PartnersEvent {
  class PartnerClicked(val item: VzMenuItem) : PartnersEvent
}
