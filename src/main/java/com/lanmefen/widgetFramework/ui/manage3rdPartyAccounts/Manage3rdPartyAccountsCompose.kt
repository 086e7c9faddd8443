/*
 * Renders a screen that lists third-party account providers, each with a button to link or unlink
 * it, drawn from the view model's current state. Manage3rdPartyAccountsContent reads the colors,
 * toolbar settings and provider list from viewModel.state. It sends back presses, pull-to-refresh
 * and button taps to the view model as events. AccountItem draws one provider row and uses
 * isLinked to choose its button's label, colors and callback. Nothing here changes state directly;
 * every change goes through handleEvent or handleBaseEvent.
 */
package com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.ui.shared.ActionButton
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ToolbarWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFramework.utils.compose.fontBold
import com.lanmefen.widgetFramework.utils.compose.fontNormal
import com.lanmefen.widgetFramework.utils.compose.fontSemiBold
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType

@Composable
fun Manage3rdPartyAccountsContent(viewModel: Manage3rdPartyAccountsViewModel) {
    // One colorConfig taken from the current state feeds the background, toolbar, texts and every
    // row, so all of them follow the same palette.
    val colorConfig = viewModel.state.colorConfig
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(colorConfig.backgroundColor) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only toolbarColor is replaced, with the screen background color; every other toolbar
        // setting comes unchanged from appConfiguration.
        ToolbarWithBack(
            toolbarConfig = viewModel.state.appConfiguration.toolbarConfig.copy(toolbarColor = colorConfig.backgroundColor),
            backClicked = { viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked) },
        )

        // A pull-to-refresh gesture sends OnRefresh to the view model. The header and list below
        // are the box's content and receive the same state.
        BoxWithLoading(
            state = viewModel.state,
            pullToRefreshTrigger = {
                viewModel.handleEvent(Manage3rdPartyAccountsEvent.OnRefresh)
            },
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .padding(top = 30.dp)
                        .fillMaxWidth()
                ) {
                    Text(
                        text = stringResource(id = R.string.widget_manage_third_party_accounts),
                        style = fontSemiBold.copy(colorConfig.mainTextColor, fontSize = 16.sp),
                    )
                    Text(
                        text = stringResource(id = R.string.widget_link_unlink_your_third_party_accounts_from),
                        style = fontNormal.copy(colorConfig.mainTextColor, fontSize = 12.sp),
                        modifier = Modifier.padding(top = 13.dp),
                    )
                }

                LazyColumn(
                    modifier = Modifier
                        .padding(top = 15.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxSize()
                ) {
                    // The list is read once for this block, so the count, the key lambda and the
                    // row lambda all index the same list.
                    val providers = viewModel.state.providers
                    // Rows are keyed by the provider's type id, so a row keeps its identity if
                    // providers are reordered. Type ids must be unique, because LazyColumn throws
                    // on duplicate keys.
                    items(
                        count = providers.size,
                        key = { providersIndex ->
                            providers[providersIndex].type.id
                        },
                    ) { providersIndex ->

                        val account = providers[providersIndex]
                        // Each callback wraps the LinkType it receives into an event. For example,
                        // tapping an unlinked provider sends LinkAccountClicked(type) to the view
                        // model.
                        AccountItem(
                            modifier = Modifier.fillMaxWidth(),
                            config = colorConfig,
                            account = account,
                            onLinkClicked = { linkType -> viewModel.handleEvent(Manage3rdPartyAccountsEvent.LinkAccountClicked(linkType)) },
                            onUnlinkClicked = { linkType -> viewModel.handleEvent(Manage3rdPartyAccountsEvent.UnlinkAccountClicked(linkType)) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one provider as a row with its icon, name, status text and a fixed-width button. The
 * parent controls the row width through modifier, and clicks go back through the two callbacks.
 */
@Composable
private fun AccountItem(
    modifier: Modifier = Modifier,
    config: WidgetColorConfig,
    account: ThirdPartyAccount,
    onLinkClicked: (LinkType) -> Unit,
    onUnlinkClicked: (LinkType) -> Unit,
) {
    Row(
        modifier = modifier
            .drawBehind {
                drawRect(config.primaryColor)
            }
            .padding(vertical = 14.dp)
            .padding(start = 22.dp, end = 25.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is loaded from iconRes through Coil's async painter. Its contentDescription
            // is null, so accessibility services skip it and rely on the name text beside it.
            Image(
                painter = rememberAsyncImagePainter(account.iconRes),
                contentDescription = null,
                modifier = Modifier.size(35.dp)
            )

            Column(modifier = Modifier.padding(horizontal = 10.dp)) {
                Text(
                    text = stringResource(id = account.nameRes),
                    style = fontBold.copy(color = config.mainTextColor, fontSize = 12.sp)
                )
                Text(
                    text = stringResource(id = account.statusTextRes),
                    style = fontNormal.copy(color = config.mainTextColor, fontSize = 11.sp)
                )
            }
        }

        // The colors swap with the link state. A linked account shows "unlink" in
        // clientPrimaryColor on primaryColor, which matches the row background. An unlinked
        // account shows "link now" in primaryColor on a filled clientPrimaryColor button. The
        // border is clientPrimaryColor in both cases.
        ActionButton(
            modifier = Modifier.width(90.dp),
            text = stringResource(id = if (account.isLinked) R.string.widget_unlink else R.string.widget_link_now),
            textColor = if (account.isLinked) config.clientPrimaryColor else config.primaryColor,
            backgroundColor = if (account.isLinked) config.primaryColor else config.clientPrimaryColor,
            borderColor = config.clientPrimaryColor
        ) {
            // isLinked is checked when the click happens, and account.type is passed along. For
            // example, a linked account calls onUnlinkClicked, and the parent turns that into
            // UnlinkAccountClicked(type).
            if (account.isLinked) {
                onUnlinkClicked(account.type)
            } else {
                onLinkClicked(account.type)
            }
        }
    }
}
