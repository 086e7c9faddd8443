/*
 * Lazy list item content that draws the attendee banner full width, padded on start, top and end
 * by the theme's medium spacing.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dranotix.tickets.newarchitecture.orders.ui.alertbanners.AttendeeBanner
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal class LoadedContentAttendeeBannerItem(
    private val modifier: Modifier
) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The caller's modifier comes first, then width and padding; no bottom padding is added
        // here, leaving the spacing below to the next item.
        AttendeeBanner(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = TicketsSDKTheme.spacings.medium,
                    top = TicketsSDKTheme.spacings.medium,
                    end = TicketsSDKTheme.spacings.medium
                )
        )
    }
}
