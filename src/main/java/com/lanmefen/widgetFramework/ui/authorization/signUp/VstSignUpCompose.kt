/*
 * Builds the sign-up screen in Jetpack Compose from a VstSignUpViewModel. SignUpContent reads the
 * view model's state and wraps each user action in a remembered lambda that forwards an event to
 * the view model, then passes those lambdas down. ScrollableContent stacks a scrolling area above
 * BottomSection. The scrolling area holds the toolbar, the six text fields from InputSection and
 * an optional consent row; BottomSection holds the create-account button. Field edits and checkbox
 * toggles each become a VstInputType sent through onInputChanged, and what is displayed is read
 * back from the view model's state. Both the checkbox and the button depend on the state's
 * agreePP_TC flag.
 */
package com.lanmefen.widgetFramework.ui.authorization.signUp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ButtonRounded
import com.lanmefen.widgetFoundation.ui.shared.CustomTextField
import com.lanmefen.widgetFoundation.ui.shared.ToolbarWithBack
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEvent
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.models.sealed.VstInputType
import com.lanmefen.widgetFramework.utils.compose.VstColors
import com.lanmefen.widgetFramework.utils.compose.style

@Composable
internal fun SignUpContent(
    viewModel: VstSignUpViewModel,
) {
    // The same state object is read here and in the children; the two draw lambdas below are keyed
    // on it, so a new state object rebuilds them with its colors.
    val state = viewModel.state
    val context = LocalContext.current
    // The controller can be null when no software keyboard is available, which is why it is only
    // used through a safe call.
    val softKeyboard = LocalSoftwareKeyboardController.current

    // Remembered with no keys, so the same lambda instance reaches the children on every
    // recomposition. Children that key their own remember on these callbacks, as the checkbox and
    // text fields do, therefore keep their handlers instead of rebuilding them.
    val onBackClicked = remember {
        { viewModel.handleBaseEvent(WidgetBaseEvent.BackClicked) }
    }

    val onInputChanged = remember<(VstInputType) -> Unit> {
        { input -> viewModel.handleEvent(VstSignUpEvent.InputChanged(input)) }
    }

    val onOpenWebLink = remember<(String) -> Unit> {
        { url -> viewModel.handleEvent(VstSignUpEvent.OpenWebLink(url)) }
    }

    // The create event is sent before the keyboard is hidden. It carries the Context captured when
    // this lambda was first remembered.
    val onCreateAccountClicked = remember<() -> Unit> {
        {
            viewModel.handleEvent(VstSignUpEvent.OnCreateAccountClicked(context))
            softKeyboard?.hide()
        }
    }

    // Fills the whole area behind the box with the toolbar color.
    val toolbarDraw = remember<DrawScope.() -> Unit>(state) {
        {
            drawRect(state.authScreenState.colorConfig.toolbarColor)
        }
    }

    val backgroundDraw = remember<DrawScope.() -> Unit>(state) {
        {
            drawRect(state.authScreenState.colorConfig.backgroundColor)
        }
    }

    // Modifier order matters here. toolbarDraw paints the full box, including the status bar band.
    // statusBarsPadding then insets everything after it, so backgroundDraw only fills the area
    // below the status bar. The result is a status bar band in the toolbar color above a body in
    // the background color.
    BoxWithLoading(
        modifier = Modifier
            .drawBehind(toolbarDraw)
            .statusBarsPadding()
            .drawBehind(backgroundDraw),
        progressColor = state.authScreenState.colorConfig.clientPrimaryColor,
        state = state,
    ) {
        ScrollableContent(
            model = viewModel,
            onBackClicked = onBackClicked,
            onInputChanged = onInputChanged,
            onCreateAccountClicked = onCreateAccountClicked,
            onOpenWebLink = onOpenWebLink,
        )
    }
}

@Composable
private fun ScrollableContent(
    model: VstSignUpViewModel,
    onBackClicked: () -> Unit,
    onInputChanged: (VstInputType) -> Unit,
    onCreateAccountClicked: () -> Unit,
    onOpenWebLink: (String) -> Unit,
) {
    val state = model.state

    // The inner column uses weight(1f), so it gets only the height left after BottomSection is
    // measured. This keeps the button fixed at the bottom while the fields and consent text scroll
    // above it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            ToolbarWithBack(
                toolbarConfig = state.authScreenState.colorConfig.createBaseToolbarConfig(),
                backClicked = onBackClicked,
                accessibilityId = "profile_signUpBackButton"
            )

            InputSection(
                holder = state,
                onInputChanged = onInputChanged,
                onCreateAccountClicked = onCreateAccountClicked
            )

            // With empty consent text the whole row, checkbox included, is left out. In that case
            // agreePP_TC cannot be toggled on this screen, and the button keeps whatever value the
            // state already holds.
            val consentText: AnnotatedString = model.state.consentTextState
            if (consentText.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .padding(top = 10.dp, end = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {

                    // The Boolean from the checkbox is sent as its string form, "true" or "false",
                    // inside Agree_PP_TC. With useLightTheme the box is black with a white check;
                    // otherwise the colors are swapped.
                    Checkbox(
                        checked = state.agreePP_TC,
                        onCheckedChange = remember(onInputChanged) {
                            { onInputChanged(VstInputType.Agree_PP_TC(it.toString())) }
                        },
                        modifier = Modifier.padding(end = 5.dp),
                        colors = CheckboxDefaults.colors(
                            checkedColor = if (state.colorConfig.useLightTheme) VstColors.App_Black else VstColors.App_White,
                            uncheckedColor = if (state.colorConfig.useLightTheme) VstColors.App_Black else VstColors.App_White,
                            checkmarkColor = if (state.colorConfig.useLightTheme) VstColors.App_White else VstColors.App_Black
                        )
                    )

                    // Starts from the shared headline style and only overrides the color, the
                    // 12.5sp size and the medium weight.
                    val textStyle: TextStyle = style.headLineTextStyle.copy(
                        color = state.colorConfig.mainTextColor,
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Medium
                    )

                    val overflow: TextOverflow = TextOverflow.Ellipsis

                    // Opens the tapped link and logs which consent document was opened
                    val onClick: (Int) -> Unit = remember(consentText, onOpenWebLink) {
                        { offset: Int ->
                            consentText.getStringAnnotations(offset, offset)
                                .firstOrNull()?.let { range: AnnotatedString.Range<String> ->

                                    onOpenWebLink(range.item)

                                    // The URL is opened before the tag is checked, so every
                                    // annotated link opens. Only the two known tags log analytics.
                                    // For example, a tap on a character inside a range tagged
                                    // "pp_url" opens that range's item and logs
                                    // CreateAccountPrivacy. A tap on plain text finds no
                                    // annotation at that offset, firstOrNull returns null and
                                    // nothing happens.
                                    when (range.tag) {
                                        "pp_url" -> {
                                            VstMParticleManager
                                                .logEvent(VstMParticleManager.AnalyticsEvent.CreateAccountPrivacy)
                                        }

                                        "term_condition_url" -> {
                                            VstMParticleManager
                                                .logEvent(VstMParticleManager.AnalyticsEvent.CreateAccountTerms)
                                        }

                                        else -> {}
                                    }
                                }
                        }
                    }

                    // ClickableText reports the character offset that was tapped, and onClick
                    // looks up annotations at exactly that offset.
                    ClickableText(
                        text = consentText,
                        style = textStyle,
                        overflow = overflow,
                        onClick = onClick
                    )
                }
            }
        }


        // Placed outside the scrolling column, so it is never scrolled away.
        BottomSection(
            modifier = Modifier,
            config = state.authScreenState.colorConfig,
            onCreateAccountClicked = onCreateAccountClicked,
            holder = state
        )
    }
}


@Composable
private fun InputSection(
    holder: VstSignUpViewStateHolder,
    onInputChanged: (VstInputType) -> Unit,
    onCreateAccountClicked: () -> Unit
) {
    // A single requester object is attached to all six fields through commonModifier, rather than
    // one per field.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val softKeyboard = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        val commonModifier = Modifier.bringIntoViewRequester(bringIntoViewRequester)

        // Each field starts from the holder's current value, and every change sends the full new
        // text wrapped in the matching VstInputType. Each onChange is keyed on onInputChanged, so
        // it stays the same instance while that callback does. All six fields pass an empty
        // KeyboardActions and ImeAction.Next.
        CustomTextField(
            modifier = commonModifier,
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.firstName,
            labelText = stringResource(id = R.string.vst_first_name_req),
            imeAction = ImeAction.Next,
            onChange = remember(onInputChanged) {
                { onInputChanged(VstInputType.FirstName(it.text)) }
            },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Sentences,
            stateAccessabilityID = "profile_signUpFirstNameLabel",
            lableAccessabilityID = "profile_signUpFirstNameValue",
        )

        CustomTextField(
            modifier = commonModifier,
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.lastName,
            labelText = stringResource(id = R.string.vst_last_name_req),
            imeAction = ImeAction.Next,
            onChange = remember(onInputChanged) {
                { onInputChanged(VstInputType.LastName(it.text)) }
            },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Sentences,
            stateAccessabilityID = "profile_signUpLastNameLabel",
            lableAccessabilityID = "profile_signUpLastNameValue",
        )

        // The zip code field uses the text keyboard with no capitalization setting, so letters can
        // be typed as well as digits.
        CustomTextField(
            modifier = commonModifier,
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.zipCode,
            labelText = stringResource(id = R.string.vst_zip_code),
            imeAction = ImeAction.Next,
            onChange = remember(onInputChanged) {
                { onInputChanged(VstInputType.Postcode(it.text)) }
            },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            stateAccessabilityID = "profile_signUpZipCodeLabel",
            lableAccessabilityID = "profile_signUpZipCodeValue",
        )

        CustomTextField(
            modifier = commonModifier,
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.email,
            labelText = stringResource(id = R.string.vst_email_address_req),
            imeAction = ImeAction.Next,
            onChange = remember(onInputChanged) {
                { onInputChanged(VstInputType.Email(it.text)) }
            },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Email,
            stateAccessabilityID = "profile_signUpEmailLabel",
            lableAccessabilityID = "profile_signUpEmailValue",
        )

        // Password and RePassword are sent as separate input types. Nothing in this composable
        // compares the two values.
        CustomTextField(
            modifier = commonModifier,
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.password,
            labelText = stringResource(id = R.string.vst_password_req),
            imeAction = ImeAction.Next,
            onChange = remember(onInputChanged) {
                { onInputChanged(VstInputType.Password(it.text)) }
            },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Password,
            isPasswordField = true,
            stateAccessabilityID = "profile_signUpPasswordLabel",
            lableAccessabilityID = "profile_signUpPasswordValue",
        )

        CustomTextField(
            modifier = commonModifier,
            colorConfig = holder.authScreenState.colorConfig,
            initialValue = holder.rePassword,
            labelText = stringResource(id = R.string.vst_re_enter_password_req),
            imeAction = ImeAction.Next,
            onChange = remember(onInputChanged) {
                { onInputChanged(VstInputType.RePassword(it.text)) }
            },
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Password,
            isPasswordField = true,
            stateAccessabilityID = "profile_signUpReEnterPasswordLabel",
            lableAccessabilityID = "profile_signUpReEnterPasswordValue",
        )
    }
}

@Composable
private fun BottomSection(
    modifier: Modifier,
    config: WidgetColorConfig,
    onCreateAccountClicked: () -> Unit,
    holder: VstSignUpViewStateHolder
) {

    // Keyed on config, so the lambda is only rebuilt when a different color config arrives.
    val drawPrimary = remember<DrawScope.() -> Unit>(config) {
        { drawRect(config.primaryColor) }
    }

    // imePadding comes first, so it lifts the whole section above the keyboard without being
    // painted. The primary color is drawn next, which means it covers the navigation bar inset and
    // the 12 by 10 dp padding applied after it.
    Column(
        modifier = modifier
            .imePadding()
            .drawBehind(drawPrimary)
            .navigationBarsPadding()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clicks come through the outer clickable modifier, which is keyed on holder, so a new
        // state object supplies a fresh agreePP_TC check. While agreePP_TC is false the button is
        // drawn gray and clicks do nothing; once it is true the button uses clientPrimaryColor.
        ButtonRounded(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    // Account creation only proceeds once the terms are accepted
                    onClick = remember(holder, onCreateAccountClicked) {
                        { if (holder.agreePP_TC) onCreateAccountClicked() }
                    }
                ),
            text = stringResource(id = R.string.vst_create_account),
            textColor = VstColors.App_Shadow,
            backgroundColor = if (holder.agreePP_TC) config.clientPrimaryColor else Color.Gray,
            accessibilityId = "profile_signUpCreateAccountButton",
        )
    }
}
