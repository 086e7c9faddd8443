/*
 * Maps each alert kind to theme colours and an icon. Each subclass supplies three composable
 * getters, and the base class derives every other colour from contentColor. Changing one
 * subclass's content colour therefore recolours its icon, texts and button together.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.alertbanners

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * The colours and icon of an AlertBanner (written from AlertBanner's calls): each kind of alert
 * fills the banner with its theme colour and draws the icon, texts and button in the colour on it.
 */
internal sealed class BannerStyle {
    /**
     * These are composable getters, so they read the theme on every access and can be called only
     * during composition.
     */
    abstract val backgroundColor: Color @Composable get
    abstract val contentColor: Color @Composable get
    abstract val icon: Painter @Composable get

    /**
     * These four are final and always equal contentColor.
     */
    val iconTint: Color @Composable get() = contentColor
    val titleColor: Color @Composable get() = contentColor
    val subtitleColor: Color @Composable get() = contentColor
    val descriptionColor: Color @Composable get() = contentColor
    /**
     * The button inverts the banner: contentColor fills it and backgroundColor colours its label.
     * For Error, this gives an onError fill with error-coloured text.
     */
    val buttonColors: ButtonColors
        @Composable get() = ButtonDefaults.buttonColors(containerColor = contentColor, contentColor = backgroundColor)

    class Error : BannerStyle() {
        override val backgroundColor: Color @Composable get() = TicketsSDKTheme.colors.error
        override val contentColor: Color @Composable get() = TicketsSDKTheme.colors.onError
        override val icon: Painter @Composable get() = Icons.error
    }

    class Info : BannerStyle() {
        override val backgroundColor: Color @Composable get() = TicketsSDKTheme.colors.info
        override val contentColor: Color @Composable get() = TicketsSDKTheme.colors.onInfo
        override val icon: Painter @Composable get() = Icons.info
    }

    class Warning : BannerStyle() {
        override val backgroundColor: Color @Composable get() = TicketsSDKTheme.colors.warning
        override val contentColor: Color @Composable get() = TicketsSDKTheme.colors.onWarning
        /**
         * Warning uses the same icon as Error, so only its colours set it apart.
         */
        override val icon: Painter @Composable get() = Icons.error
    }

    class Success : BannerStyle() {
        override val backgroundColor: Color @Composable get() = TicketsSDKTheme.colors.success
        /**
         * Success draws its content in onInfo, the same content colour that Info uses.
         */
        override val contentColor: Color @Composable get() = TicketsSDKTheme.colors.onInfo
        override val icon: Painter @Composable get() = Icons.selected
    }
}
