/*
 * Maps a response title into TextAttributes. The text is required and the colors stay nullable.
 * The alignment is always LEFT, since the response carries no alignment.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TextAlignment
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TextAttributes

data class TitleResponse(
    val text: String,
    val color: String?,
    val darkColor: String?
) {
    fun toText(): TextAttributes {
        return TextAttributes(
            text = text,
            color = color,
            darkColor = darkColor,
            alignment = TextAlignment.LEFT
        )
    }
}
