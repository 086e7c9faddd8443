/*
 * Declares one shared Compose colour constant, Blue700.
 */
package com.dranotix.authenticationsdk.internal.ui.theme

import androidx.compose.ui.graphics.Color

val Blue700 = Color(0xFF026CDF)
