/*
 * Renders the partners screen from the view model's state: a toolbar with a back action, then a
 * scrollable list that waits on loading and shows each partner's image from its URL. Back presses
 * go to handleBaseEvent while partner taps go to handleAction, so the two user actions reach the
 * view model through separate entry points.
 */
package com.lanmefen.widgetFramework.ui.partners

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFramework.models.VzMenuItem

@Composable
fun PartnersContent(viewModel: PartnersViewModel){

    val colorConfig = viewModel.state.colorConfig

    // Every list row uses this modifier and appends its own click handler. aspectRatio sets each
    // row's height from its padded width, so all partner images share the same proportions.
    val modifier = Modifier
        .padding(12.5.dp, 5.dp)
        .fillMaxWidth()
        .aspectRatio(ratio = remember { 1.7766497f })

    // The toolbar color is drawn over the full bounds before statusBarsPadding insets the content.
    // As a result, the status bar strip shows the toolbar color, while the second drawBehind fills
    // only the area below it with the background color.
    Column(modifier = Modifier
        .drawBehind { drawRect(colorConfig.toolbarColor) }
        .statusBarsPadding()
        .drawBehind { drawRect(colorConfig.backgroundColor) }
        .fillMaxSize()
        ,
        verticalArrangement = Arrangement.Top ,
        horizontalAlignment = Alignment.Start
    ){

        val toolbarStyle = viewModel.state.appConfiguration.toolbarConfig
        ToolbarSponsorTeamLogoWithBack(
            config = toolbarStyle,
            onBackClicked = {
                viewModel.handleBaseEvent(
                    WidgetBaseEvent.BackClicked
                )
            }
        )
        BoxWithLoading(modifier = Modifier.fillMaxSize(), state =viewModel.state) {
            val density = LocalDensity.current
            val insets = WindowInsets.Companion.navigationBars
            // The bottom navigation bar inset, in pixels, is converted to dp and added to the
            // list's bottom padding so the last partner can scroll clear of the navigation bar.
            val navBarHeight = density.run { insets.getBottom(density) }
            val navBarHeightDp = density.run { navBarHeight.toDp() }



            LazyColumn(
                contentPadding = PaddingValues(
                    top = 10.dp ,
                    bottom = navBarHeightDp + 10.dp
                ),
                modifier = Modifier
                    .fillMaxSize()
            ) {

                // With a null key, rows are identified by their position in the partners list.
                items(
                    items = viewModel.state.partners,
                    key = null
                ) {

                    Partner(modifier = modifier.baseClickable {

                        viewModel.handleAction(
                            PartnersEvent.PartnerClicked(
                                it
                            )
                        )
                    }, menuItem = it)

                }
            }
        }
    }
}


@Composable
internal fun Partner(modifier : Modifier = Modifier, menuItem : VzMenuItem){

    ImageFromUrl(modifier = modifier , data = menuItem.menuImage )

}
