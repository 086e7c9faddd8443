/*
 * Routes each schedule screen event to its result on the view model: state writes, analytics logs,
 * and effects that open a URL or game details. One instance pairs one event with the view model,
 * and its suspend invoke handles that event. Shared widget actions go out through emitBaseEffect,
 * while schedule-only navigation is emitted straight into the view model's _effectFlow. The tab
 * index and error flag live in viewStateHolder, so the tab chosen by an earlier OnTabChanged
 * decides which mParticle event a later ticket or parking click logs.
 */
package com.evdera.sportsCore.ui.scheduleDS

import com.evdera.sportsCore.ui.schedule.ScheduleEffect
import com.evdera.sportsCore.ui.schedule.ScheduleEvent
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.CalendarEventBuyParking
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.CalendarEventBuyTickets
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.CalendarSelect
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.CalendarViewed
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.GameScheduleBuyParking
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.GameScheduleBuyTickets
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.GameScheduleMatchStats
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.ScheduleSelect
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.ScheduleTabSelect
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager.AnalyticsEvent.ScheduleViewed
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager.VstAnalyticsEvent
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager.VstAnalyticsEvent.EventsCalendarViewSelected
import com.evdera.sportsCore.utils.analytics.VstAnalyticsManager.VstAnalyticsEvent.EventsListViewSelected
import com.evdera.sportsCore.utils.extensions.getTmUrl
import com.evdera.sportsCore.utils.extensions.logMParticleEvent
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect

/**
 * Private, so only code in this file can create it; invoke must run in a coroutine because some
 * branches emit into a flow.
 */
private class HandleEventAction(
  private val event: ScheduleEvent,
  private val viewModel: CoreDsScheduleViewModel
) {

  suspend operator fun invoke() {

    // Events that carry data are matched by type with is, while OnErrorDismissClicked and OnPause
    // are matched as single objects.
    when (event) {
      is ScheduleEvent.OnSponsorBannerClicked -> viewModel.emitBaseEffect(
        WidgetBaseEffect.HandleMenuItemAction(event.item)
      )

      is ScheduleEvent.OnTabChanged -> {
        // The index is stored first so that the scroll update and the isCalendarTab check below
        // both see the new tab, not the old one.
        viewModel.viewStateHolder.currentTabIndex = event.index
        viewModel.tryToUpdateListScroll()

        // Only index 1 counts as the calendar; 0 or any other index is logged as the list. For
        // example, index 1 logs EventsCalendarViewSelected, CalendarViewed, a tab select named
        // "Calendar" and CalendarSelect.
        val isCalendarTab = viewModel.viewStateHolder.currentTabIndex == 1

        VstAnalyticsManager.logAnalytics(
          if (isCalendarTab) EventsCalendarViewSelected else EventsListViewSelected
        )

        viewModel.logMParticleEvent(
          event = if (isCalendarTab) CalendarViewed() else ScheduleViewed()
        )

        // The tab name is sent as a fixed text label, so analytics reports depend on these exact
        // strings.
        viewModel.logMParticleEvent(
          event = ScheduleTabSelect(tabName = if (isCalendarTab) "Calendar" else "Schedule List")
        )

        viewModel.logMParticleEvent(
          event = if (!isCalendarTab) ScheduleSelect() else CalendarSelect()
        )
      }

      is ScheduleEvent.OnDayClicked -> viewModel.updateCalendarListForDayKey(event.dayKey)

      is ScheduleEvent.OnPreviewClicked -> {
        // Logs the click with the game and a fixed action label, then asks the host to open the
        // game's preview URL.
        VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.ScheduleEventActionClicked(event.game, "Preview"))
        viewModel.emitBaseEffect(
          WidgetBaseEffect.OpenBrowser(url = event.game.previewUrl)
        )
      }

      is ScheduleEvent.OnTuneInClicked -> {
        VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.ScheduleEventActionClicked(event.game, "Tune In"))
        viewModel.emitBaseEffect(
          WidgetBaseEffect.OpenBrowser(url = event.game.previewUrl)
        )
      }

      is ScheduleEvent.OnButonClicked -> {
        // The button type picks both the analytics label and the target: most types open a URL
        // taken from the game, while the stats types navigate to game details.
        when (event.buttonType) {

          VstScheduleButtonType.BuyPremium -> {

            VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.ScheduleEventActionClicked(event.game, "Buy Premium"))

            viewModel.emitBaseEffect(
              WidgetBaseEffect.OpenBrowser(url = event.game.premiumUrl)
            )
          }

          VstScheduleButtonType.Preview -> {

            VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.ScheduleEventActionClicked(event.game, "Preview"))

            viewModel.emitBaseEffect(
              WidgetBaseEffect.OpenBrowser(url = event.game.previewUrl)
            )
          }

          VstScheduleButtonType.TuneIn -> {

            VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.ScheduleEventActionClicked(event.game, "Tune In"))

            viewModel.emitBaseEffect(
              WidgetBaseEffect.OpenBrowser(url = event.game.previewUrl)
            )
          }

          VstScheduleButtonType.BuyTickets -> {

            viewModel.logMParticleEvent(
              event = if (viewModel.viewStateHolder.currentTabIndex == 1) {
                GameScheduleBuyTickets(game = event.game)
              } else {
                CalendarEventBuyTickets(game = event.game)
              }
            )

            // The tickets URL is passed through getTmUrl before opening, unlike the other URLs
            // here, which are opened as stored on the game.
            viewModel.emitBaseEffect(
              WidgetBaseEffect.OpenBrowser(url = event.game.ticketsUrl.getTmUrl())
            )
          }

          // Parking is logged twice, once to VstAnalyticsManager and once to mParticle with an
          // event chosen by currentTabIndex.
          VstScheduleButtonType.BuyParking -> {

            VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.ScheduleEventActionClicked(event.game, "Buy Parking"))

            viewModel.logMParticleEvent(
              event = if (viewModel.viewStateHolder.currentTabIndex == 1) {
                GameScheduleBuyParking(game = event.game)
              } else {
                CalendarEventBuyParking(game = event.game)
              }
            )

            viewModel.emitBaseEffect(
              WidgetBaseEffect.OpenBrowser(url = event.game.parkingUrl)
            )
          }

          // Three button types share one path; their accessibilityId serves as the analytics
          // label, so each type is still told apart in the log.
          VstScheduleButtonType.MatchStats,
          VstScheduleButtonType.LiveStats,
          VstScheduleButtonType.GameTracker -> {

            VstAnalyticsManager.logAnalytics(VstAnalyticsEvent.ScheduleEventActionClicked(event.game, event.buttonType.accessibilityId))

            viewModel.logMParticleEvent(
              event = GameScheduleMatchStats(game = event.game)
            )

            // Game details go through the view model's own _effectFlow as a ScheduleEffect rather
            // than a base effect, carrying only the game id.
            viewModel._effectFlow.emit(
              ScheduleEffect.OpenGameDetails(gameId = event.game.id)
            )
          }
        }
      }

      // Dismissing only hides the error; nothing is reloaded here.
      ScheduleEvent.OnErrorDismissClicked -> viewModel.viewStateHolder.errorState.show = false

      // Only sets the flag; any refresh is left to code that reads needsAutoRefreshAfterPause.
      ScheduleEvent.OnPause -> viewModel.needsAutoRefreshAfterPause = true
    }
  }
}
