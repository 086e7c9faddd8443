/*
 * Renders an NHL player's detail screen in Jetpack Compose. PlayerContent stacks a centered name
 * and number/position header above the NhlPlayer body inside one vertically scrolling column.
 * ColumnValue and RowValue lay out label/value pairs. PlayerImage draws a square image over a
 * primary-color background. Every text's accessibility id is built from the label name passed in,
 * so changing a label string also changes its id.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.widgetsdkSportsNhl.data.models.player.PlayerDataModel
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors

@Composable
fun PlayerContent(colorConfig: WidgetColorConfig, details: NhlPlayerDetailsData) {
    // The modifiers after verticalScroll apply to the scrolled content, so the navigation bar
    // inset scrolls with the content rather than staying fixed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both header strings come from details.data, and NhlPlayer then receives the whole
        // details object.
        NameSection(colorConfig, details.data.name, details.data.numberPositionLabel)
        NhlPlayer(details, colorConfig)
    }
}

@Composable
private fun NameSection(colorConfig: WidgetColorConfig, name: String, numberPosition: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // maxLines = 1 cuts off a long name instead of wrapping it, which keeps the header height
        // steady.
        Text(
            text = name,
            modifier = Modifier.accessibilityId("player_details_player_name"),
            style = fontBold.copy(color = colorConfig.clientPrimaryColor, fontSize = 24.sp),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Text(
            text = numberPosition,
            modifier = Modifier.accessibilityId("player_details_player_number_and_position")
                .padding(bottom = 5.dp),
            style = fontNormal.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}


@Composable
fun ColumnValue(name:String, value:String){
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = name,
            modifier = Modifier.accessibilityId("player_details_${name}_label".lowercase()),
            style = fontMedium.copy(color = WidgetColors.App_White, fontSize = 10.sp)
        )
        Text(
            text = value.ifBlank { "-" },
            modifier = Modifier.accessibilityId("player_details_${name}_value".lowercase()),
            style = fontSemiBold.copy(color = WidgetColors.App_White, fontSize = 24.sp)
        )
    }

}

@Composable
fun RowValue(colorConfig:WidgetColorConfig,name:String, value:String){
    // An empty name hides the whole row, even when a value is present. A name of only whitespace
    // is not empty, so it still renders.
    if(name.isNotEmpty()) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The three trailing spaces are the only gap between the label and the value.
            Text(
                text = "$name   ",
                modifier = Modifier.accessibilityId("player_details_${name}_label".lowercase()),
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 10.sp)
            )
            Text(
                text = value,
                modifier = Modifier.accessibilityId("player_details_${name}_value".lowercase()),
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp)
            )
        }
    }
}




@Composable fun PlayerImage(colorConfig: WidgetColorConfig, player: PlayerDataModel, contentScale: ContentScale = ContentScale.Fit) {
    // aspectRatio(1f) makes the height equal to the full width. drawBehind fills that square with
    // primaryColor, so any area that ContentScale.Fit leaves uncovered shows this color.
    Modifier
        .accessibilityId("player_details_player_image")
        .fillMaxWidth()
        .aspectRatio(1f)
        .drawBehind { drawRect(colorConfig.primaryColor) }
        .let {
            // let hands the finished modifier chain to ImageFromUrl, so the order of the calls
            // above sets how the image is sized and drawn.
            ImageFromUrl(
                modifier = it,
                data = player.image,
                contentScale = contentScale
            )
        }
}
