/*
 * Holds one selectable mode entry: its name, optional logo, id and selection flags.
 */
package com.evdera.sports.domain.common

data class MultiModeConfigModel(
    val name: String,
    val logoUrl: String?,
    val selectionId: String,
    val isSelected: Boolean,
    val isCurrentSelection: Boolean,
)
