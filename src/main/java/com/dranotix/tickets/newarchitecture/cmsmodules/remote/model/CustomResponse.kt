package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

/** Metadata of a custom module: the identifier the CMS gives it. */
data class CustomResponse(
    val identifier: String?
)
