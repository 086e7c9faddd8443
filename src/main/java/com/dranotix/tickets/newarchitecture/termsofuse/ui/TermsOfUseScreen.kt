/*
 * Shows the terms of use screen by reading the view model's state and drawing one of three things:
 * a spinner while the terms are missing or loading, a plain error text, or the terms content. The
 * terms content has a title, the terms text rendered in a web view, and two buttons. Button clicks
 * go straight to the caller's onAccept and onDecline callbacks, so this screen only reads the
 * model's state and never calls the model itself. The two buttons' loading states come from that
 * state, and while either one is loading both buttons are disabled.
 */
package com.dranotix.tickets.newarchitecture.termsofuse.ui

import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.state.InteractionState
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.termsofuse.domain.loadterms.TermsOfUse
import com.dranotix.tickets.newarchitecture.webview.WebViewData
import com.dranotix.tickets.newarchitecture.webview.WebViewScreen
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Passed with the raw terms text to WebViewData.WebData so the web view renders that text as HTML.
 */
private const val MIME_TYPE = "text/html"

private const val ENCODING = "UTF-8"

@Composable
fun TermsOfUseScreen(
    model: TermsOfUseViewModel = koinViewModel(),
    onAccept: () -> Unit,
    onDecline: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least started, and each new state triggers a
    // recomposition.
    val state by model.uiState.collectAsStateWithLifecycle()
    Surface(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Binding the value to term lets the Data branch smart-cast it and read
            // term.value.text. A null value is treated like Loading, so the spinner shows until
            // the model publishes a terms state.
            when (val term = state.termsOfUse) {
                null, ContentState.Loading -> {
                    CircularProgressIndicator(color = TicketsSDKTheme.colors.primary)
                }

                is ContentState.Data -> {
                    TermsOfUseContent(
                        text = term.value.text,
                        declineButtonState = state.declineTermsButtonState,
                        acceptButtonState = state.acceptTermsButtonState,
                        onAccept = onAccept,
                        onDecline = onDecline
                    )
                }

                is ContentState.Error -> {
                    // The error branch shows a fixed literal rather than a string resource, and it
                    // offers no retry or buttons.
                    Text(text = "error")
                }
            }
        }
    }
}

@Composable
private fun TermsOfUseContent(
    text: String,
    declineButtonState: InteractionState,
    acceptButtonState: InteractionState,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
) {
    // The title and the button row are measured first, and the web view's weight of 1f gives it
    // all the height left between them, which keeps the buttons pinned to the bottom.
    Column {
        Text(
            text = stringResource(id = R.string.tickets_terms_and_conditions).uppercase(),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        WebViewScreen(
            webViewClient = WebViewClient(),
            data = WebViewData.WebData(
                data = text,
                mimeType = MIME_TYPE,
                encoding = ENCODING
            ),
            modifier = Modifier.weight(1f)
        )
        // Both buttons have weight 1f, so they split the width equally, and the decline button's
        // 8dp end padding forms the gap between them.
        Row {
            // The button is enabled only when neither button is Loading. For example, if accept is
            // Loading and decline is Idle, both buttons are disabled, so no click reaches either
            // callback while one is in progress.
            Button(
                onClick = onDecline,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = TicketsSDKTheme.colors.secondary,
                    contentColor = TicketsSDKTheme.colors.onSecondary
                ),
                enabled = declineButtonState != InteractionState.Loading && acceptButtonState != InteractionState.Loading,
                border = BorderStroke(
                    width = 1.dp,
                    color = Color(
                        android.graphics.Color.parseColor("#EBEBEB")
                    )
                )
            ) {
                // While decline is loading, a 16dp spinner replaces its label, which keeps the
                // button close to its text height, and it is drawn black against the secondary
                // container color.
                if (declineButtonState == InteractionState.Loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color.Black,
                        strokeWidth = 2.dp
                    )
                } else Text(
                    text = stringResource(id = R.string.tickets_disagree),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Uses the same enablement rule as decline, but with primary colors and no border.
            Button(
                onClick = onAccept,
                modifier = Modifier.weight(1f),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = TicketsSDKTheme.colors.primary,
                    contentColor = TicketsSDKTheme.colors.onPrimary
                ),
                enabled = declineButtonState != InteractionState.Loading && acceptButtonState != InteractionState.Loading,
            ) {
                // The spinner is drawn white here to show against the primary container color.
                if (acceptButtonState == InteractionState.Loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.tickets_agree),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
