/*
 * Lays out the contact-choice part of step 3 as one padded column with two full-width buttons, an
 * optional list of recent contacts, a divider and a cancel text button. The composable keeps no
 * state of its own, and each tap is passed on through one of the four callbacks. The contacts list
 * only decides whether the recent section is shown. A null or empty list hides the heading and the
 * entries, but the divider and the cancel button are still drawn.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

@Composable
fun ContactSelection(
    onAddFromMyContact: () -> Unit,
    onEnterManually: () -> Unit,
    contacts: List<Contact>?,
    onResentContactSelected: (Contact) -> Unit,
    onCancelTicketSelected: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // This is the filled primary action, and its white label sits on the theme's
        // primaryContainer fill.
        Button(
            onClick = onAddFromMyContact,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = AssignTheme.colors.primaryContainer,
            ),
            shape = RoundedCornerShape(4.dp),
        ) {

            Text(
                text = stringResource(R.string.tickets_assign_step3_add_from_my_contact),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium
            )

        }

        // The secondary action uses the same 4 dp corners and a 1 dp border in the same theme
        // colour, so the two buttons differ only by fill.
        OutlinedButton(
            onClick = onEnterManually,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(1.dp, AssignTheme.colors.primaryContainer)
        ) {
            Text(
                text = stringResource(R.string.tickets_assign_step3_enter_email),
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // isNullOrEmpty covers both null and an empty list. Inside this branch contacts is
        // smart-cast to non-null, so forEach below needs no safe call.
        if (!contacts.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.tickets_assign_step3_recent_contacts),
                style = MaterialTheme.typography.bodySmall,
                color = Color(android.graphics.Color.parseColor("#646464"))
            )

            Spacer(modifier = Modifier.height(8.dp))

            // There is one entry per contact in list order, and each is followed by an 8 dp
            // spacer. Three contacts give three entries and three spacers, so the last spacer sits
            // directly above the divider's own 8 dp top padding.
            contacts.forEach { contact ->
                Contact(contact, {
                    // The lambda passes on the value the entry hands back rather than the captured
                    // contact.
                    onResentContactSelected(it)
                })
                Spacer(modifier = Modifier.height(8.dp))
            }


        }


        // This is drawn whether or not there are recent contacts, and it separates every option
        // above from cancel.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 8.dp),
            color = Color(android.graphics.Color.parseColor("#d6d6d6"))
        )

        TextButton(
            onClick = onCancelTicketSelected,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.tickets_assign_step4_cancel),
                style = MaterialTheme.typography.titleMedium
            )
        }


    }
}
