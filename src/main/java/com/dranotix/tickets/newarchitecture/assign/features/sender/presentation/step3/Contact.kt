package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact

/**
 * The chosen recipient: the name, then the email or phone number.
 */
@Composable
fun Contact(contact: Contact) {
    Column {
        Text(text = "${contact.firstName} ${contact.lastName}", style = MaterialTheme.typography.titleSmall)
        Text(text = contact.info, style = MaterialTheme.typography.bodySmall)
    }
}
