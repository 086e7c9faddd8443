/*
 * Exposes the view model's schedule match sponsor lookup as one suspending call.
 */
package com.evdera.sportsCore.ui.scheduleDS

private class GameHomeSponsorDeferred(private val viewModel: CoreDsScheduleViewModel) {
  suspend operator fun invoke() = viewModel.getScheduleMatchSponsor()
}
