/*
 * Renders the forgot-password screen in Compose: a themed background with a loading overlay, a
 * scrolling column holding a back toolbar, logo, email field and info text, and a reset button
 * pinned below that column. ForgotPasswordContent turns user actions into events for the view
 * model and passes its state holder down to the private sections, which read colors and values
 * from it. Reset can be triggered from the pinned button or from the keyboard's Done key, and both
 * paths hide the software keyboard. Each edit of the field is sent as an email-typed input event.
 */
package com.lanmefen.widgetFramework.ui.authorization.forgotPassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ButtonRounded
import com.lanmefen.widgetFoundation.ui.shared.CustomTextField
import com.lanmefen.widgetFoundation.ui.shared.ToolbarWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFramework.models.sealed.VstInputType
import com.lanmefen.widgetFramework.ui.shared.AuthLogoSection
import com.lanmefen.widgetFramework.utils.compose.fontMedium

@Composable
fun ForgotPasswordContent(
    viewModel: VstForgotPasswordViewModel,
) {
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    val state = viewModel.state
    val context = LocalContext.current

    // remember without keys builds each callback once and hands children the same instance on
    // every recomposition. The callbacks keep the view model, context and keyboard controller they
    // captured at first composition.
    val onBackClicked: () -> Unit =
        remember {
            {
                val event = WidgetBaseEvent.BackClicked
                viewModel.handleBaseEvent(event)
            }
        }
    val onInputChanged: (VstInputType.Email) -> Unit =
        remember {
            { input ->
                val event = VstForgotPasswordEvent.InputChanged(input)
                viewModel.handleEvent(event)
            }
        }
    val onResetClicked: () -> Unit =
        remember {
            {
                // The composition's Context travels inside the event, and the keyboard is hidden
                // only after the view model has handled it.
                val event = VstForgotPasswordEvent.ResetPasswordClicked(context)
                viewModel.handleEvent(event)
                localSoftwareKeyboardController?.hide()
            }
        }

    BoxWithLoading(
        modifier =
            Modifier.drawBehind {
                    // drawBehind comes before statusBarsPadding, so the background colour also
                    // fills the status bar strip. Only the content is pushed below the status bar.
                    drawRect(color = state.authScreenState.colorConfig.backgroundColor)
                }
                .statusBarsPadding(),
        state = state,
        progressColor = state.authScreenState.colorConfig.clientPrimaryColor,
    ) {
        // The same state object serves as the loading overlay's state and as the holder every
        // section reads from.
        ScrollableContent(
            holder = state,
            onBackClicked = onBackClicked,
            onInputChanged = onInputChanged,
            onResetClicked = onResetClicked,
        )
    }
}

@Composable
private fun ScrollableContent(
    holder: VstForgotPasswordViewStateHolder,
    onBackClicked: () -> Unit,
    onInputChanged: (VstInputType.Email) -> Unit,
    onResetClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this scrolling column only the height left after BottomSection is
        // measured, so the reset button stays at the bottom. Content taller than that space
        // scrolls instead of pushing the button off screen.
        Column(
            modifier =
                Modifier.verticalScroll(rememberScrollState())
                    .weight(1f)
                    .drawBehind {
                        drawRect(color = holder.authScreenState.colorConfig.backgroundColor)
                    },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The toolbar colour is forced to transparent so the background drawn behind the
            // column shows through.
            ToolbarWithBack(
                toolbarConfig =
                holder.authScreenState.colorConfig.createBaseToolbarConfig()
                    .copy(toolbarColor = Color.Transparent),
                backClicked = onBackClicked,
                accessibilityId = "profile_forgotPasswordBackButton"
            )

            AuthLogoSection(
                colorConfig = holder.authScreenState.colorConfig,
                url = holder.authScreenState.appLogoUrl,
                accessibilityIdText = "profile_forgotPasswordLogoImage"
            )

            InputSection(
                holder = holder,
                onInputChanged = onInputChanged,
                onResetClicked = onResetClicked,
            )
        }

        // An empty Modifier is passed; every inset and padding rule for this section is added
        // inside BottomSection.
        BottomSection(
            modifier = Modifier,
            colorConfig = holder.authScreenState.colorConfig,
            onResetClicked = onResetClicked,
        )
    }
}

@Composable
private fun InputSection(
    holder: VstForgotPasswordViewStateHolder,
    onInputChanged: (VstInputType.Email) -> Unit,
    onResetClicked: () -> Unit,
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // initialValue seeds the field from holder.email. Each change is wrapped as
        // VstInputType.Email with the field's plain text. For example, typing "a" then "b" sends
        // "a" and then "ab".
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.email,
            labelText = stringResource(id = R.string.vst_email_address),
            onChange = { onInputChanged(VstInputType.Email(it.text)) },
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(onDone = {
                localSoftwareKeyboardController?.hide()
                onResetClicked()
            }),
            keyboardType = KeyboardType.Email,
            lableAccessabilityID = "profile_forgotPasswordEmailLabel",
            stateAccessabilityID = "profile_forgotPasswordEmailValue"
        )

        Text(
            modifier = Modifier.padding(vertical = 37.dp),
            text = stringResource(id = R.string.vst_reset_password_info),
            textAlign = TextAlign.Center,
            style =
                fontMedium
                    .copy(
                        color = holder.authScreenState.colorConfig.mainTextColor,
                        fontSize = 13.sp,
                    ),
        )
    }
}

@Composable
private fun BottomSection(
    modifier: Modifier,
    colorConfig: WidgetColorConfig,
    onResetClicked: () -> Unit,
) {
    // imePadding is applied first, so when the keyboard opens the section is lifted above it. The
    // colour is drawn after that padding, so it covers the navigation bar area and the inner
    // padding but not the space taken by the keyboard.
    Column(
        modifier =
            modifier.imePadding()
                .drawBehind {
                    drawRect(color = colorConfig.primaryColor)
                }
                .navigationBarsPadding()
                .padding(vertical = 10.dp, horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The click goes through baseClickable on the modifier, so the reset action is wired only
        // there.
        ButtonRounded(
            modifier = Modifier.fillMaxWidth().baseClickable(action = onResetClicked),
            text = stringResource(id = R.string.vst_reset_password),
            textColor = colorConfig.mainTextColorInverted,
            backgroundColor = colorConfig.clientPrimaryColor,
            accessibilityId = "profile_forgotPasswordResetButton"
        )
    }
}
