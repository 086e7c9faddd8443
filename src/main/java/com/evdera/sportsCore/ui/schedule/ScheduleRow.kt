/*
 * Models each row the schedule screen can show as a sealed hierarchy: final, next, future and live
 * games, plus month headers. Every row passes a string id and a fixed type tag to the base
 * constructor and exposes a game, a dayKey and a list of button types. Game rows take their id and
 * dayKey from their game, Month rows from the month config's id, and LiveGame rows from the live
 * data.
 */
package com.evdera.sportsCore.ui.schedule

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.dataModel.game.LiveGameDataModel
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButton
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.evdera.sportsCore.utils.immutableList.asImmutableList
import com.lanmefen.widgetFoundation.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import java.util.UUID

/**
 * The type is a literal tag fixed by each subclass, so two rows can share an id while still being
 * told apart by kind.
 */
sealed class ScheduleRow(val id: String, val type: String) {
    class FinalGame(
        override val game: GameDataModel,
        override val buttonTypeList: ImmutableList<VstScheduleButtonType> = emptyList<VstScheduleButtonType>().asImmutableList()
    ) :
        ScheduleRow(game.id, "_FinalGame_") {
        override val dayKey: Long
            get() = game.dayKey
    }

    /**
     * Unlike the other rows, NextGame carries both button types and built button instances.
     */
    class NextGame(
        override val game: GameDataModel,
        val sponsor: MenuItem? = null,
        override val buttonTypeList: ImmutableList<VstScheduleButtonType> = emptyList<VstScheduleButtonType>().asImmutableList(),
        val buttons: List<VstScheduleButton> = emptyList(),
    ) :
        ScheduleRow(game.id, "_NextGame_") {
        override val dayKey: Long
            get() = game.dayKey
    }

    class FutureGame(
        override val game: GameDataModel,
        val sponsor: MenuItem? = null,
        override val buttonTypeList: ImmutableList<VstScheduleButtonType> = emptyList<VstScheduleButtonType>().asImmutableList()
    ) : ScheduleRow(game.id, "_FutureGame_") {
        override val dayKey: Long
            get() = game.dayKey
    }

    class Month(
        val monthConfig: CalendarMonthConfig
    ) : ScheduleRow(monthConfig.id.toString(), "_MonthView_") {
        /**
         * Month rows never offer buttons.
         */
        override val buttonTypeList: ImmutableList<VstScheduleButtonType> =
            emptyList<VstScheduleButtonType>().asImmutableList()
        /**
         * The same monthConfig.id also forms the row id, in string form.
         */
        override val dayKey: Long
            get() = monthConfig.id.toLong()

        // Month rows have no game of their own; a default model stands in.
        override val game: GameDataModel
            get() = GameDataModel()
    }

    class LiveGame(
        val data: LiveGameDataModel,
        override val buttonTypeList: ImmutableList<VstScheduleButtonType> = emptyList<VstScheduleButtonType>().asImmutableList()
    ) : ScheduleRow(data.gameId ?: UUID.randomUUID().toString(), "_LiveGame_") {
        override val game: GameDataModel
            get() = data.game
        override val dayKey: Long
            get() = data.dayKey
    }

    /**
     * Month builds a new default model on every read of this property.
     */
    abstract val game: GameDataModel
    abstract val dayKey: Long
    abstract val buttonTypeList: ImmutableList<VstScheduleButtonType>
}
