package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

/** The message under a CMS header; links in it are detected unless the CMS turns that off. */
data class Message(
    val text: String,
    val color: String?,
    val darkColor: String?,
    val detectLinks: Boolean,
    val linkColor: String?
)
