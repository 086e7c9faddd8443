/*
 * Exposes the model's schedule sponsor banner lookup as a suspend callable that may yield null.
 */
package com.evdera.sportsCore.ui.scheduleDS

import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

internal class SponsorBannerDeferredAction(private val model: CoreDsScheduleViewModel) {
    suspend operator fun invoke(): MenuItem? {
        return model.getScheduleSponsorBanner()
    }
}
