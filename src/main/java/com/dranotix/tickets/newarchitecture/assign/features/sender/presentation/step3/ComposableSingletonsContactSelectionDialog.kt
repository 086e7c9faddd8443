/*
 * Provides the cancel label and the title for a dialog that asks for a contact source. The title
 * has no RowScope receiver, so it fits a plain title slot rather than a button row.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dranotix.tickets.R

/**
 * Unlike the other cancel labels in this package, this one sets no color and inherits the button's
 * content color.
 */
internal val contactSelectionDialogCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.tickets_assign_cancel),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * The color is parsed from a fixed hex string on each composition rather than taken from the
 * theme.
 */
internal val contactSelectionDialogTitleContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.tickets_assign_step3_select_contact_source),
        color = Color(android.graphics.Color.parseColor("#121212")),
        style = MaterialTheme.typography.titleMedium
    )
}
