/*
 * Draws a Material 3 tab whose only content is the caller's text, laid out by a custom measure
 * policy. The text sits in a Box with layoutId "text" and is measured without a minimum height.
 * The tab takes the text's width and a fixed 44dp height, with the text centered vertically. One
 * accessibilityId string serves as test tag, content description and state description.
 */
package com.evdera.sportsCore.utils.designSystem.components.navigationTabs

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/**
 * By default, unselected content reuses the selected color with the alpha of the theme's
 * onSurfaceVariant.
 */
@Composable
fun CustomDsTab(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: @Composable () -> Unit = {},
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(
        alpha = MaterialTheme.colorScheme.onSurfaceVariant.alpha,
    ),
    accessibilityId: String = "",
) {
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier
            .testTag(accessibilityId)
            .semantics { contentDescription = accessibilityId }
            .semantics { stateDescription = accessibilityId },
        enabled = enabled,
        selectedContentColor = selectedContentColor,
        unselectedContentColor = unselectedContentColor,
        content = {
            CustomTabBaselineLayout(text)
        },
    )
}

@Composable
private fun CustomTabBaselineLayout(text: @Composable () -> Unit) {
    // remember(text) rebuilds the policy only when the text lambda instance changes.
    Layout(
        { Box(Modifier.layoutId("text")) { text() } },
        measurePolicy = remember(text) { customTextMeasurePolicy() },
    )
}

private fun customTextMeasurePolicy() =
    object : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints,
        ): MeasureResult {
            // There is always exactly one child tagged "text", so first finds it. minHeight is set
            // to 0 so the text keeps its natural height instead of being stretched.
            val textPlaceable =
                measurables
                    .first { it.layoutId == "text" }
                    .measure(constraints.copy(minHeight = 0))

            val width = textPlaceable.width
            // The height ignores the incoming constraints and is 44dp converted to pixels for the
            // current density.
            val height = 44.dp.roundToPx()

            return layout(width, height) {
                placeText(textPlaceable, height)
            }
        }
    }

// Centers the text vertically within the tab height.
private fun Placeable.PlacementScope.placeText(
    textPlaceable: Placeable,
    tabHeight: Int,
) {
    // For example, at density 2 the tab is 88px tall, so a 40px-tall text gets textY 24. Text
    // taller than the tab gets a negative offset and overflows top and bottom.
    val textY = (tabHeight - textPlaceable.height) / 2
    // x is 0, so the text starts at the start edge, which placeRelative mirrors in right-to-left
    // layouts.
    textPlaceable.placeRelative(0, textY)
}
