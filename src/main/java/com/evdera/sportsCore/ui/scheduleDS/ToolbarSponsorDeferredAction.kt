/*
 * Suspend callable that runs the model's toolbar sponsor use case on its predefined sponsor URL
 * and returns that Result.
 */
package com.evdera.sportsCore.ui.scheduleDS

import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

internal class ToolbarSponsorDeferredAction(private val model: CoreDsScheduleViewModel) {
    suspend operator fun invoke(): Result<MenuItem> = model.loadToolbarSponsorUseCase.invoke(model.getPredefinedToolbarSponsorUrl())
}
