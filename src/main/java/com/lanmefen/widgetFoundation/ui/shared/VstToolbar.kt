/*
 * Builds four Compose toolbars: a back-only bar, a bar with a centered title and an optional right
 * icon, a bar with sponsor and team logos, and a game score bar. Each one paints its background
 * with drawBehind from the config's toolbarColor. ButtonBack is tinted with the config's icon or
 * main color and receives the caller's back callback. Three of the bars add status bar padding, so
 * their background extends under the status bar while the content sits below it.
 */
package com.lanmefen.widgetFoundation.ui.shared

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.widgetFoundation.extensions.accessibilityId
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.utils.compose.fontBold
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontNormal

/**
 * Draws a toolbar that holds only a back button, and tags that button for tests and accessibility.
 */
@Composable
fun ToolbarWithBack(
    modifier: Modifier = Modifier,
    toolbarConfig: ToolbarConfig,
    backClicked:()->Unit={},
    accessibilityId:String=""
){
    // drawBehind comes before statusBarsPadding, so the color fills the inset area as well as the
    // 50dp content row below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind { drawRect(color = toolbarConfig.toolbarColor) }
            .statusBarsPadding()
        ){
        Box(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
        ) {
            // The same accessibilityId string is used as the test tag, the content description and
            // the state description.
            ButtonBack(modifier= Modifier
                .align(Alignment.CenterStart)
                .testTag(accessibilityId)
                .semantics { contentDescription = accessibilityId }
                .semantics { stateDescription = accessibilityId }, onClick = backClicked, color = toolbarConfig.iconColor)
        }
    }
}

/**
 * Draws a back button, a single-line centered title and an optional tappable right icon. The title
 * comes from a composable lambda, so it is read during composition.
 */
@Composable
fun ToolbarTextWithBack(
    toolbarConfig: ToolbarConfig,
    @DrawableRes rightIconRes:Int?=null,
    textProvider:@Composable ()->String,
    backClicked:()->Unit={},
    rightIconClicked:()->Unit={},
    useStatusBarPadding:Boolean=true,
){
    var modifier = Modifier
        .fillMaxWidth()
        .drawBehind { drawRect(color = toolbarConfig.toolbarColor) }

    // When this is false, the bar gets no inset padding and its 50dp content box starts at the top
    // edge of whatever contains it.
    if(useStatusBarPadding){
        modifier=modifier.statusBarsPadding()
    }
    Box(
        modifier = modifier
    ){
        Box(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
        ) {
            ButtonBack(modifier= Modifier
                .align(Alignment.CenterStart), onClick = backClicked, color = toolbarConfig.iconColor)
            // The 35dp horizontal padding keeps the centered title clear of the right icon, which
            // uses 9 + 25 = 34dp at the end. Longer titles are cut to one ellipsized line.
            Text(
                text = textProvider(),
                modifier = Modifier
                    .padding(horizontal = 35.dp)
                    .align(Alignment.Center),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = fontNormal.copy(color = toolbarConfig.iconColor, fontSize = 14.sp)
            )
            // The icon is created only when a drawable resource id is given. Coil's painter loads
            // that id, and the whole 25dp box is clickable.
            rightIconRes?.let {
                Image(painter = rememberAsyncImagePainter(rightIconRes),
                    contentDescription =null ,
                    modifier = Modifier
                        .padding(end = 9.dp)
                        .size(25.dp)
                        .baseClickable(rightIconClicked)
                        .align(Alignment.CenterEnd)
                )
            }
        }
    }
}

/**
 * Draws a fixed 60dp bar with no status bar padding. The back button and sponsor logo sit on the
 * left, and the team logo sits in the middle.
 */
@Composable
fun ToolbarSponsorTeamLogoWithBack(
    modifier: Modifier = Modifier,
    config: ToolbarConfig,
    sponsorLogoUrl:String="",
    onBackClicked: ()->Unit,
    backButtonAccessibilityId:String="",
    teamLogoAccessibilityId:String="",
    sponsorLogoAccessibilityId: String="",
    onSponsorClicked:()->Unit={}
){
    Row(
        modifier = modifier
            .height(60.dp)
            .fillMaxWidth()
            .drawBehind { drawRect(color = config.toolbarColor) },
        verticalAlignment =Alignment.CenterVertically
    ){
        // This weighted left group and the trailing Spacer both use weight 1f, so they split the
        // leftover width equally. On a 360dp bar the 90dp team logo gets 135dp on each side and
        // stays centered whatever the left side holds.
        Row(
            modifier= Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalAlignment =Alignment.CenterVertically
        ){
            ButtonBack(Modifier, color = config.iconColor, accessibilityId = backButtonAccessibilityId, onClick = onBackClicked)
            // At a width of 49dp, the 49:33 aspect ratio gives the sponsor logo a height of about
            // 33dp.
            ImageFromUrl(
                modifier = Modifier
                    .accessibilityId(sponsorLogoAccessibilityId)
                    .padding(start = 28.dp)
                    .width(49.dp)
                    .aspectRatio(remember { 49f / 33f })
                    .baseClickable {
                        // The logo stays clickable in every case, but a tap with no sponsor URL
                        // does nothing.
                        if (sponsorLogoUrl.isNotEmpty()) {
                            onSponsorClicked()
                        }
                    },
                data = sponsorLogoUrl)
        }
        // The logo's height comes from the config's appLogoRatio and its 90dp width.
        // ContentScale.Fit shows the whole image inside that box.
        Image(
              modifier = Modifier
                  .accessibilityId(teamLogoAccessibilityId)
                  .width(90.dp)
                  .aspectRatio(config.appLogoRatio),
            painter = rememberAsyncImagePainter(config.appLogoUrl),
            contentDescription = null,
            contentScale = ContentScale.Fit)
        Spacer(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
        )
    }
}

/**
 * Draws a score bar: a back button, then team 1's logo and score, a status text, team 2's score
 * and logo, and a right spacer.
 */
@Composable
fun ToolbarGameStats(
    config: ToolbarGameDetailsConfig,
    onBackClicked:()->Unit
){
    // statusBarsPadding comes before height(50.dp), so the bar is the inset height plus 50dp, and
    // drawBehind colors the whole of it.
    Row(
        modifier = Modifier
            .drawBehind { drawRect(color = config.toolbarColor) }
            .statusBarsPadding()
            .height(50.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ){
        ButtonBack(modifier= Modifier, color = config.mainColor, onClick = onBackClicked,)
        // This Row takes all the width between the back button and the 32dp spacer. Its two team
        // groups each have weight 1f, so the status text keeps its natural width and the two
        // groups split the rest evenly.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ){
            Row(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageFromUrl(
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .size(30.dp),
                    data =config.team1Logo)
                Text(text = config.team1Score,
                    style = fontBold.copy(fontSize = 15.sp, color = config.mainColor))
            }
            Text(text = config.statusText,
                style = fontMedium.copy(fontSize = 15.sp, color = config.mainColor)
            )
            // The team 2 group mirrors team 1: it is aligned to the end, with the score before the
            // logo, so the two scores face the status text.
            Row(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(text = config.team2Score,
                    style = fontBold.copy(fontSize = 15.sp, color = config.mainColor),
                    modifier = Modifier.padding(end=20.dp)
                )
                ImageFromUrl(
                    modifier = Modifier.size(30.dp),
                    data =config.team2Logo)
            }
        }
        // Leaves a fixed 32dp at the right end, on the side opposite the back button.
        Spacer(Modifier.width(32.dp))
    }
}
