/*
 * Wraps the Material 3 Tab so that one accessibility id serves as its test tag, content
 * description and state description, and lays out its text in a slot of fixed height. CustomTab
 * passes the colours, enabled state and click handling straight to Tab. It then hands its text to
 * CustomTabBaselineLayout under a labelLarge style whose weight follows the selection. That layout
 * pads the text sideways and measures it, and placeText centres it vertically.
 */
package com.lanmefen.widgetFoundation.ui.widgets.customTabs

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Custom Tab with configurable content colors.
 */

@Composable
fun CustomTab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable (() -> Unit) = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(
        alpha = MaterialTheme.colorScheme.onSurfaceVariant.alpha
    ),
    accessibilityId: String = ""
) {
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier
            .testTag(accessibilityId)
            .semantics { contentDescription = accessibilityId }
            .semantics {stateDescription = accessibilityId},
        enabled = enabled,
        selectedContentColor = selectedContentColor,
        unselectedContentColor = unselectedContentColor,
        interactionSource = interactionSource
    ) {
        CustomTabBaselineLayout {
            // Semi-bold marks the selected tab, and centred alignment lines up each line of
            // wrapped text within the text's width.
            ProvideTextStyle(
                value = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            ) {
                text()
            }
        }
    }
}

@Composable
private fun CustomTabBaselineLayout(text: @Composable () -> Unit) {

    val systemPadding = 12.dp

    // The policy is rebuilt only when the text lambda changes identity, since it reads nothing
    // else from composition.
    val layoutPolicy = remember(text) {
        // Setting minHeight to 0 lets the text be shorter than any incoming minimum height. The
        // lookup with first() throws if the Box loses its layoutId.
        MeasurePolicy { measurables, constraints ->

            val textPlaceable =
                measurables.first { it.layoutId == TABXBaselineTextId }
                    .measure(constraints.copy(minHeight = 0))

            // Height is fixed at 44dp whatever the text measures, while width follows the padded
            // text: 12dp on each side plus the text's own width.
            val height = 44.dp.roundToPx()
            val width = textPlaceable.width

            layout(width, height) {
                placeText(textPlaceable, height)
            }
        }
    }

    Layout(
        content = {
            Box(
                modifier = Modifier
                    .layoutId(TABXBaselineTextId)
                    .padding(horizontal = systemPadding, vertical = 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                text()
            }
        },
        measurePolicy = layoutPolicy
    )
}

private fun Placeable.PlacementScope.placeText(
    textPlaceable: Placeable,
    tabHeight: Int
) {
    // Example: a tab 132px tall with 50px of text gives textY 41, because integer division drops
    // the half pixel. Text taller than the tab gets a negative y and overflows both edges equally.
    val textY = (tabHeight - textPlaceable.height) / 2
    textPlaceable.placeRelative(0, textY)
}

/**
 * Links the Box in the Layout content to the lookup in the measure policy, so both places must use
 * this same id.
 */
private const val TABXBaselineTextId = "text"
