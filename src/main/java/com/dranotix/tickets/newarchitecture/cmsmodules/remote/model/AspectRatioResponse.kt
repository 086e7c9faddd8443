package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

/** The width-to-height ratio of a header image; forced keeps it even when the image differs. */
data class AspectRatioResponse(
    val width: Double?,
    val height: Double?,
    val forced: Boolean?
)
