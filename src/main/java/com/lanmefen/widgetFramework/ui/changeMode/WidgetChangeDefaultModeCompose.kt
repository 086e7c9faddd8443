/*
 * Builds the screen for choosing a default mode. It shows a back toolbar, a title and subtitle, a
 * scrollable card that lists the view model's mode items as radio rows, and a save button pinned
 * below the list. Every color comes from the view model state's color config and is passed down to
 * the private helpers. User actions only send events to the view model: back sends a base event, a
 * tap on a row or its radio sends a select event with the item id, and save sends a save event.
 * Which row shows as selected depends only on each item's isSelected flag.
 */
package com.lanmefen.widgetFramework.ui.changeMode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.extensions.dropShadow
import com.lanmefen.widgetFoundation.ui.shared.ToolbarConfig
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal

@Composable
fun ChangeModeContent(viewModel: WidgetChangeModeViewModel) {

    // The drawBehind lambdas below capture this config.
    val colorConfig = viewModel.state.colorConfig
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // drawRect with no size fills the whole drawing area. Because
                // navigationBarsPadding comes after drawBehind in the chain, the background also
                // covers the area behind the navigation bar.
                drawRect(colorConfig.secondaryColor)
            }
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val toolbarConfig = ToolbarConfig(
            toolbarColor = colorConfig.secondaryColor, iconColor = colorConfig.mainTextColor
        )

        com.lanmefen.widgetFoundation.ui.shared.ToolbarWithBack(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth(),
            toolbarConfig = toolbarConfig,
        backClicked = {
            // The lambda is the toolbar's back action.
            viewModel.handleBaseEvent(
                WidgetBaseEvent
                    .BackClicked
            )
        })

        Column(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.widget_change_default_mode),
                style = fontBold.copy(color = colorConfig.mainTextColor, fontSize = 20.sp),
                lineHeight = 28.sp
            )
            Text(
                text = stringResource(R.string.widget_select_default_mode),
                modifier = Modifier.padding(top = 4.dp),
                style = fontMedium.copy(color = colorConfig.textColorSecondary, fontSize = 16.sp),
                lineHeight = 24.sp
            )
            // weight(1f) gives this column the height left over after the texts and the button.
            // The button therefore stays at the bottom, and a long list scrolls inside this space
            // instead of pushing the button off screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = 16.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // verticalScroll comes first in the chain. Shadow, clip and background all apply
                // to the scrolled content, so the whole card scrolls and grows with the number of
                // items.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 2.dp)
                        .dropShadow(
                            RoundedCornerShape(8.dp),
                            spread = 3.dp
                        )
                        .clip(RoundedCornerShape(4.dp))
                        .drawBehind {
                            drawRect(colorConfig.mainTextColorInverted)

                        }
                        .padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    viewModel.state.modeItems.forEach {
                        // The item itself is the key, so each row's composition identity follows
                        // the item's equality and not its position.
                        key(it) {
                            ModeItem(
                                config = colorConfig,
                                item = it,
                                onSelect = { id ->
                                    viewModel.handleEvent(WidgetChangeModeEvent.OnSelectMode(id))
                                }
                            )
                        }
                    }
                }
            }

            // The click handler is part of the modifier passed in, so ButtonSave only draws the
            // button. The bottom padding comes before baseClickable, so the 25dp gap below the
            // button does not respond to taps.
            ButtonSave(
                modifier = Modifier
                    .padding(bottom = 25.dp)
                    .fillMaxWidth()
                    .baseClickable {
                        viewModel.handleEvent(
                            WidgetChangeModeEvent.OnSaveClicked
                        )
                    },
                config = colorConfig
            )
        }
    }
}

@Composable
private fun ButtonSave(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig
) {
    // RoundedCornerShape(50) is a percentage. At 48dp tall this gives a 24dp radius and a fully
    // rounded pill shape.
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(50))
            .drawBehind {
                drawRect(config.clientPrimaryColor)

            },
        contentAlignment = Alignment.Center
    ) {
        // The label reuses the title string. It is kept to one line and ends with an ellipsis if
        // it is too wide.
        Text(
            text = stringResource(R.string.widget_change_default_mode),
            style = fontMedium.copy(color = config.mainTextColorInverted, fontSize = 16.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun ModeItem(
    config: WidgetColorConfig,
    item: WidgetModeItem,
    onSelect: (String) -> Unit
) {
    val density = LocalDensity.current
    // The separator thickness is converted to pixels once from the current density. For example,
    // at density 3 it is 3px.
    val borderWidth = with(density) { 1.dp.toPx() }

    Row(
        modifier = Modifier
            .baseClickable {
                // Row taps and radio taps both report the same item id, so either one selects the
                // mode.
                onSelect.invoke(item.id)
            }
            .height(68.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .drawBehind {
                // separator line along the bottom edge
                if (item.isLastItem.not()) {
                    // Only topLeft is given, so the rect's size defaults to the draw size minus
                    // that offset: full width and borderWidth tall. With 68dp at density 3
                    // (204px), the line runs from y 201 to 204. drawBehind comes after the
                    // horizontal padding, so the line is inset 16dp on each side.
                    drawRect(
                        config.separatorColor, topLeft = Offset(0f, this.size.height - borderWidth)
                    )
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.name,
            style = fontNormal.copy(color = config.mainTextColor, fontSize = 16.sp)
        )

        // absoluteOffset ignores layout direction, so the radio moves 10dp to the right even in
        // right-to-left layouts. toInt truncates, so 27.5px becomes 27.
        val radioOffset = with(LocalDensity.current) { 10.dp.toPx() }

        // The radio gives its own onClick the same select call. Taps it handles itself still
        // select the mode.
        RadioButton(
            selected = item.isSelected,
            onClick = {
                onSelect(item.id)
            },
            modifier = Modifier.absoluteOffset {
                IntOffset(radioOffset.toInt(), 0)
            },
            colors = RadioButtonDefaults.colors().copy(
                selectedColor = config.mainTextColor, unselectedColor = WidgetColors.App_Gray_A1A1A1
            )
        )
    }
}
