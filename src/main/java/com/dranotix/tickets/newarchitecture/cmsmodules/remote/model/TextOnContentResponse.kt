package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.OnContent

/** The three text lines drawn over a header's background and the gradient under them. */
data class TextOnContentResponse(
    val topText: LineResponse?,
    val middleText: LineResponse?,
    val bottomText: LineResponse?,
    val gradient: Double?
) {
    fun toOnContent() = OnContent(
        topText = topText?.toText(),
        middleText = middleText?.toText(),
        bottomText = bottomText?.toText(),
        gradient = gradient
    )
}
