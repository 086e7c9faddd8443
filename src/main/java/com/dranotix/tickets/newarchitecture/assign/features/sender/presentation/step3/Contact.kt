/*
 * Draws one recipient row: the name, then the contact's info. What the row does when touched
 * depends on which callbacks are passed. A row with onClick can be tapped to choose the contact,
 * and a row with onRemoveContact gets a trash icon. A row with neither only displays the contact.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact

/**
 * A recipient: the name, then the email or phone number; with onClick (a recent contact) a tap chooses it;
 * with onRemoveContact (the chosen contact) a trash icon drops it.
 */
@Composable
fun Contact(
    contact: Contact,
    onClick: ((Contact) -> Unit)? = null,
    onEditContact: (() -> Unit)? = null,
    onRemoveContact: (() -> Unit)? = null,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The clickable modifier is added only when onClick is given, so rows without it do not
        // react to taps. The weight(1f) lets the text column fill the width that the trash icon
        // leaves.
        Column(modifier = (if (onClick != null) Modifier.clickable { onClick(contact) } else Modifier).weight(1f)) {
            // First and last name joined by a single space.
            Text(text = "${contact.firstName} ${contact.lastName}", style = MaterialTheme.typography.titleSmall)
            // The info line shows whatever the contact holds, either an email or a phone number.
            Text(text = contact.info, style = MaterialTheme.typography.bodySmall)
        }
        // The trash icon exists only when onRemoveContact is non-null, and tapping it calls that
        // callback.
        onRemoveContact?.let { onRemove ->
            Image(
                painter = painterResource(R.drawable.trash),
                contentDescription = "",
                modifier = Modifier.size(20.dp).clickable { onRemove() }
            )
        }
    }
}
