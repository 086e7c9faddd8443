package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

/** A button under a CMS module and the action it runs. */
data class ActionButton(
    val analyticsValue: String,
    val title: TextAttributes,
    val backgroundColor: String?,
    val backgroundDarkColor: String?,
    val enabled: Boolean,
    val action: Action?
)
