/*
 * Renders a login screen in Jetpack Compose that reads everything from a view model's state holder
 * and sends each user action back to that view model as an event. LoginCompose builds the
 * callbacks once, wraps the content in a loading container, and passes state and callbacks down to
 * ScrollableContent. ScrollableContent splits the screen into a scrolling upper column (toolbar,
 * logo, email and password fields, forgot-password link) and a bottom bar (sign-in button,
 * create-account link) that stays fixed. Text edits flow up as VstInputType values through one
 * shared callback. Sign-in can start either from the button or from the keyboard's Done action on
 * the password field. Every color comes from state.authScreenState.colorConfig.
 */
package com.lanmefen.widgetFramework.ui.authorization.login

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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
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
fun LoginCompose(viewModel: VstLoginViewModel) {
    // All field values and colors below are read from this holder each time the composable runs,
    // so the screen shows whatever the view model currently holds.
    val state = viewModel.state
    val context = LocalContext.current
    val controller = LocalSoftwareKeyboardController.current

    // remember with no keys creates each lambda once and keeps it for the lifetime of this
    // composition, so children get the same instance on every recomposition. The sign-in lambda
    // keeps the context and keyboard controller seen when it was first composed.
    val onBackClicked = remember {
        {
            viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked)
        }
    }

    val onInputChanged: (VstInputType) -> Unit = remember {
        { input ->
            viewModel.handleEvent(VstLoginEvent.InputChanged(input))
        }
    }

    val onSignInClicked: () -> Unit = remember {
        {
            // The context travels with the event to the view model. The soft keyboard is then
            // hidden, and the ?. skips that step when no keyboard controller is present.
            viewModel.handleEvent(VstLoginEvent.SingInClicked(context))
            controller?.hide()
        }
    }

    val onCreateAccountClicked = remember {
        {
            viewModel.handleEvent(VstLoginEvent.CreateAccountClicked)
        }
    }

    val onForgotPasswordClicked = remember {
        {
            viewModel.handleEvent(VstLoginEvent.ForgotPasswordClicked)
        }
    }

    // drawBehind comes before statusBarsPadding, so the background color fills the status bar area
    // too, while the content is inset below it.
    BoxWithLoading(
        modifier = Modifier
            .drawBehind {
                drawRect(state.authScreenState.colorConfig.backgroundColor)
            }
            .statusBarsPadding(),
        state,
        state.authScreenState.colorConfig.clientPrimaryColor,
    ) {
        // The content receives plain callbacks rather than the view model, so it depends only on
        // the state holder and lambdas.
        ScrollableContent(
            state,
            onBackClicked,
            onInputChanged,
            onSignInClicked,
            onCreateAccountClicked,
            onForgotPasswordClicked
        )
    }
}

@Composable
private fun ScrollableContent(
    state: VstLoginViewStateHolder,
    onBackClicked: () -> Unit,
    onInputChanged: (VstInputType) -> Unit,
    onSignInClicked: () -> Unit,
    onCreateAccountClicked: () -> Unit,
    forgotPasswordClicked: () -> Unit
) {
    val colorConfig = state.authScreenState.colorConfig

    // The inner column has weight(1f), so it takes whatever height is left after BottomSection is
    // measured. This keeps the bottom bar pinned while the upper part scrolls.
    Column(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .drawBehind {
                    drawRect(state.authScreenState.colorConfig.backgroundColor)
                },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The toolbar color is made transparent so the background drawn behind the scrolling
            // column shows through it.
            ToolbarWithBack(
                toolbarConfig = state.authScreenState.colorConfig.createBaseToolbarConfig()
                    .copy(toolbarColor = Color.Transparent),
                backClicked = onBackClicked,
                accessibilityId = "profile_loginBackButton"
            )

            AuthLogoSection(
                colorConfig = colorConfig,
                url = state.authScreenState.appLogoUrl,
                accessibilityIdText = "profile_loginLogoImage"
            )

            InputSection(state, onInputChanged, onSignInClicked)

            // The padding comes before baseClickable, so the 28dp vertical space sits outside the
            // click area. The same id string is used as the test tag, content description and
            // state description, so tests can find the element by any of them.
            Text(
                text = stringResource(R.string.vst_forgot_password),
                modifier = Modifier
                    .padding(vertical = 28.dp)
                    .baseClickable(forgotPasswordClicked)
                    .testTag("profile_loginForgotPassword")
                    .semantics { contentDescription = "profile_loginForgotPassword" }
                    .semantics { stateDescription = "profile_loginForgotPassword" },
                style = fontMedium.copy(
                    color = colorConfig.mainTextColor,
                    fontSize = 13.sp
                )
            )
        }

        // BottomSection sits outside the scrolling column, so the sign-in and create-account
        // actions stay visible however far the fields are scrolled.
        BottomSection(
            modifier = Modifier,
            colorConfig = colorConfig,
            onSignInClicked = onSignInClicked,
            onCreateAccountClicked = onCreateAccountClicked
        )
    }
}

@Composable
private fun InputSection(
    state: VstLoginViewStateHolder,
    onInputChanged: (VstInputType) -> Unit,
    doneAction: () -> Unit,
) {
    // The requester is remembered so it survives recomposition; it is attached to both text fields
    // below.
    val requester = remember { BringIntoViewRequester() }
    val controller = LocalSoftwareKeyboardController.current
    val colorConfig = state.authScreenState.colorConfig

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The email field is seeded from state.email, and each edit is wrapped in
        // VstInputType.Email and sent up. Its KeyboardActions has no handlers, so the Next key
        // keeps its default behavior of moving focus onward.
        CustomTextField(
            modifier = Modifier
                .bringIntoViewRequester(requester),
            colorConfig = colorConfig,
            initialValue = state.email,
            labelText = stringResource(id = R.string.vst_email_address),
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(),
            onChange = {
                onInputChanged(VstInputType.Email(it.text))
            },
            keyboardType = KeyboardType.Email,
            lableAccessabilityID = "profile_loginEmailLabel",
            stateAccessabilityID = "profile_loginEmailValue",
            backgroundColor = colorConfig.inputBackground,
        )

        // The Done key hides the keyboard and then runs doneAction. That is onSignInClicked, so
        // submitting from the keyboard goes through the same event as the button.
        CustomTextField(
            modifier = Modifier
                .bringIntoViewRequester(requester),
            colorConfig = colorConfig,
            initialValue = state.password,
            labelText = stringResource(id = R.string.vst_password),
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(onDone = {
                controller?.hide()
                doneAction()
            }),
            onChange = {
                onInputChanged(VstInputType.Password(it.text))
            },
            keyboardType = KeyboardType.Password,
            isPasswordField = true,
            lableAccessabilityID = "profile_loginPasswordLabel",
            stateAccessabilityID = "profile_loginPasswordValue",
            backgroundColor = colorConfig.inputBackground,
        )
    }
}

@Composable
private fun BottomSection(
    modifier: Modifier,
    colorConfig: WidgetColorConfig,
    onSignInClicked: () -> Unit,
    onCreateAccountClicked: () -> Unit
) {
    // imePadding comes before drawBehind, so the bar is lifted above the keyboard without painting
    // the keyboard area. navigationBarsPadding comes after it, so the primary color does extend
    // under the navigation bar.
    Column(
        modifier = modifier
            .imePadding()
            .drawBehind {
                drawRect(colorConfig.primaryColor)
            }
            .navigationBarsPadding()
            .padding(horizontal = 12.dp, vertical = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button fills the bar's width and the whole width is clickable. The two positional
        // colors are the inverted text color and the client primary color, taken from the same
        // color config.
        ButtonRounded(
            Modifier
                .fillMaxWidth()
                .baseClickable(onSignInClicked),
            stringResource(id = R.string.vst_sign_in),
          colorConfig.mainTextColorInverted, colorConfig.clientPrimaryColor,
            accessibilityId = "profile_loginSignInButton"
        )

        // The 5dp bottom padding is applied before baseClickable and the 18dp top padding after
        // it. As a result, the click target includes the 18dp gap above the text but not the 5dp
        // below it.
        Text(
            text = stringResource(R.string.vst_create_an_account),
            modifier = Modifier
                .padding(bottom = 5.dp)
                .baseClickable(onCreateAccountClicked)
                .padding(top = 18.dp)
                .testTag("profile_loginCreateAccountButton")
                .semantics { contentDescription = "profile_loginCreateAccountButton" }
                .semantics { stateDescription = "profile_loginCreateAccountButton" },
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            )
        )
    }
}
