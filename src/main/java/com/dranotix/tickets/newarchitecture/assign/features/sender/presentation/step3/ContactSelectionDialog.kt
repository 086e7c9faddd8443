/*
 * Shows an address-book contact's phone numbers and emails in a dialog and turns the row the user
 * taps into a Contact recipient. ContactSelectionDialog draws one section per non-empty list and
 * sends each tap to onItemClicked as a Contact built by PhoneContact or EmailContact. Both
 * builders go through pickedContact, which splits the contact's name and sets the Contact type.
 * The dialog never closes itself when a row is tapped, so the caller decides whether to dismiss
 * it.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.ContactDetails
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

/**
 * Builds the dialog from contactDetails on each recomposition; it keeps no selection state of its
 * own, so a tap reaches the caller only through onItemClicked.
 */
@Composable
fun ContactSelectionDialog(
    contactDetails: ContactDetails,
    onItemClicked: (Contact) -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping outside the dialog and pressing the single button both call onDismiss, so the button
    // does not report any choice.
    AlertDialog(
        containerColor = Color.White,
        onDismissRequest = onDismiss,

        confirmButton = {
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AssignTheme.colors.primaryContainer
                )
            ) {
                Text(
                    text = stringResource(R.string.tickets_assign_step5_continue_buton),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        },

        title = {
        },

        text = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A section and its heading are drawn only when the list has entries; with no
                // numbers and no emails the dialog shows just the button.
                if (contactDetails.phoneNumbers.isNotEmpty()) {
                    Text(
                        text = stringResource(R.string.tickets_assign_step3_select_phone_number),
                        color = Color("#121212".toColorInt()),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    LazyColumn {
                        // Each row is reached by index into phoneNumbers, so the row and the
                        // number it reports always match.
                        items(contactDetails.phoneNumbers.size) { index ->
                            val contact = contactDetails.phoneNumbers[index]
                            // Each tap sends the contact's name and id along with the tapped
                            // number, so the caller gets a complete PHONE recipient.
                            Text(
                                text = contact,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        onClick = { onItemClicked(PhoneContact(contactDetails.contactName, contact, contactDetails.contactId)) }
                                    )
                                    .padding(16.dp)
                            )
                        }
                    }
                    // The gap is inside the phone section, so it appears only when there are
                    // numbers to separate from the emails below.
                    Spacer(modifier = Modifier.height(16.dp))
                }
                if (contactDetails.emails.isNotEmpty()) {
                    Text(
                        text = stringResource(R.string.tickets_assign_step3_select_email),
                        color = Color("#121212".toColorInt()),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    LazyColumn {
                        // Works the same way as the phone rows, reaching emails by index.
                        items(contactDetails.emails.size) { index ->
                            val contact = contactDetails.emails[index]
                            // Each tap reports a MAIL recipient built from the tapped address.
                            Text(
                                text = contact,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        onClick = { onItemClicked(EmailContact(contactDetails.contactName, contact, contactDetails.contactId)) }
                                    )
                                    .padding(16.dp)
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * The recipient made of an address-book contact and the number chosen in the dialog: the contact's
 * name is split at its first space into first and last name.
 */
internal fun PhoneContact(contactName: String, phoneNumber: String, contactId: String): Contact =
    pickedContact(contactName, phoneNumber, Contact.Type.PHONE)

/** As PhoneContact, with the email chosen in the dialog. */
internal fun EmailContact(contactName: String, email: String, contactId: String): Contact =
    pickedContact(contactName, email, Contact.Type.MAIL)

/**
 * Shared by both builders, so name splitting works the same way for phone and email picks.
 */
private fun pickedContact(contactName: String, info: String, type: Contact.Type): Contact {
    // Trimming first keeps leading or trailing spaces from producing an empty first name or a last
    // name that starts with a space.
    val name = contactName.trim()
    // With "Ana Maria Lopez" the first name is "Ana" and the last name is "Maria Lopez". With one
    // word such as "Cher", substringBefore returns the whole name and substringAfter returns its
    // "" default. A blank name gives two empty strings.
    return Contact(name.substringBefore(' '), name.substringAfter(' ', ""), info, type)
}
