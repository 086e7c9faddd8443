package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

/** A CMS text line with its light and dark colours and its alignment. */
data class TextAttributes(
    val text: String,
    val color: String?,
    val darkColor: String?,
    val alignment: TextAlignment
)
