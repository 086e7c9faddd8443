package com.evdera.sports.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdera.sports.R
import com.evdera.sports.ui.common.FillPrimaryButton
import com.evdera.sports.ui.theme.subtitleStyle
import com.evdera.sports.ui.theme.titleStyle
import com.lanmefen.widgetFoundation.extensions.baseClickable

/**
 * A composable function that displays a "No Content Available" screen when all servers are down.
 * This screen shows an error title and message and offers a retry button.
 *
 * @param modifier Modifier to be applied to the layout, defaults to [Modifier].
 * @param onRetryCall Callback to be invoked when the "Try Again" button is clicked.
 * @param backgroundColor The background color of the screen.
 * @param textColor The text color used for the title and message.
 */
@Composable
fun NoContentAvailableScreen(
    modifier: Modifier = Modifier,
    onRetryCall : () -> Unit,
    backgroundColor : Color,
    textColor : Color
) {

    // Taps on the backdrop go to an empty handler, so only the button ever calls onRetryCall.
    Box(
        modifier = modifier.drawBehind {
            // Fills the Box bounds with the background before any child is drawn, so the text
            // always sits on this color.
            drawRect(color = backgroundColor)
        }.baseClickable { },
        contentAlignment = Alignment.Center,
    ) {
        // The Box centers the whole column, and Top keeps title, message and button stacked in
        // that order inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 47.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val titleText = stringResource(R.string.error_title_all_server_down)
            val messageText = stringResource(R.string.error_message_all_server_down)
            val tryAgainText = stringResource(R.string.action_try_again)
            Text(
                text = titleText,
                modifier = Modifier
                    .testTag("globalError_lTitle")
                    .semantics {
                        // Description repeats the visible text, so screen readers announce what
                        // is shown.
                        contentDescription = titleText
                    },
                style = titleStyle.copy(color = textColor, fontSize = 20.sp)
            )
            Text(
                text = messageText,
                modifier = Modifier
                    .padding(top = 25.dp, bottom = 40.dp)
                    .testTag("globalError_lMessage")
                    .semantics {
                        contentDescription = messageText
                    },
                style = subtitleStyle.copy(
                    color = textColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 27.sp
                )
            )
            // Minimum width and height only set a floor; a longer translated label makes the
            // button grow.
            FillPrimaryButton(
                modifier = Modifier
                    .widthIn(min = 145.dp)
                    .heightIn(min = 34.dp)
                    .testTag("globalError_bTryAgain")
                    .semantics {
                        contentDescription = tryAgainText
                    },
                onClick = onRetryCall,
                text = tryAgainText
            )
        }
    }
}
