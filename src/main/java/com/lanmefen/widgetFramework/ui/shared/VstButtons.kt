/*
 * Renders a sign-in button: a solid-coloured box behind a bundled drawable loaded through Coil's
 * async painter. The image sets the button's height and carries its test tag and semantics.
 */
package com.lanmefen.widgetFramework.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

import coil3.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsframework.R

/**
 * Takes no click handler, so any click behaviour must come from the modifier passed in.
 */
@Composable
fun ButtonSignInTm(modifier: Modifier = Modifier) {
    Box(
        modifier
            .then(
                Modifier.drawBehind {
                    // drawBehind paints the whole box before the image is drawn, so the colour
                    // shows around the padded image.
                    this.drawRect(Color(0xFF026CDF))
                }
            ), contentAlignment = Alignment.TopStart
    ) {
        // The 60 dp horizontal padding insets the image, ContentScale.Fit keeps it whole within
        // the 40 dp height, and align(Center) overrides the box's TopStart alignment.
        Image(
            painter = rememberAsyncImagePainter(R.drawable.vst_tm_sing_in),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 60.dp).align(Alignment.Center).testTag("authorization_tmButton").semantics { contentDescription = "authorization_tmButton" }.semantics { stateDescription = "authorization_tmButton" },
            contentScale = ContentScale.Fit
        )
    }
}
