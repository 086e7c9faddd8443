/*
 * Shows a black modal bottom sheet telling the user an event's tickets are reached outside this
 * screen, with one button that leaves for them. ExternalEventBottomSheet reads everything from
 * item.externalLink. An ANDROID external type gets two device frames joined by a dot graphic, an
 * app-specific detail text and an open-app label. Any other type, or no link at all, gets one
 * frame and the web texts. TallPhoneImage draws each frame, and the button hands the link's url to
 * openDeepLinkOrPlayStore, which fires a view intent.
 */
package com.dranotix.tickets.eventlist.composables

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.dranotix.tickets.R
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.eventlist.TmxEventListResponseBody.ExternalLink.ExternalType
import kotlinx.coroutines.launch

@Composable
fun ExternalEventBottomSheet(item: TmxEventListModel.EventInfo) {
    // Skipping the partially expanded stop means the sheet moves only between fully open and
    // hidden, so it never rests half open.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide is a suspend call, so the dismiss callback, which is not a coroutine, launches it in
    // this scope tied to the composable's lifetime.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val sourceSans3 = FontFamily(
        Font(R.font.source_sans_3_regular, FontWeight.Normal),
        Font(R.font.source_sans_3_bold,FontWeight.Bold)
    )

    // Keyed on Unit, this runs once when the composable enters composition, not on each
    // recomposition. After a dismiss, nothing asks to show again until the composable leaves and
    // re-enters.
    LaunchedEffect(Unit) {
        state.show()
    }

    // The sheet is composed only while its state reports it visible, so once hide completes the
    // whole sheet drops out of the tree.
    if (state.isVisible) {
        ModalBottomSheet(
            onDismissRequest = { scope.launch { state.hide() } },
            sheetState = state,
            containerColor = Color.Black
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null link or a null type falls into the else branch, the same as any type
                    // other than ANDROID.
                    when (item.externalLink?.externalType) {
                        ExternalType.ANDROID -> {
                            // The left frame gets a white top bar and the right one a black bar,
                            // with the dot image between them padded 8 dp on each side.
                            TallPhoneImage(R.drawable.phone, Color.White)
                            Image(
                                painter = painterResource(id = R.drawable.dot_group),
                                contentDescription = "dot group",
                                modifier = Modifier.padding(horizontal = 8.dp),
                                contentScale = ContentScale.Fit
                            )
                            TallPhoneImage(R.drawable.pair_doc, Color.Black)
                        }

                        else -> {
                            // The single frame reuses the pair_doc drawable and black bar of the
                            // right-hand ANDROID frame.
                            TallPhoneImage(R.drawable.pair_doc, Color.Black)
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.tickets_obsidian))
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                ) {
                    Text(
                        text = stringResource(R.string.tickets_external_sheet_header),
                        modifier = Modifier.padding(bottom = 12.dp),
                        color = colorResource(R.color.tickets_white),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = sourceSans3
                    )
                    // Makes the same choice as the image row. For ANDROID the link name is
                    // formatted into the string, and a missing name becomes an empty string rather
                    // than null.
                    val detail = when (item.externalLink?.externalType) {
                        ExternalType.ANDROID ->
                            stringResource(
                                R.string.tickets_external_sheet_detail_android,
                                item.externalLink?.name ?: ""
                            )

                        else -> stringResource(R.string.tickets_external_sheet_detail_web)
                    }
                    Text(
                        text = detail,
                        color = colorResource(R.color.tickets_white),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = sourceSans3
                    )
                }
                // The 1 dp black line separates the text block from the button area, since both
                // share the obsidian background.
                HorizontalDivider(color = Color.Black, thickness = 1.dp)
                // This box is 84 dp tall with a 44 dp button centred in it, leaving 20 dp above
                // and below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(84.dp)
                        .background(colorResource(R.color.tickets_obsidian)),
                ) {
                    // Padding comes after width and height in the chain, so the drawn button sits
                    // 16 dp in from each edge of the box. A missing url is passed on as an empty
                    // string.
                    Button(
                        onClick = {
                            openDeepLinkOrPlayStore(context, item.externalLink?.url ?: "")
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .align(Alignment.Center)
                            .padding(horizontal = 16.dp),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.tickets_neptune),
                            contentColor = colorResource(R.color.tickets_white)
                        ),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This checks the same ANDROID condition as the image row and detail
                            // text, so all three parts of the sheet always agree.
                            val label =
                                if (item.externalLink?.externalType == ExternalType.ANDROID)
                                    stringResource(R.string.tickets_external_sheet_open_app)
                                else stringResource(R.string.tickets_external_sheet_view_tickets)
                            // Letter spacing of 0.02 em at 16 sp works out to 0.32 sp between
                            // characters.
                            Text(
                                text = label,
                                modifier = Modifier.padding(end = 8.dp),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = sourceSans3,
                                letterSpacing = 0.02.em,
                            )
                            Image(
                                painter = painterResource(id = R.drawable.arrow_right),
                                contentDescription = "Arrow right",
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one 140 by 150 dp device frame from stacked children, each later child painted over the
 * earlier ones. image is a drawable resource id, and color fills the short bar at the top.
 */
@Composable
fun TallPhoneImage(image: Int, color: Color) {
    // Only the top corners are rounded. The same shape clips the outer box and outlines the
    // border, so both curves line up.
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    Box(
        modifier = Modifier
            .width(140.dp)
            .height(150.dp)
            .clip(shape)
    ) {
        // This layer fills the whole frame, and its 4 dp white border follows the top-rounded
        // shape on all four sides.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(colorResource(R.color.tickets_obsidian))
                .border(width = 4.dp, color = Color.White, shape = shape)
        )

        // Painted over the bottom 4 dp, this strip covers the bottom edge of the border, leaving
        // the frame open at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .align(Alignment.BottomCenter)
                .background(colorResource(R.color.tickets_obsidian))
        )

        // This is a 40 dp rounded square in the centre of the frame, acting as a tile behind the
        // icon drawn next.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(5.5.dp))
                .align(Alignment.Center)
                .background(colorResource(R.color.tickets_neptune))
        )
        // At 40 dp with 8 dp padding, the drawable gets a 24 dp area centred on the tile beneath
        // it. Crop fills that area, trimming any overflow.
        Image(
            painter = painterResource(id = image),
            contentDescription = "Icon",
            modifier = Modifier
                .size(40.dp)
                .padding(8.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
        // Padding before width and height puts this 26 by 2 dp bar 12 dp below the top edge. Drawn
        // last, it sits above every other layer.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 12.dp)
                .width(26.dp)
                .height(2.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(color)
        )
    }
}

/**
 * Builds a generic view intent from the url and lets the system pick whichever installed activity
 * claims it.
 */
private fun openDeepLinkOrPlayStore(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
        // Only ActivityNotFoundException is caught here. Any other exception from startActivity
        // still reaches the button's click handler.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No installed app handles this url, so there is nothing to open.
    }
}
