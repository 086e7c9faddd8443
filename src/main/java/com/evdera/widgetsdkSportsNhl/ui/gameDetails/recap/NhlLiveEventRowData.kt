/*
 * Models each kind of row in the live event list as a sealed set of cases, so a when over them can
 * be exhaustive.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap

import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evdera.widgetsdkSportsNhl.data.models.game.gameDetails.NhlGameEventDataModel

sealed interface NhlLiveEventRowData {
    data class Quarter(val name: String) : NhlLiveEventRowData
    /**
     * Header and NoData take a string resource ID rather than text, and default accessibilityId to
     * an empty string.
     */
    data class Header(@StringRes val stringRes: Int,
                      val marginTop: Dp = 0.dp,
                      val accessibilityId: String = "") : NhlLiveEventRowData

    data class NoData(@StringRes val stringRes: Int,
                      val accessibilityId: String = "") : NhlLiveEventRowData

    /**
     * Every field here is already a string, plus the useBgColor flag that RegularEvent also
     * carries.
     */
    data class ScoreEvent(val useBgColor: Boolean,
                          val imageUrl: String,
                          val scorerName: String,
                          val clock: String,
                          val scoreResult: String,
                          val assistant: String,
                          val stat: String) : NhlLiveEventRowData

    /**
     * Keeps the whole NhlGameEventDataModel instead of extracted fields.
     */
    data class RegularEvent(val data: NhlGameEventDataModel, val useBgColor: Boolean) : NhlLiveEventRowData
}
