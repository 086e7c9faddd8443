/*
 * Wraps a fixed label as a RowScope composable function object, so a button's content slot can
 * take an instance that draws the text in the theme's titleMedium style.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ConfirmButtonText(
    private val confirmButtonText: String,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(
        buttonScope: RowScope,
    ) = Text(
        text = confirmButtonText,
        style = MaterialTheme.typography.titleMedium
    )
}
