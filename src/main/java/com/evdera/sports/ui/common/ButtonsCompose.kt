/*
 * Draws two circle-clipped text buttons whose colors come from WidgetFwkManager.appConfiguration.
 * Each keeps the color configuration in remembered state and wraps a centered buttonStyle Text in
 * a clickable Box. The filled variant also switches to a theme-dependent disabled background and
 * blocks clicks.
 */
package com.evdera.sports.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.evdera.sports.ui.theme.buttonStyle
import com.evdera.sports.ui.theme.disableDarkColor
import com.evdera.sports.ui.theme.disableLightColor
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

@Composable
fun FillPrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String,
    textSize: TextUnit = 15.sp,
    textColor: Color? = null,
    disabled: Boolean = false
) {

    // Keyed on the current colorConfig, so a different config object at a later recomposition
    // replaces the remembered state, while the same object keeps it.
    val state = remember(WidgetFwkManager.appConfiguration.colorConfig) {
        mutableStateOf(WidgetFwkManager.appConfiguration.colorConfig)
    }

    // The light theme picks disableLightColor and any other theme picks disableDarkColor; this is
    // recomputed only when useLightTheme differs at recomposition.
    val disableColorState = remember(WidgetFwkManager.appConfiguration.useLightTheme) {
        mutableStateOf(if (WidgetFwkManager.appConfiguration.useLightTheme) disableLightColor else disableDarkColor)
    }


    // Clip comes before background so the fill is drawn inside the circle shape.
    val buttonModifier = Modifier
        .clip(CircleShape)
        .background(if (disabled) disableColorState.value else state.value.clientPrimaryColor)

    // The caller's modifier is applied first, so its size or padding wraps the clipped, clickable
    // area; enabled = !disabled ignores clicks while disabled.
    Box(
        modifier = modifier
            .then(
                buttonModifier.clickable(
                    enabled = !disabled, onClick = onClick,
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // A null textColor falls back to the config's primaryColor.
        Text(
            text = text,
            modifier = Modifier,
            color = textColor ?: state.value.primaryColor,
            fontSize = textSize,
            style = buttonStyle
        )
    }
}

@Composable
fun TextMainTextColorButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String,
    textSize: TextUnit = 15.sp
) {
    // Unkeyed, so the configuration read on first composition is kept while this call stays in the
    // composition.
    val state = remember {
        mutableStateOf(WidgetFwkManager.appConfiguration.colorConfig)
    }

    val buttonModifier = Modifier
        .clip(CircleShape)

    Box(
        modifier = modifier
            .then(
                buttonModifier.clickable(
                    onClickLabel = text, onClick = onClick,
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            modifier = Modifier,
            color = state.value.mainTextColor,
            fontSize = textSize,
            style = buttonStyle
        )
    }
}
