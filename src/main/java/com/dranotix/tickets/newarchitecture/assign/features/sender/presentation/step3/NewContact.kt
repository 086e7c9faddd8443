/*
 * Shows a bottom-sheet form where the user enters a new recipient's first name, last name and
 * either an email address or a mobile number, then returns them as a Contact. NewContact keeps the
 * typed values in local state and maps the error carried by its Mail or Phone source to field
 * highlights and messages. It builds every field through LabeledTextFieldWithError, which can also
 * host a country picker. The form does no validation of its own: it reports the Contact through
 * onConfirm, and any error reaches it again through a later viewState.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui.CountriesDropdown
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui.CountriesSelectorParams
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui.CountryLeadingView
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact.Type.MAIL
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact.Type.PHONE
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator.ContactErrorType.INVALID_EMAIL
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator.ContactErrorType.INVALID_PHONE
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator.ContactErrorType.MISSING_EMAIL
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator.ContactErrorType.MISSING_RECIPIENT_PHONE
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator.ContactErrorType.SAME_EMAIL
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator.ContactErrorType.SAME_PHONE
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

/**
 * Only the Mail and Phone sources get a working form; any other source gets empty fields, "-"
 * labels and a confirm button with no content. Both the Done key and the confirm button build the
 * Contact the same way. For phone entry the info is the resolved country code string followed by
 * the typed number, so code "+33" and typed "612345678" give info "+33612345678". With no country
 * parameters or no selected code, the prefix is empty and only the typed digits are sent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewContact(
    sheetState: SheetState,
    viewState: AssignSenderState.Step3.AssigneeSelection.SelectContact.Source,
    onChangeManualContactType: (Contact.Type) -> Unit,
    onCancel: () -> Unit,
    onConfirm: (Contact) -> Unit,
    countriesSelectorParams: CountriesSelectorParams?,
) {
    // remember keeps the same three requesters across recompositions, so the Next actions below
    // move focus to the fields these requesters are attached to.
    val (firstNameFocusRequester, lastNameFocusRequester, valueFocusRequester) =
        remember { FocusRequester.createRefs() }
    // Used only by the Done action, to close the keyboard before confirming.
    val focusManager = LocalFocusManager.current

    // remember has no key here, so the default contact seeds the field only on first composition.
    // A later viewState, including one after switching between email and phone, leaves the typed
    // first name in place.
    var firstName by remember {
        mutableStateOf(
            when (viewState) {
                is Mail -> viewState.defaultContact?.firstName.orEmpty()
                is Phone -> viewState.defaultContact?.firstName.orEmpty()
                else -> ""
            }
        )
    }
    // Seeded once like firstName, so it also survives a switch between email and phone entry.
    var lastName by remember {
        mutableStateOf(
            when (viewState) {
                is Mail -> viewState.defaultContact?.lastName.orEmpty()
                is Phone -> viewState.defaultContact?.lastName.orEmpty()
                else -> ""
            }
        )
    }
    // Holds the email or the local part of the phone number, without the country code. Because the
    // remember has no key, the switch link below must clear it explicitly when the entry type
    // changes.
    var value by remember {
        mutableStateOf(
            when (viewState) {
                is Mail -> viewState.defaultContact?.info.orEmpty()
                is Phone -> viewState.defaultContact?.info.orEmpty()
                else -> ""
            }
        )
    }
    // Read inside the click and keyboard lambdas to pick the Contact type and decide whether the
    // country code is prepended.
    val isMail = viewState is Mail

    // Sizes the bottom sheet to the full width and to its content height.
    val modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()

    // Set only when the source reports an empty first name. It drives the red border and the error
    // state of the first field.
    val firstNameIsError = when (viewState) {
        is Mail -> (viewState.error == ContactValidator.ContactErrorType.EMPTY_FIRST_NAME)
        is Phone -> (viewState.error == ContactValidator.ContactErrorType.EMPTY_FIRST_NAME)
        else -> false
    }
    // The message is resolved here, in composable scope, because stringResource cannot be called
    // inside the non-composable branches used later.
    val firstNameError = when (viewState) {
        is Mail -> if (viewState.error == ContactValidator.ContactErrorType.EMPTY_FIRST_NAME) {
            stringResource(R.string.tickets_assign_new_contact_error_empty_first_name)
        } else {
            null
        }

        is Phone -> if (viewState.error == ContactValidator.ContactErrorType.EMPTY_FIRST_NAME) {
            stringResource(R.string.tickets_assign_new_contact_error_empty_first_name)
        } else {
            null
        }

        else -> null
    }

    // Same mapping as the first name, keyed on the empty last name error.
    val lastNameIsError = when (viewState) {
        is Mail -> (viewState.error == ContactValidator.ContactErrorType.EMPTY_LAST_NAME)
        is Phone -> (viewState.error == ContactValidator.ContactErrorType.EMPTY_LAST_NAME)
        else -> false
    }
    val lastNameError = when (viewState) {
        is Mail -> if (viewState.error == ContactValidator.ContactErrorType.EMPTY_LAST_NAME) {
            stringResource(R.string.tickets_assign_new_contact_error_empty_last_name)
        } else {
            null
        }

        is Phone -> if (viewState.error == ContactValidator.ContactErrorType.EMPTY_LAST_NAME) {
            stringResource(R.string.tickets_assign_new_contact_error_empty_last_name)
        } else {
            null
        }

        else -> null
    }

    // The third field goes red only for errors that belong to the current entry type. A phone
    // error on a Mail source therefore leaves the field unmarked.
    val valueIsError = when (viewState) {
        is Mail -> when (viewState.error) {
            MISSING_EMAIL, INVALID_EMAIL, SAME_EMAIL -> true
            else -> false
        }

        is Phone -> when (viewState.error) {
            MISSING_RECIPIENT_PHONE, INVALID_PHONE, SAME_PHONE -> true
            else -> false
        }

        else -> false
    }
    // Each source maps its three value errors, missing, invalid and same, to its own message. Any
    // other error, or none, gives no message row.
    val valueError = when (viewState) {
        is Mail -> when (viewState.error) {
            MISSING_EMAIL -> stringResource(R.string.tickets_assign_new_contact_error_missing_email)
            INVALID_EMAIL -> stringResource(R.string.tickets_assign_new_contact_error_invalid_email)
            SAME_EMAIL -> stringResource(R.string.tickets_assign_new_contact_error_same_email)
            else -> null
        }

        is Phone -> when (viewState.error) {
            MISSING_RECIPIENT_PHONE -> stringResource(R.string.tickets_assign_new_contact_error_missing_recipient_phone)
            INVALID_PHONE -> stringResource(R.string.tickets_assign_new_contact_error_invalid_phone)
            SAME_PHONE -> stringResource(R.string.tickets_assign_new_contact_error_same_phone)
            else -> null
        }

        else -> null
    }

    // Dismissing the sheet by swipe or by tapping outside calls the same onCancel as the Cancel
    // button.
    ModalBottomSheet(
        onDismissRequest = onCancel,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = Color.White
    ) {

        // The selected country's code is a string resource id and is resolved to text here. It is
        // empty when there are no params or no selected option.
        val countryCodeText = countriesSelectorParams?.selectedCountryOption?.code
            ?.let { stringResource(it) }.orEmpty()

        // Scrolling plus imePadding keep the lower fields and buttons reachable while the soft
        // keyboard is open.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp)
                .imePadding()
        ) {
            // Small dark bar drawn as a drag handle at the top of the sheet.
            Box(
                modifier = Modifier
                    .size(width = 24.dp, height = 4.dp)
                    .background(Color("#121212".toColorInt()))
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Sheet title shown above the fields.
            Text(
                text = stringResource(R.string.tickets_assign_new_contacts_recipient_details),
                color = Color("#121212".toColorInt()),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(16.dp))

            // ImeAction.Next on this field moves focus to the last name field rather than to the
            // next field in default order.
            LabeledTextFieldWithError(
                label = stringResource(R.string.tickets_assign_new_contacts_first_name),
                value = firstName,
                onValueChange = { firstName = it },
                placeholder = stringResource(R.string.tickets_assign_new_contacts_enter_first_name),
                isError = firstNameIsError,
                errorMessage = firstNameError,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { lastNameFocusRequester.requestFocus() }),
                focusRequester = firstNameFocusRequester
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Next moves focus on to the email or phone field, which ends the focus chain.
            LabeledTextFieldWithError(
                label = stringResource(R.string.tickets_assign_new_contacts_last_name),
                value = lastName,
                onValueChange = { lastName = it },
                placeholder = stringResource(R.string.tickets_assign_new_contacts_enter_last_name),
                isError = lastNameIsError,
                errorMessage = lastNameError,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { valueFocusRequester.requestFocus() }),
                focusRequester = lastNameFocusRequester
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Label, placeholder and keyboard type follow the source, and country params are
            // passed only here, so only this field can show the country picker. Done clears focus
            // and then confirms with the same Contact the confirm button builds.
            LabeledTextFieldWithError(
                label = when (viewState) {
                    is Mail -> stringResource(R.string.tickets_assign_new_contacts_email)
                    is Phone -> stringResource(R.string.tickets_assign_new_contacts_mobile_number)
                    else -> "-"
                },
                value = value,
                onValueChange = { value = it },
                placeholder = when (viewState) {
                    is Mail -> stringResource(R.string.tickets_assign_new_contacts_enter_email)
                    is Phone -> stringResource(R.string.tickets_assign_new_contacts_phone_placeholder)
                    else -> "-"
                },
                isError = valueIsError,
                errorMessage = valueError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (viewState is Phone) KeyboardType.Phone else KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    onConfirm(Contact(firstName, lastName, if (isMail) value else countryCodeText + value, if (isMail) MAIL else PHONE))
                }),
                focusRequester = valueFocusRequester,
                countriesSelectorParams = countriesSelectorParams
            )
            // Gap between the value field and the switch link.
            Spacer(modifier = Modifier.height(16.dp))

            // The underline makes the text read as a link. It offers the other entry type: Mail
            // shows the mobile option and Phone shows the email option.
            val annotated = buildAnnotatedString {
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(
                        when (viewState) {
                            is Mail -> stringResource(R.string.tickets_assign_new_contacts_use_mobile)
                            is Phone -> stringResource(R.string.tickets_assign_new_contacts_use_email)
                            else -> "-"
                        }
                    )
                }
            }

            // Clearing value first stops an email from being kept as a phone number, or the
            // reverse. The caller is then asked for the opposite type, which is expected to arrive
            // as a new viewState.
            Text(
                text = annotated,
                modifier = Modifier.clickable {
                    value = ""
                    onChangeManualContactType(
                        if (isMail) PHONE else MAIL
                    )
                },
                color = Color("#014ddf".toColorInt())
            )
            // Gap between the switch link and the button row.
            Spacer(modifier = Modifier.height(16.dp))

            // Both buttons have weight 1f, so they split the row width equally.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Same callback as dismissing the sheet, so nothing is confirmed.
                TextButton(
                    modifier = Modifier.weight(1f),
                    onClick = onCancel,
                ) {
                    Text(text = stringResource(id = com.dranotix.tickets.R.string.tickets_assign_cancel))
                }
                // The info and type are worked out from isMail when the click happens, using the
                // values in state at that moment. No check is done before onConfirm is called.
                Button(
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(AssignTheme.colors.primaryContainer),
                    onClick = {
                        onConfirm(
                            Contact(
                                firstName,
                                lastName,
                                info = if (isMail) value else countryCodeText + value,
                                type = if (isMail) MAIL else PHONE
                            )
                        )
                    },
                    content = {
                        when (viewState) {
                            is Mail -> Text(
                                text = stringResource(id = R.string.tickets_assign_add),
                                color = AssignTheme.colors.onPrimaryContainer
                            )

                            is Phone -> Row {
                                // On the Phone source the button shows a small warning icon before
                                // its send SMS label.
                                Image(
                                    painter = painterResource(R.drawable.warning),
                                    contentDescription = "",
                                    modifier = Modifier.size(14.dp),
                                    contentScale = ContentScale.Crop,
                                )

                                // Label for the Phone source's confirm button.
                                Text(
                                    text = stringResource(id = R.string.tickets_assign_send_sms),
                                    color = AssignTheme.colors.onPrimaryContainer,
                                )
                            }
                            // The address-book source has no form (Step3Section shows NewContact for Mail and Phone only).
                            else -> {}
                        }
                    }
                )
            }
            // Bottom spacing under the buttons.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * Draws one labelled text field. isError colours the border red through both the border modifier
 * and the field colours. A warning row appears only when errorMessage is non-null, so an error
 * flag with a null message gives a red border with no text. Passing countriesSelectorParams adds a
 * country leading icon and also emits the country dropdown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LabeledTextFieldWithError(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String,
    isError: Boolean,
    errorMessage: String?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    focusRequester: FocusRequester,
    countriesSelectorParams: CountriesSelectorParams? = null
) {
    Column(modifier = modifier) {
        // The label sits above the field as its own Text, not inside the field.
        Text(
            text = label,
            modifier = Modifier.padding(bottom = 8.dp),
            color = Color("#646464".toColorInt())
        )
        // The extra border modifier is drawn in addition to the OutlinedTextField's own outline,
        // both with a 4 dp corner radius.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = if (isError) Color.Red else Color("#999999".toColorInt()),
                    shape = RoundedCornerShape(4.dp)
                )
                .fillMaxWidth()
                .focusRequester(focusRequester),
            placeholder = {
                Text(
                    text = placeholder,
                    color = Color("#646464".toColorInt()),
                )
            },
            leadingIcon = countriesSelectorParams?.let {
                {
                    // Tapping the leading view passes the currently selected country to
                    // onOpenCountriesSelector. Opening the dropdown depends on the caller then
                    // setting isCountriesSelectorOpened.
                    CountryLeadingView(
                        selectedCountry = countriesSelectorParams.selectedCountryOption,
                        onOpenCountriesSelector = { countriesSelectorParams.selectedCountryOption.let { selectedCountry ->
                            countriesSelectorParams.onOpenCountriesSelector(selectedCountry)
                        } }
                    )
                }
            },
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            shape = RoundedCornerShape(4.dp),
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(
                focusedBorderColor = Color.Black,
                unfocusedBorderColor = Color("#999999".toColorInt()),
                errorBorderColor = if (isError) Color.Red else Color("#999999".toColorInt())
            )
        )
        // Nothing is added under the field when there is no message, so the layout is only taller
        // while an error is shown.
        errorMessage?.let {
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Warning icon shown before the error message text.
                Image(
                    painter = painterResource(R.drawable.warning),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Crop,
                )

                // Gap between the warning icon and the message.
                Spacer(modifier = Modifier.width(8.dp))

                // Error text in the body medium style.
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = it,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
    // The dropdown is emitted after the Column, so it joins the caller's layout, here NewContact's
    // column. Whether it is shown depends only on isCountriesSelectorOpened. A chosen option or a
    // dismissal goes to the params callbacks, and the new selection comes back through
    // selectedCountryOption.
    countriesSelectorParams?.let { params ->
        CountriesDropdown(
            isCountriesSelectorOpened = params.isCountriesSelectorOpened,
            countryOptions = params.countryOptions,
            onSelectorCountryOption = { params.onSelectorCountryOption(it) },
            onDismissCountrySelector = { params.onDismissCountrySelector() },
            selectedCountryOption = params.selectedCountryOption
        )
    }
}
