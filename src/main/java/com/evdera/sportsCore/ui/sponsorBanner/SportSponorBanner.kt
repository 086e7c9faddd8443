/*
 * Shows a sponsor banner image that fills the width and sends its menu item to the caller's click
 * handler, drawing nothing when the image URL is null or blank.
 */
package com.evdera.sportsCore.ui.sponsorBanner

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.lanmefen.widgetFoundation.extensions.baseClickable
import com.lanmefen.widgetFoundation.ui.shared.ImageFromUrl
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

@Composable
fun SportSponsorBanner(
  modifier: Modifier = Modifier,
  menuItem: MenuItem,
  onClick: (MenuItem) -> Unit
) {
  if (!menuItem.imageUrl.isNullOrBlank()) {
    // Height is width times 3/25, so a 250-wide banner is 30 tall, and FillBounds stretches the
    // image to fill that box.
    ImageFromUrl(
      modifier = modifier.fillMaxWidth().aspectRatio(25f / 3f).baseClickable { onClick(menuItem) },
      data = menuItem.imageUrl ?: "",
      contentScale = ContentScale.FillBounds
    )
  }
}
