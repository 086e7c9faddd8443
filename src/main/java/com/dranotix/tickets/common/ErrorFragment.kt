/*
 * Draws a centered error view: a round icon badge, a fixed headline, an optional detail line and
 * up to two action buttons. The sealed ErrorFragment.Error value decides whether a detail line
 * appears and what it says. Which of the two callbacks are null decides which buttons show and
 * what they do. Nothing is stored between recompositions, so every output follows from the
 * arguments.
 */
package com.dranotix.tickets.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Pass null for an action the caller doesn't offer. Passing both gives a retry button plus a
 * secondary logout button, and passing neither shows no buttons.
 */
@Composable
fun ErrorScreen(
    e: ErrorFragment.Error,
    onRetry: (() -> Unit)?,
    onLogout: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The padding comes after the background, so the 26 dp ring around the 44 dp icon is
            // filled too, giving a 96 dp primary-coloured circle.
            Box(
                modifier = Modifier
                    .background(TicketsSDKTheme.colors.primary, CircleShape)
                    .padding(26.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // With a null content description, accessibility services skip the icon; the
                // headline below supplies the text.
                Icon(
                    painter = painterResource(R.drawable.tickets_ic_error_outline),
                    modifier = Modifier.size(44.dp),
                    contentDescription = null,
                    tint = Color.White,
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.tickets_tmx_error_view_generic_error),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.02.em,
                    lineHeight = 28.sp,
                )
                // Only HttpError adds a line under the headline; GenericError leaves the headline
                // alone.
                when (e) {
                    ErrorFragment.Error.GenericError -> Unit
                    is ErrorFragment.Error.HttpError -> {
                        // A null or empty message falls back to the code-only string.
                        // HttpError(404, null) or HttpError(404, "") formats just 404, while
                        // HttpError(404, "Not found") passes both values to the longer string.
                        Text(
                            text = if (!e.message.isNullOrEmpty()) stringResource(
                                R.string.tickets_error_fragment_http_error_description_with_message,
                                e.statusCode,
                                e.message
                            )
                            else stringResource(
                                R.string.tickets_error_fragment_http_error_description,
                                e.statusCode
                            ),
                            textAlign = TextAlign.Center,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.02.em,
                            lineHeight = 26.sp,
                        )
                    }
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (onRetry != null || onLogout != null) {
                    // onClick prefers onRetry, so with only onLogout set this primary button logs
                    // out instead.
                    Button(
                        onClick = onRetry ?: onLogout ?: {},
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors().copy(
                            containerColor = TicketsSDKTheme.colors.primary,
                            contentColor = Color.White,
                        ),

                    ) {
                        // The label makes the same choice as onClick: it reads try again when
                        // onRetry is set and logout otherwise, so text and action stay matched.
                        Text(
                            onRetry?.let { stringResource(R.string.tickets_tmx_error_view_button_try_again) }
                                ?: stringResource(R.string.tickets_logout),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.02.em,
                            lineHeight = 18.sp,
                        )
                    }
                }
                // The outlined logout button appears only when both callbacks are set, because
                // with onLogout alone the primary button already logs out.
                if (onRetry != null && onLogout != null) {
                    Button(
                        onClick = onLogout,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors().copy(
                            containerColor = Color.Transparent,
                            contentColor = TicketsSDKTheme.colors.primary,
                        ),
                        border = BorderStroke(1.dp, TicketsSDKTheme.colors.primary),
                        content = {
                            Text(
                                stringResource(R.string.tickets_logout),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.02.em,
                                lineHeight = 18.sp,
                            )
                        }
                    )
                }
            }
        }
    }
}

/** Holds the errors that [ErrorScreen] shows. */
class ErrorFragment {

    sealed class Error {
        object GenericError : Error()

        /**
         * statusCode is shown in every HTTP case, while message is shown only when it is
         * non-empty.
         */
        class HttpError(val statusCode: Int, val message: String?) : Error()
    }
}
