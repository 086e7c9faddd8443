/*
 * Draws a horizontally scrollable row of text tabs, styled from DesignSystem, with a 4 dp
 * indicator under the selected tab. The caller owns the selection. The current index comes from
 * selectedIndexProvider, and a click only reports its index through onTabChanged. The highlight
 * moves only when the caller updates its state and the provider returns the new index.
 */
package com.evdera.sportsCore.utils.designSystem.components.navigationTabs

import androidx.compose.foundation.layout.width
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.evdera.designSystem.DesignSystem
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.lanmefen.widgetFoundation.ui.widgets.customTabs.CustomScrollableTabRow
import com.lanmefen.widgetFoundation.ui.widgets.customTabs.customTabIndicatorOffset

/**
 * selectedIndexProvider is called at each use, not read once. It must return an index that is
 * valid for both tabList and the row's tab positions, because the indicator indexes both with it.
 */
@Composable
fun NavigationTabs(
    modifier: Modifier = Modifier,
    selectedIndexProvider: () -> Int = { 0 },
    tabList: ImmutableList<Tab>,
    backgroundColor: Color,
    indicatorColor: Color,
    accessibilityId: String = "",
    onTabChanged: (index: Int) -> Unit = {},
) {

    CustomScrollableTabRow(
        selectedTabIndex = selectedIndexProvider(),
        modifier = modifier,
        containerColor = backgroundColor,
        contentColor = backgroundColor,
        edgePadding = DesignSystem.config.variables.sideMargins,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.customTabIndicatorOffset(
                    currentTabPosition = tabPositions[selectedIndexProvider()],
                    tabWidth = tabList[selectedIndexProvider()].width,
                ),
                height = 4.dp,
                color = indicatorColor
            )
        },
    ) {
        // With three tabs and a provider returning 1, the second tab is selected and drawn
        // semi-bold, while the others use the normal weight.
        tabList.forEachIndexed { index, navigationTab ->
            val isSelected = selectedIndexProvider() == index
            // The click lambda is remembered per onTabChanged and index, so each tab keeps one
            // instance across recompositions. The accessibility id appends the Tab's data-class
            // text form.
            CustomDsTab(
                modifier = Modifier.width(navigationTab.width),
                selected = isSelected,
                onClick = remember(onTabChanged, index) { { onTabChanged(index) } },
                text = {
                    Text(
                        text = stringResource(navigationTab.labelRes),
                        style = (if (isSelected) DesignSystem.config.fontStyle.textStyleSemiBold else DesignSystem.config.fontStyle.textStyleNormal)
                            .copy(
                                color = DesignSystem.config.colors.fontPrimary,
                                fontSize = DesignSystem.config.variables.fontSizesFontSize14,
                            )
                    )
                },
                accessibilityId = accessibilityId.plus(navigationTab)
            )
        }
    }
}
