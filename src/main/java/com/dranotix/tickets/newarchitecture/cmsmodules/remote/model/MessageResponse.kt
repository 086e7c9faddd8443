/*
 * Maps a remote message to the domain Message, copying text and colours unchanged.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Message

data class MessageResponse(
    val text: String,
    val color: String?,
    val darkColor: String?,
    val detectLinks: Boolean?,
    val linkColor: String?,
) {
    fun toMessage() = Message(
        text = text,
        color = color,
        darkColor = darkColor,
        detectLinks = detectLinks ?: true,
        linkColor = linkColor,
    )
}
