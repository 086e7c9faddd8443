/*
 * Holds one composable lazy-list item lambda as an object field, so every use shares the same
 * instance. It draws a full-width spacer whose 30dp bottom padding gives the list end room.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$NhlRecapComposeKt` {

    // Bottom spacer item shown after the recap list
    internal val `lambda$1004772150`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 30.dp))
    }

}
