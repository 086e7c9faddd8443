/*
 * Builds the profile-editing screen: a toolbar, a scrolling form of text fields and a pinned save
 * button, all drawn from a VstMyInfoViewStateHolder and its color config. MyInfoScreen turns each
 * user event into a VstMyInfoAction passed to viewModel.handleAction, then hands those callbacks
 * to ScrollSection and Footer, which only render and forward. Field edits flow out as VstInputType
 * values, and the state holder's values flow back in as each field's initial value. The birthdate
 * field runs typed text through formatDate, which shapes digits into an MM/DD string.
 */
package com.lanmefen.widgetFramework.ui.myInfo

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.BoxWithLoading
import com.lanmefen.widgetFoundation.ui.shared.ButtonRounded
import com.lanmefen.widgetFoundation.ui.shared.CustomTextField
import com.lanmefen.widgetFoundation.ui.shared.ToolbarWithBack
import com.lanmefen.widgetFramework.models.sealed.VstInputType

/**
 * Reads the state holder once and shares it with every child; the background lambda reads
 * colorConfig again from the view model at draw time.
 */
@Composable
fun MyInfoScreen(viewModel: VstMyInfoViewModel) {

    val viewModelStateHolder = viewModel.viewModelStateHolder
    val ctx = LocalContext.current

    // Each callback wraps exactly one VstMyInfoAction, so the child composables never reference
    // the view model.
    val onCalenderClick: () -> Unit = {
        viewModel.handleAction(VstMyInfoAction.OnCalenderClick)
    }

    val onBackClick: () -> Unit = {
        viewModel.handleAction(VstMyInfoAction.BackButtonClicked)
    }

    // The save action carries the Context captured from LocalContext at the top of this
    // composable.
    val onSaveClick: () -> Unit = {
        viewModel.handleAction(VstMyInfoAction.SaveButtonClicked(ctx))
    }

    val onInputChanged: (VstInputType) -> Unit = {
        viewModel.handleAction(VstMyInfoAction.InputChanged(it))
    }

    // BoxWithLoading receives the state holder alongside the content. The background is drawn
    // before statusBarsPadding is applied, so the color also fills the area under the status bar.
    BoxWithLoading(
        Modifier
            .drawBehind { drawRect(viewModel.viewModelStateHolder.colorConfig.backgroundColor) }
            .statusBarsPadding(),
        viewModelStateHolder
    ) {
        Column(
            modifier = Modifier.imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The toolbar config is copied with a transparent color so the screen background shows
            // through.
            ToolbarWithBack(
                toolbarConfig = viewModelStateHolder.appConfiguration.toolbarConfig.copy(
                    toolbarColor = Color.Transparent
                ),
                backClicked = onBackClick,
                accessibilityId = "profile_infoBackButton"
            )

            // weight(1f) gives the scrolling form all height left over after the toolbar and
            // footer, which keeps the save button at the bottom.
            ScrollSection(Modifier.weight(1f), viewModelStateHolder, onInputChanged, onSaveClick, onCalenderClick)

            Footer(viewModelStateHolder.colorConfig, onSaveClick)
        }
    }

}

/**
 * Lays out the form in a vertically scrolling column. It holds no form values itself, only the
 * scroll position and one bring-into-view requester attached to the first four fields.
 */
@Composable
fun ScrollSection(
    modifier: Modifier,
    state: VstMyInfoViewStateHolder,
    onInputChanged: (VstInputType) -> Unit,
    onSaveClick: () -> Unit,
    onCalenderClick: () -> Unit
) {

    val scrollState = rememberScrollState()

    Column(
        modifier = modifier.verticalScroll(state = scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Remembered so the same requester instance survives recomposition.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val focusManager = LocalSoftwareKeyboardController.current

        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = state.colorConfig,
            initialValue = state.firstName,
            labelText = stringResource(R.string.vst_first_name),
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Words,
            onChange = { onInputChanged(VstInputType.FirstName(it.text)) },
            lableAccessabilityID = "profile_firstNameLabel",
            stateAccessabilityID = "profile_txtFirstNameValue"
        )

        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = state.colorConfig,
            initialValue = state.lastName,
            labelText = stringResource(R.string.vst_last_name),
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Words,
            onChange = { onInputChanged(VstInputType.LastName(it.text)) },
            lableAccessabilityID = "profile_lastNameLabel",
            stateAccessabilityID = "profile_txtLastNameValue"
        )

        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = state.colorConfig,
            initialValue = state.zip,
            labelText = stringResource(R.string.vst_zip_code),
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Text,
            capitalization = KeyboardCapitalization.Words,
            onChange = { onInputChanged(VstInputType.Postcode(it.text)) },
            lableAccessabilityID = "profile_zipCodeLabel",
            stateAccessabilityID = "profile_txtZipCodeValue"
        )

        // Birthdate is the only field with a click handler and a Done keyboard action. Done
        // triggers the same save as the footer button, then hides the soft keyboard when a
        // controller is present.
        CustomTextField(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            colorConfig = state.colorConfig,
            initialValue = state.birthDate,
            labelText = stringResource(R.string.vst_birthdate),
            onClick = onCalenderClick,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(onDone = {
                onSaveClick.invoke()
                focusManager?.hide()
            }),
            keyboardType = KeyboardType.Number,
            capitalization = KeyboardCapitalization.Words,
            onChange = { onInputChanged(VstInputType.Birthdate(it.text)) },
            isClickable = true,
            textFormatter = {
                if (it.text.length < 7) {
                    // Only text shorter than seven characters is reformatted. The cursor is moved
                    // to the end because formatting can insert or drop characters: "123" becomes
                    // "12/3", and "12/315" becomes "12/31".
                    val output = formatDate(it.text)
                    it.copy(
                        text = output, selection = TextRange(output.length)
                    )
                } else it
            },
            lableAccessabilityID = "profile_birthDateLabel",
            stateAccessabilityID = "profile_txtBirthDateValue"
        )

        // Email is read-only and has no onChange, so it never produces an InputChanged action.
        CustomTextField(
            modifier = Modifier,
            colorConfig = state.colorConfig,
            initialValue = state.email,
            labelText = stringResource(R.string.vst_email_address),
            readOnly = true,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(),
            keyboardType = KeyboardType.Email,
            capitalization = KeyboardCapitalization.None,
            lableAccessabilityID = "profile_emailLabel",
            stateAccessabilityID = "profile_txtEmailValue"
        )
    }

}

/**
 * Save bar below the form. imePadding keeps it above the keyboard and navigationBarsPadding keeps
 * it above the system navigation bar, with the primary color painted behind both paddings.
 */
@Composable
fun Footer(colorConfig: WidgetColorConfig, onSaveClick: () -> Unit) {
    Column(
        modifier = Modifier
            .imePadding()
            .drawBehind { drawRect(colorConfig.primaryColor) }
            .navigationBarsPadding()
            .padding(
                horizontal = 12.dp,
                vertical = 10.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The save callback is attached through baseClickable on the button's modifier rather than
        // passed as a parameter.
        ButtonRounded(
            modifier = Modifier
                .fillMaxWidth()
                .baseClickable(onSaveClick),
            text = stringResource(R.string.vst_save),
            accessibilityId = "profile_saveButton"
        )

    }
}

// Formats raw digits as MM/DD, clamping the day to 31 and, for three-digit input, the month to 12.
private fun formatDate(input: String): String {
    // Empty input returns an empty string. Otherwise every slash is removed, up to two leading
    // digits become the month and up to two following digits the day, joined by a slash, and
    // everything after them is dropped.
    var clean = if (input != "") {
        if (!TextUtils.isEmpty(input)) {
            var formatted = input.replace("/".toRegex(), "")
            // Example: "12315" becomes "12/31". "1" becomes "1/", which the next step trims to
            // "1". Input with no leading digits, such as "ab", reduces to "/" and then to "".
            formatted = formatted.replace("^(\\d{0,2})(\\d{0,2}).*$".toRegex(), "$1/$2")
            formatted = formatted.replace("/*$".toRegex(), "")
            formatted
        } else {
            ""
        }
    } else {
        ""
    }

    var month = 1
    var day = 1
    try {
        // When clean has no slash, the pattern does not match and the whole string is parsed, so
        // "12" gives month 12. An empty string fails to parse, so month stays 1.
        month = clean.replace("^(\\d*)/.*$".toRegex(), "$1")
            .toInt()
    } catch (e: Exception) {
    }

    try {
        // Only text with a day part matches; for "12", day stays 1.
        if (clean.matches("^\\d*/(\\d*)$".toRegex())) {
            // A day above 31 is replaced by 31, and the month is zero-padded. For example, "0599"
            // becomes "05/99", which gives month 5 and day 99, and the result is "05/31".
            day = clean.replace("^\\d*/(\\d*)$".toRegex(), "$1").toInt()
            if (day > 31) {
                clean = String.format("%02d", month) + "/31"
            }
        }
    } catch (e: Exception) {
    }

    // This tests the raw input rather than clean, so it fires only for exactly three typed digits
    // with no slash. For example, "135" becomes "13/5", which gives month 13, and the result is
    // "12/5" with the day left unpadded.
    if (input.matches("^\\d{3}$".toRegex()) && month > 12) {
        clean = String.format("%02d", 12) + "/" + day
    }

    return clean
}
