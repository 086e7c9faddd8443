/*
 * Models the data a game row shows, in one of three states: upcoming, live or final. The sealed
 * interface holds the fields every state shares (logos, broadcast, sponsor, season type, home
 * flag, symbol), so a `when` over GameRowData can cover Upcoming, Live and Final without an else
 * branch.
 */
package com.evdera.sportsCore.utils.designSystem.components.game

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.data.dataModel.game.LiveGameDataModel
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.evdera.sportsCore.utils.immutableList.asImmutableList
import com.evdera.sportscore.R

sealed interface GameRowData {
    val sponsor: String?
    val broadcast: String?
    val seasonType: String?
    val lTeamLogo: String?
    val rTeamLogo: String?
    val isHomeGame: Boolean
    val gameSymbol: String

    data class Upcoming(
        val game: GameDataModel?,
        override val sponsor: String? = null,
        override val broadcast: String?,
        override val seasonType: String?,
        override val lTeamLogo: String?,
        override val rTeamLogo: String?,
        override val isHomeGame: Boolean,
        override val gameSymbol: String,
        val dateTime: String,
    ) : GameRowData {
        /**
         * Built once at construction and declared in the body, so it is left out of equals and
         * copy. Tickets come before parking: if both flags are true, the list is
         * [core_Buy_Tickets, core_Buy_Parking]. If game is null, the list is empty.
         */
        val buttonLabels: ImmutableList<Int> =
            buildList {
                if (game?.showBuyTicketsButton == true) {
                    add(R.string.core_Buy_Tickets)
                }
                if (game?.showBuyParkingButton == true) {
                    add(R.string.core_Buy_Parking)
                }
            }.asImmutableList()
    }

    data class Live(
        val game: GameDataModel?,
        override val sponsor: String? = null,
        override val broadcast: String?,
        override val seasonType: String?,
        override val lTeamLogo: String?,
        override val rTeamLogo: String?,
        override val isHomeGame: Boolean,
        override val gameSymbol: String,
        val liveData: LiveGameDataModel?,
    ) : GameRowData

    /**
     * Final holds no game model, so scores and date arrive already as strings and either score may
     * be null.
     */
    data class Final(
        override val sponsor: String? = null,
        override val broadcast: String?,
        override val seasonType: String?,
        override val lTeamLogo: String?,
        override val rTeamLogo: String?,
        override val isHomeGame: Boolean,
        override val gameSymbol: String,
        val lTeamScore: String?,
        val rTeamScore: String?,
        val dateTime: String,
    ) : GameRowData
}
