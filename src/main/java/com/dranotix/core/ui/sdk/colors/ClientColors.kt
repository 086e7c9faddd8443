/*
 * Wraps a primary color and picks white or black text to contrast with it.
 */
package com.dranotix.core.ui.sdk.colors

import androidx.compose.ui.graphics.Color

data class ClientColors internal constructor(val primary: Color) {
    val onPrimary: Color get() = if (primary.isColorDark()) Color.White else Color.Black

}
