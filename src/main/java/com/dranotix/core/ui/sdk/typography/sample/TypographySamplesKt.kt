/*
 * Shows seventeen typography sample composables, one per row, in a single scrolling column. The
 * column sits inside a 16 dp margin, because padding comes before fillMaxSize, and keeps 8 dp
 * between rows. Rows appear in the order the items are declared.
 */
package com.dranotix.core.ui.sdk.typography.sample

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun TypographyTokensPreview() {
    LazyColumn(modifier = Modifier
        .padding(16.dp)
        .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each sample is its own item, so rows off screen are not composed until they scroll into
        // view.
        item { DisplayLarge() }
        item { DisplayMedium() }
        item { DisplaySmall() }
        item { HeadlineLarge() }
        item { HeadlineMedium() }
        item { HeadlineSmall() }
        item { TitleExtraLarge() }
        item { TitleLarge() }
        item { TitleMedium() }
        item { TitleSmall() }
        item { BodyLarge() }
        item { BodyMedium() }
        item { BodySmall() }
        item { CaptionSmall() }
        item { LabelLarge() }
        item { LabelMedium() }
        item { LabelSmall() }
    }
}
