package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Background

/** A video as a header's background; it loops and plays sound unless the CMS says otherwise. */
data class AvContentResponse(
    val url: String,
    val disableLooping: Boolean?,
    val muteAudio: Boolean?
) {
    fun toAvContent() = Background.AvContent(
        url = url,
        disableLooping = disableLooping ?: false,
        muteAudio = muteAudio ?: false
    )
}
