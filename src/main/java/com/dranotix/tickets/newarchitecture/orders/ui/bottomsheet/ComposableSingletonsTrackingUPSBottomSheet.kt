/*
 * Holds two composable lambdas that each render TrackingUPSBottomSheet with the fixed tracking
 * number "123456789" and empty callbacks; the first passes both callbacks by position, the second
 * by name.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable

// Preview content for the UPS tracking bottom sheet.
internal object `ComposableSingletons$TrackingUPSBottomSheetKt` {
  internal val lambda_1: @Composable () -> Unit = {
      TrackingUPSBottomSheet(
        trackingNumber = "123456789",
        {},
        {},
      )
    }

  internal val lambda_2: @Composable () -> Unit = {
    TrackingUPSBottomSheet(trackingNumber = "123456789", onDismiss = {}, onGoToUps = {})
  }
}
