/*
 * Builds the domain UnderContent, keeping both colors exactly as given and converting the title
 * and the message only when each one is present.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.UnderContent

data class TextUnderContentResponse(
    val color: String?,
    val darkColor: String?,
    val title: TitleResponse?,
    val message: MessageResponse?
) {
    fun toUnderContent(): UnderContent {
        return UnderContent(
            color,
            darkColor,
            title?.toText(),
            message?.toMessage()
        )
    }
}
