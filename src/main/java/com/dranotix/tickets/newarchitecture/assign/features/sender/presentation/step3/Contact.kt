package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact

/**
 * A recipient: the name, then the email or phone number; with onClick (a recent contact) a tap chooses it.
 */
@Composable
fun Contact(contact: Contact, onClick: ((Contact) -> Unit)? = null) {
    Column(modifier = if (onClick != null) Modifier.clickable { onClick(contact) } else Modifier) {
        Text(text = "${contact.firstName} ${contact.lastName}", style = MaterialTheme.typography.titleSmall)
        Text(text = contact.info, style = MaterialTheme.typography.bodySmall)
    }
}
