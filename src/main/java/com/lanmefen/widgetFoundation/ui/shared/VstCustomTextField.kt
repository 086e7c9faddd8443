/*
 * Renders a labelled single-line input row: a Material3 TextField on a colored Column with a
 * divider beneath, styled from a WidgetColorConfig. Each edit passes through textFormatter before
 * it is stored in local state and handed to onChange, so the field shows the formatted text. The
 * field keeps its own TextFieldValue, rebuilt when initialValue changes. It also remembers the
 * last raw selection so the cursor survives that rebuild. Password mode adds an eye toggle that
 * switches between '*' masking and the caller's visual transformation, and clickable mode disables
 * input so the row acts as a button.
 */
package com.lanmefen.widgetFoundation.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.utils.compose.fontMedium
import com.lanmefen.widgetFoundationFramework.R

/**
 * Callers control the text only through initialValue and onChange, and passing a new initialValue
 * resets the field; the two accessibility IDs default to empty strings and are then used as they
 * stand for tags and descriptions.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    colorConfig: WidgetColorConfig,
    initialValue: String,
    labelText: String,
    readOnly: Boolean = false,
    imeAction: ImeAction,
    onChange: (TextFieldValue) -> Unit = {},
    keyboardActions: KeyboardActions,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    isPasswordField: Boolean = false,
    textFormatter: (TextFieldValue) -> TextFieldValue = { it },
    disabledBackgroundColor: Color = colorConfig.backgroundColor,
    backgroundColor: Color = colorConfig.inputBackground,
    lableAccessabilityID: String = "",
    stateAccessabilityID : String = "",
    isClickable : Boolean = false,
    onClick: () -> Unit = {},
) {
    // Starts false, so a password field is masked when first shown; this state is not reset by a
    // new initialValue.
    var passwordVisible by remember { mutableStateOf(false) }
    // Holds the selection of the raw, unformatted input from the latest edit, so a rebuild keeps
    // the cursor where the user left it. Example: typing "abc" stores TextRange(3), and a new
    // initialValue "abc" is rebuilt with the cursor still at 3 rather than at 0.
    var inputSelection by remember { mutableStateOf(TextRange(0)) }
    // Keyed on initialValue, so any change of that argument discards the edits held here and
    // starts again from the new text with the remembered selection.
    var textFieldValue by remember(initialValue) { mutableStateOf(TextFieldValue(initialValue, inputSelection)) }
    // Input text is 14sp and the floating label 12sp, both in the config's main text color.
    val textStyle = fontMedium.copy(
        color = colorConfig.mainTextColor,
        fontSize = 14.sp
    )
    val labelStyle = fontMedium.copy(
        color = colorConfig.mainTextColor,
        fontSize = 12.sp
    )
    // The row, not the TextField, carries the background color; the field's containers are
    // transparent, so a read-only row shows disabledBackgroundColor behind the text.
    Column(
        modifier = modifier
            .background(if (readOnly) disabledBackgroundColor else backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Selection handles and highlight use the primary color, the highlight at 40% alpha; the
        // provider wraps the divider as well as the field.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = colorConfig.clientPrimaryColor,
                backgroundColor = colorConfig.clientPrimaryColor.copy(alpha = 0.4f)
            )
        ) {
        // The click handler is attached whether or not isClickable is set, and the state ID is
        // used at once as test tag, content description and state description. On each edit the
        // formatter runs first, and its result is both stored and sent to onChange, while the
        // saved selection comes from the raw input. Every text and label color is the main text
        // color, so a disabled clickable field looks the same as an enabled one.
        TextField(
            modifier = Modifier
                .baseClickable{ onClick.invoke() }
                .padding(horizontal = 12.dp, vertical = 4.dp)
                .fillMaxWidth()
                .testTag(stateAccessabilityID)
                .semantics(mergeDescendants = false) { contentDescription = stateAccessabilityID }
                .semantics(mergeDescendants = false) { stateDescription = stateAccessabilityID },
            // A clickable field is disabled so that taps reach onClick instead of starting input
            enabled = !isClickable,
            value = textFieldValue,
            readOnly = readOnly,
            textStyle = textStyle,
            label = {
                Text(
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .testTag(lableAccessabilityID)
                        .semantics(mergeDescendants = false) { contentDescription = lableAccessabilityID }
                        .semantics(mergeDescendants = false) { stateDescription = lableAccessabilityID },
                    text = labelText,
                    textAlign = TextAlign.Center,
                    style = labelStyle,
                )
            },
            onValueChange = {
                val value = textFormatter.invoke(it)
                textFieldValue = value
                inputSelection = it.selection
                onChange.invoke(value)
            },
            trailingIcon = {
                if (isPasswordField) {
                    // Toggling only flips local state; the icon choice and the masking below read
                    // it on the next recomposition.
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        // The open-eye drawable is shown while the text is hidden and the
                        // crossed-out one while it is visible.
                        Icon(
                            modifier = Modifier.size(15.dp),
                            painter = rememberAsyncImagePainter(
                                if (passwordVisible.not()) R.drawable.vst_ic_eye_visibility else R.drawable.vst_ic_eye_visibility_off
                            ),
                            contentDescription = null,
                            tint = colorConfig.mainTextColor
                        )
                    }
                }
            },
            visualTransformation = if (isPasswordField && passwordVisible.not()) {
                // Masks each character with '*'; while masked, the caller's visualTransformation
                // is not applied, and it comes back once the text is revealed.
                PasswordVisualTransformation('*')
            } else visualTransformation,
            keyboardActions = keyboardActions,
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = capitalization,
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            maxLines = 1,
            colors = TextFieldDefaults.colors(
                focusedTextColor = colorConfig.mainTextColor,
                unfocusedTextColor = colorConfig.mainTextColor,
                disabledTextColor = colorConfig.mainTextColor,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                cursorColor = colorConfig.clientPrimaryColor,
                errorCursorColor = colorConfig.mainTextColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                focusedLabelColor = colorConfig.mainTextColor,
                unfocusedLabelColor = colorConfig.mainTextColor,
                disabledLabelColor = colorConfig.mainTextColor,
                errorLabelColor = colorConfig.mainTextColor,
                focusedPlaceholderColor = colorConfig.mainTextColor,
                unfocusedPlaceholderColor = colorConfig.mainTextColor,
                disabledPlaceholderColor = colorConfig.mainTextColor,
                errorPlaceholderColor = colorConfig.mainTextColor
            ),
            shape = RectangleShape,
        )
        // Sits directly under the field in the same Column, full width and 0.5dp high, on the
        // separator color.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorConfig.separatorColor)
        )
        }}
}
