package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

/** Horizontal alignment of a CMS text line. */
enum class TextAlignment {
    LEFT, CENTER, RIGHT
}
