/*
 * Supplies ready-made composable content that shows GenericErrorScreen for two error cases: a
 * general failure and a 429 response. Each lambda reads its title, subtitle and button text from
 * string resources and picks a light or dark icon from the system theme. Neither lambda reacts to
 * the try-again click.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.error

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import java.util.Locale

/**
 * Being an object, its vals are created once and the same lambda instances are reused by every
 * caller.
 */
object `ComposableSingletons$GenericErrorScreenKt` {
    /**
     * Locale.ROOT keeps the uppercased title the same on every device locale, so a Turkish locale,
     * for example, does not turn "i" into a dotted capital. The empty onTryAgainClick means the
     * shown button does nothing when tapped.
     */
    internal val lambda_1: @Composable () -> Unit = {
        GenericErrorScreen(
            title = stringResource(id = R.string.orders_screen_error_title)
                .uppercase(Locale.ROOT),
            subtitle = stringResource(id = R.string.orders_screen_error_subtitle),
            icon = if (isSystemInDarkTheme()) Icons.helpDark else Icons.help,
            tryAgainText = stringResource(id = R.string.orders_screen_error_try_again),
            onTryAgainClick = {}
        )
    }

    /**
     * Uses the 429 error strings with null button content. The icon picks Icons.ticketsDark when the
     * system is in dark theme.
     */
    internal val lambda_2: @Composable () -> Unit = {
        GenericErrorScreen(
            title = stringResource(id = R.string.orders_screen_429_error_title).uppercase(
                Locale.ROOT
            ),
            subtitle = stringResource(id = R.string.orders_screen_429_error_subtitle),
            icon = if (isSystemInDarkTheme()) Icons.ticketsDark else Icons.tickets,
            tryAgainText = null,
            onTryAgainClick = {}
        )
    }
}
