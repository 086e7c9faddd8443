/*
 * Holds one shared composable lambda that draws the left chevron icon with a localized go-back
 * description, so callers reuse a single instance.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.webview.orders

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons

object ComposableSingletonsOrdersWebViewActivityKt {
  internal val goBackIconContent: @Composable () -> Unit = {
      Icon(Icons.chevronLeft, stringResource(R.string.orders_screen_webview_go_back))
  }
}
