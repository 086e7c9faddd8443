/*
 * Draws a pill-shaped floating bar of ticket actions and reports each tap to the caller as an
 * OrderAction. FloatingActionBar chooses the layout from the state's type. TransferSellUpgrade
 * goes to SellTransferUpgradeBar, which lays out up to three items with dividers between them;
 * Manage goes to ManageTicketsButton, which shows a single item. Both build their entries through
 * FloatingActionBarItem, which picks the background, icon and label colors from the item's enabled
 * flag. Items only forward a fixed OrderAction to onClickOrderAction, so the caller owns all
 * handling and state, and the previews render the visibility and enablement combinations.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.actionbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dranotix.core.ui.sdk.forceDark
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.newarchitecture.orders.ui.util.IconData
import com.dranotix.tickets.newarchitecture.orders.ui.util.IconWithData
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The caller's modifier is applied before the shadow and background, so any padding or offset it
 * adds sits outside the pill rather than inside it.
 */
@Composable
fun FloatingActionBar(
    floatingActionBarState: FloatingActionBarState,
    onClickOrderAction: (OrderAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Shadow clips its content to the given shape when the elevation is above zero, so the items'
    // square backgrounds take on the 64.dp pill corners. Intrinsic min height gives the Row a
    // fixed height, which lets the vertical dividers fill it without growing the bar. The dark
    // onSurface background only shows where no item covers it, such as above and below a divider.
    Row(
        modifier = modifier
            .shadow(elevation = 8.dp, shape = RoundedCornerShape(64.dp))
            .background(TicketsSDKTheme.colors.forceDark().onSurface, RoundedCornerShape(64.dp))
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Min)
    ) {
        // Only these two state types produce content; each branch passes the narrowed state so the
        // child can read that variant's button states.
        when (floatingActionBarState) {
            is FloatingActionBarState.TransferSellUpgrade -> {
                SellTransferUpgradeBar(
                    floatingActionBarState = floatingActionBarState,
                    onClickOrderAction = onClickOrderAction
                )
            }
            is FloatingActionBarState.Manage -> {
                ManageTicketsButton(
                    floatingActionBarState = floatingActionBarState,
                    onClickOrderAction = onClickOrderAction
                )
            }
        }
    }
}


/**
 * Declared on RowScope so its items can use weight. Items always keep the order transfer, sell,
 * upgrade, and each takes weight 1 so the visible ones share the bar's width equally.
 */
@Composable
private fun RowScope.SellTransferUpgradeBar(
    floatingActionBarState: FloatingActionBarState.TransferSellUpgrade,
    onClickOrderAction: (OrderAction) -> Unit
) {
    // The local names do not match the spacing tokens they hold: xsmall reads small, xlarge reads
    // large and large reads medium.
    val xsmall = TicketsSDKTheme.spacings.small
    val xlarge = TicketsSDKTheme.spacings.large
    val large = TicketsSDKTheme.spacings.medium

    // A hidden button is not composed at all, so it takes no width and its weight share goes to
    // the remaining items.
    if (floatingActionBarState.transferButtonState.visible) {
        // Transfer gets the wider xlarge start padding because, when visible, it is the leftmost
        // item and borders the pill's rounded end.
        FloatingActionBarItem(
            iconData = IconData(main = { Icons.transfer }),
            label = stringResource(id = R.string.orders_screen_floating_action_bar_transfer_label),
            enabled = floatingActionBarState.transferButtonState.enabled,
            onClick = { onClickOrderAction(OrderAction.Transfer) },
            padding = PaddingValues(
                start = xlarge,
                top = xsmall,
                end = large,
                bottom = xsmall
            ),
            modifier = Modifier.weight(1F)
        )
    }
    // This divider sits between transfer and sell and is drawn only when both are visible and both
    // are enabled. If either one is disabled, the two items meet with no divider between them.
    if (
        floatingActionBarState.sellButtonState.enabled &&
        floatingActionBarState.transferButtonState.enabled &&
        floatingActionBarState.sellButtonState.visible &&
        floatingActionBarState.transferButtonState.visible
    ) {
        // The divider fills the Row's intrinsic height minus the vertical padding, so it is
        // shorter than the items and the Row background shows above and below it.
        VerticalDivider(
            modifier = Modifier.padding(vertical = TicketsSDKTheme.spacings.large),
            thickness = 1.dp,
            color = TicketsSDKTheme.colors.forceLight().outlineVariant
        )
    }
    // Sell uses the medium spacing on both sides. If transfer is hidden, sell becomes the first
    // item but still gets only this medium start padding, not the xlarge one.
    if (floatingActionBarState.sellButtonState.visible) {
        FloatingActionBarItem(
            iconData = IconData(main = { Icons.resale }),
            label = stringResource(id = R.string.orders_screen_floating_action_bar_sell_label),
            enabled = floatingActionBarState.sellButtonState.enabled,
            onClick = { onClickOrderAction(OrderAction.Sell) },
            padding = PaddingValues(
                start = large,
                top = xsmall,
                end = large,
                bottom = xsmall
            ),
            modifier = Modifier.weight(1F)
        )
    }

    // && binds tighter than ||, so this is two alternatives. The first draws a divider between
    // sell and upgrade when both are visible and enabled. The second covers the case where sell is
    // hidden and transfer meets upgrade directly. Example: transfer and upgrade both visible and
    // enabled, with sell hidden. The first check above fails because sell is not visible, and here
    // the second alternative is true, giving exactly one divider between transfer and upgrade.
    if (
        floatingActionBarState.sellButtonState.enabled &&
        floatingActionBarState.upgradeButtonState.enabled &&
        floatingActionBarState.sellButtonState.visible &&
        floatingActionBarState.upgradeButtonState.visible ||

        floatingActionBarState.transferButtonState.enabled &&
        floatingActionBarState.upgradeButtonState.enabled &&
        floatingActionBarState.transferButtonState.visible &&
        floatingActionBarState.upgradeButtonState.visible &&
        !floatingActionBarState.sellButtonState.visible
    ) {
        VerticalDivider(
            modifier = Modifier.padding(vertical = TicketsSDKTheme.spacings.large),
            thickness = 1.dp,
            color = TicketsSDKTheme.colors.forceLight().outlineVariant
        )
    }
    // Upgrade gets xlarge end padding because, when visible, it is the rightmost item at the
    // pill's rounded end.
    if (floatingActionBarState.upgradeButtonState.visible) {
        FloatingActionBarItem(
            iconData = IconData(main = { Icons.upgrade }),
            label = stringResource(id = R.string.orders_screen_floating_action_bar_upgrade_label),
            enabled = floatingActionBarState.upgradeButtonState.enabled,
            onClick = { onClickOrderAction(OrderAction.Upgrade) },
            padding = PaddingValues(
                start = large,
                top = xsmall,
                end = xlarge,
                bottom = xsmall
            ),
            modifier = Modifier.weight(1F)
        )
    }
}

/**
 * The Manage variant always shows its single item; only its enabled flag is read here, not its
 * visibility. Weight 1 makes the item fill the Row, and xlarge padding on both sides gives it a
 * wider, symmetric pill.
 */
@Composable
private fun RowScope.ManageTicketsButton(
    floatingActionBarState: FloatingActionBarState.Manage,
    onClickOrderAction: (OrderAction) -> Unit
) {
    val xsmall = TicketsSDKTheme.spacings.small
    val manage = TicketsSDKTheme.spacings.xlarge

    FloatingActionBarItem(
        iconData = IconData(main = { Icons.pair }),
        label = stringResource(id = R.string.orders_screen_floating_action_bar_manage_label),
        enabled = floatingActionBarState.manageButtonState.enabled,
        onClick = { onClickOrderAction(OrderAction.Manage) },
        padding = PaddingValues(
            start = manage,
            top = xsmall,
            end = manage,
            bottom = xsmall
        ),
        modifier = Modifier.weight(1F)
    )
}

/**
 * Shared by both layouts: a Box with the item's background holding a centered column with the icon
 * above the label. The padding parameter lets each caller set different outer spacing on the
 * pill's ends.
 */
@Composable
private fun FloatingActionBarItem(
    iconData: IconData,
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    padding: PaddingValues,
    modifier: Modifier = Modifier
) {
    // Read here rather than inside the tint lambda below; the lambda just captures the resolved
    // color.
    val disabledButtonIconColor = TicketsSDKTheme.colors.forceDark().secondary

    // onClick is attached whatever the enabled flag is; in this function, enabled only selects
    // colors. Intrinsic max width and height size the Box to its widest and tallest content, so
    // the label is not wrapped. This size is then shared out by the parent Row's weight.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(
                color = if (enabled) {
                    TicketsSDKTheme.colors.forceLight().surface
                } else {
                    // A fixed color literal rather than a theme token, so the disabled background
                    // does not change with the theme's palette.
                    Color(0xFFF6F6F6)
                }
            )
            .width(IntrinsicSize.Max)
            .height(IntrinsicSize.Max)
    ) {
        // Padding is inside the Box, so the padded area is also colored by the background and
        // covered by the click handler. fillMaxSize stretches the column to the Box's size,
        // keeping the content centered horizontally.
        Column(
            modifier = Modifier.padding(padding).fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // IconData is copied with a new tint lambda, keeping the main icon lambda the caller
            // passed. Enabled icons use the dark palette's inversePrimary; disabled ones use the
            // dark palette's secondary captured above.
            IconWithData(
                iconData = iconData.copy(tint = {
                    if (enabled) {
                        TicketsSDKTheme.colors.forceDark().inversePrimary
                    } else {
                        disabledButtonIconColor
                    }
                }),
                modifier = Modifier.size(20.dp)
            )

            // The label sits a small gap below the 20.dp icon. Its enabled and disabled colors
            // come from opposite palettes: dark inverseOnSurface when enabled, light secondary
            // when disabled.
            Text(
                text = label,
                modifier = Modifier.padding(top = TicketsSDKTheme.spacings.xxsmall),
                color = if (enabled) {
                    TicketsSDKTheme.colors.forceDark().inverseOnSurface
                } else {
                    TicketsSDKTheme.colors.forceLight().secondary
                },
                style = TicketsSDKTheme.typography.labelSmall
            )
        }
    }
}

//<editor-fold desc="Previews">
@Preview
@Composable
fun FloatingActionBarSellTransferUpgradePreview() {
    // Each preview wraps the bar in TicketsSDKTheme, the same object the bar reads its colors,
    // spacings and typography from.
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(true, true)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarSellTransferUpgradeDisabledPreview() {
    TicketsSDKTheme {
        // Uses the single-argument ButtonState form for all three buttons, unlike the two-true
        // form in the preview above.
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(false)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarSellTransferUpgradeTransferDisabledPreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(true, true))
            ,
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarSellTransferUpgradeSellDisabledPreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(true, true)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarSellTransferUpgradeUpgradeDisabledPreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(false)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarManageTicketsPreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.Manage(
                manageButtonState = FloatingActionBarState.ButtonState(true, true)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarManageTicketsDisabledPreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.Manage(
                manageButtonState = FloatingActionBarState.ButtonState(false)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarSellTransferUpgradeDarkModePreview() {
    // Passes the same theme call and the same all-true states as the first preview.
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(true, true)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarTransferNotVisiblePreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(true, true)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarSellNotVisiblePreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(true, true)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarUpgradeNotVisiblePreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(false)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarOnlyTransferVisiblePreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(false)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarOnlySellVisiblePreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(true, true),
                FloatingActionBarState.ButtonState(false)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarOnlyUpgradeVisiblePreview() {
    TicketsSDKTheme {
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(true, true)
            ),
            onClickOrderAction = {}
        )
    }
}

@Preview
@Composable
fun FloatingActionBarNonVisiblePreview() {
    TicketsSDKTheme {
        // With every button built from the single-argument form, no item or divider condition here
        // is shown to hold on its own, so what this preview draws depends on how ButtonState maps
        // that argument.
        FloatingActionBar(
            FloatingActionBarState.TransferSellUpgrade(
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(false),
                FloatingActionBarState.ButtonState(false)
            ),
            onClickOrderAction = {}
        )
    }
}
//</editor-fold>
