package com.syrato.archiva.typewebview

/**
 * Margins of a styled tag, in px, in CSS order (top, right, bottom, left).
 */
data class Margin(
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0,
)
