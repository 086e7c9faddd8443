/*
 * Lists each user or lifecycle action the schedule screen can report. Game actions carry the
 * GameDataModel they concern, while OnTabChanged and OnDayClicked carry the chosen index or day
 * key.
 */
package com.evdera.sportsCore.ui.schedule

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

sealed interface ScheduleEvent {
    class OnDayClicked(val dayKey: Long) : ScheduleEvent
    class OnSponsorBannerClicked(val item: MenuItem) : ScheduleEvent
    class OnButonClicked(
        val game: GameDataModel,
        val buttonType: VstScheduleButtonType
    ) : ScheduleEvent

    /**
     * isCalendarMode defaults to false, so senders must set it explicitly when the tap comes from
     * calendar mode.
     */
    class OnBuyTicketsClicked(
        val game: GameDataModel,
        val isCalendarMode: Boolean = false
    ) : ScheduleEvent

    class OnBuyParkingClicked(
        val game: GameDataModel,
        val isCalendarMode: Boolean = false
    ) : ScheduleEvent

    class OnMatchStatsClicked(val game: GameDataModel) : ScheduleEvent

    class OnTuneInClicked(val game: GameDataModel) : ScheduleEvent
    class OnPreviewClicked(val game: GameDataModel) : ScheduleEvent

    class OnTabChanged(val index: Int) : ScheduleEvent
    /**
     * These two events carry no data, so each is a single shared object.
     */
    object OnErrorDismissClicked : ScheduleEvent
    object OnPause : ScheduleEvent
}
