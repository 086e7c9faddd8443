package com.dranotix.tickets.newarchitecture.cmsmodules.ui

/** The parts of a CMS module whose colour the CMS can set; each has its own default colour. */
enum class Components {
    BOX,
    TEXT,
    IMAGE,
    BUTTON,
}
