package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

import com.google.zxing.BarcodeFormat

/** Text drawn over a header's background, with the strength of the darkening gradient. */
data class OnContent(
    val topText: TextAttributes?,
    val middleText: TextAttributes?,
    val bottomText: TextAttributes?,
    val gradient: Double?
)

/** The box under a header: its colours, a title and a message. */
data class UnderContent(
    val color: String?,
    val darkColor: String?,
    val title: TextAttributes?,
    val message: Message?
)

/** What a header draws in front of its background. */
sealed class Foreground {
    data class Barcode(val type: BarcodeFormat, val value: String?) : Foreground()
}
