/*
 * Maps a remote text line to TextAttributes, turning the alignment string into a TextAlignment.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TextAlignment
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TextAttributes

data class LineResponse(
    val text: String,
    val color: String?,
    val darkColor: String?,
    val alignment: String?
) {
    fun toText(alignment: TextAlignment = TextAlignment.LEFT) = TextAttributes(
        text = text,
        color = color,
        darkColor = darkColor,
        alignment = when (this.alignment) {
            "left" -> TextAlignment.LEFT
            "center" -> TextAlignment.CENTER
            "right" -> TextAlignment.RIGHT
            else -> alignment
        }
    )
}
