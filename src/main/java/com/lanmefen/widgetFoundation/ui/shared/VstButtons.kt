/*
 * Builds pill-shaped Compose buttons in one shared style. ButtonRoundedWithBorder is the base: it
 * draws a 1dp border, a background and one line of text. The three action-button variants delegate
 * to it and differ only in vertical padding, font size and how they pick colors. ButtonBack draws
 * a tinted back icon through Coil's painter. ButtonRounded is a fixed-height pill whose default
 * colors come from WidgetFoundationManager's app configuration, read at composition.
 */
package com.lanmefen.widgetFoundation.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.models.enums.ButtonType
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundation.utils.compose.fontSemiBold
import com.lanmefen.widgetFoundationFramework.R

/**
 * The caller's modifier comes first, so its modifiers wrap the 15dp start padding. After
 * size(25.dp), the inner 1dp padding leaves a 23dp area. The tag, both semantics and the click
 * handler come after that padding, so they attach to the 23dp area. The Image gets a null
 * contentDescription because the modifier already supplies one.
 */
@Composable
fun ButtonBack(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    color: Color = Color.Black,
    accessibilityId: String = ""
) {
    Image(
        modifier = modifier
            .padding(start = 15.dp)
            .size(25.dp)
            .padding(1.dp)
            .testTag(accessibilityId)
            .semantics { contentDescription = accessibilityId }
            .semantics { stateDescription = accessibilityId }
            .baseClickable { onClick() },
        painter =  rememberAsyncImagePainter(model = R.drawable.vst_ic_back_rounded),
        contentDescription = null,
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(color),
    )
}

// Base rounded button with border
@Composable
fun ButtonRoundedWithBorder(
    modifier: Modifier = Modifier,
    text: String,
    horizontalInnerPadding: Dp = 4.dp,
    verticalInnerPadding: Dp = 4.dp,
    textStyle: TextStyle = fontSemiBold.copy(fontSize = 10.sp),
    borderColor: Color = Color.Black,
    backgroundColor: Color = Color.Transparent,
    onClick: () -> Unit = {}
) {
    // RoundedCornerShape(50) rounds corners by 50 percent, so the shape stays a full pill at any
    // height. The border is drawn before the clip, and the clip comes before drawBehind, so the
    // background rectangle is cut to the pill. With the default Transparent background, only the
    // border shows.
    Box(
        modifier = modifier
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(50))
            .clip(RoundedCornerShape(50))
            .drawBehind { drawRect(backgroundColor) }
            .baseClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Unless the caller's modifier sets a size, the Box wraps this Text, so the paddings
        // decide the button size. For example, 8dp vertical padding adds 16dp to the text height.
        // Because softWrap is false and maxLines is 1, long labels end in an ellipsis instead of
        // wrapping.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = horizontalInnerPadding,
                vertical = verticalInnerPadding
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = textStyle,
        )
    }
}

// Action button with direct color parameters (no ButtonType)
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    onClick: () -> Unit
) {
    // All three colors are passed through unchanged. Vertical padding is 8dp and the text is
    // 10.5sp.
    ButtonRoundedWithBorder(
        modifier = modifier,
        text = text,
        verticalInnerPadding = 8.dp,
        textStyle = fontSemiBold.copy(color = textColor, fontSize = 10.5.sp),
        borderColor = borderColor,
        backgroundColor = backgroundColor,
        onClick = onClick
    )
}

// Action button with ButtonType
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    type: ButtonType,
    colorPrimary: Color,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // When type is Solid, the fill is colorPrimary and the text uses backgroundColor. For any
    // other type, the fill is backgroundColor and the text is colorPrimary. The border is
    // colorPrimary in both cases, so both forms have the same outline.
    ButtonRoundedWithBorder(
        modifier = modifier,
        text = text,
        verticalInnerPadding = 6.dp,
        textStyle = fontSemiBold.copy(color = if (type == ButtonType.Solid) backgroundColor else colorPrimary, fontSize = 10.5.sp),
        borderColor = colorPrimary,
        backgroundColor = if (type == ButtonType.Solid) colorPrimary else backgroundColor,
        onClick = onClick
    )
}

// Simple rounded button without ButtonType
@Composable
fun ButtonRounded(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = WidgetFoundationManager.appConfiguration.colorConfig.mainTextColorInverted,
    backgroundColor: Color = WidgetFoundationManager.appConfiguration.colorConfig.clientPrimaryColor,
    accessibilityId: String = ""
) {
    // The caller's modifier comes first in the chain, so a height it sets takes precedence over
    // the 44dp here. This button has no onClick parameter, so a click handler can only come from
    // that modifier.
    Box(
        modifier = modifier.then(
            Modifier
                .clip(RoundedCornerShape(50))
                .height(44.dp)
                .drawBehind { drawRect(backgroundColor) }
        ),
        contentAlignment = Alignment.Center
    ) {
        // The test tag and semantics sit on the Text, not the Box, so lookups by accessibilityId
        // find the label node.
        Text(
            text = text,
            modifier = Modifier
                .testTag(accessibilityId)
                .semantics { contentDescription = accessibilityId }
                .semantics { stateDescription = accessibilityId },
            style = fontMedium.copy(color = textColor, fontSize = 15.sp)
        )
    }
}

// Action button without ButtonType
@Composable
fun ActionButtonWithoutButtonType(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    onClick: () -> Unit
) {
    // This variant uses 4dp vertical padding and 12sp text, larger than the other action buttons'
    // 10.5sp.
    ButtonRoundedWithBorder(
        modifier = modifier,
        text = text,
        verticalInnerPadding = 4.dp,
        textStyle = fontSemiBold.copy(color = textColor, fontSize = 12.sp),
        borderColor = borderColor,
        backgroundColor = backgroundColor,
        onClick = onClick
    )
}
