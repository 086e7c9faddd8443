/*
 * Describes one stat row comparing two values, and at construction derives the left side's share
 * of the total and display strings for both values.
 */
package com.evdera.sportsCore.utils.designSystem.components.gameStats

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.evdera.sportsCore.utils.extensions.isWholeNumber

@Immutable
data class GameStatsSliderData(
    val homeColor: Color = Color.White,
    val awayColor: Color = Color.White,
    private val leftValue: Float = 0f,
    private val rightValue: Float = 0f,
    private val usePercentFormatter: Boolean = false,
    @StringRes val statNameRes: Int
) {

    /**
     * Left share of the sum; a zero sum falls back to an even 0.5 split instead of dividing by
     * zero, e.g. 3 and 1 give 0.75.
     */
    val leftPercentVale = when {
        leftValue + rightValue == 0f -> 0.5f
        else -> leftValue / (leftValue + rightValue)
    }

    val leftValueToDisplay : String
    val rightValueToDisplay: String

    init {
        val bothZero = leftValue == 0f && rightValue == 0f

        if (usePercentFormatter) {
            val newLeftValue = if (bothZero) 0f else leftValue
            val newRightValue = if (bothZero) 0f else rightValue

            // Values that isWholeNumber accepts print with no decimals and others with one, and a
            // locale comma separator becomes a dot, so 12.5 shows as "12.5%".
            leftValueToDisplay  = "${String.format(if(newLeftValue.isWholeNumber()) "%.0f" else "%.1f", newLeftValue).replace(",", ".")}%"
            rightValueToDisplay = "${String.format(if(newRightValue.isWholeNumber()) "%.0f" else "%.1f", newRightValue).replace(",", ".")}%"
        } else {
            leftValueToDisplay  = String.format(if(leftValue.isWholeNumber()) "%.0f" else "%.1f", leftValue).replace(",", ".")
            rightValueToDisplay = String.format(if(rightValue.isWholeNumber()) "%.0f" else "%.1f", rightValue).replace(",", ".")
        }
    }
}
