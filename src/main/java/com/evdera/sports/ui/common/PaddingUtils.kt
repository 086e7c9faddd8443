/*
 * Turns a home widget's declared padding values into Compose dp padding.
 */
package com.evdera.sports.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evdera.sports.domain.home.HomeWidgetType

/**
 * Appends after existing modifiers, and each side's value becomes dp, so 8 becomes 8.dp.
 */
fun Modifier.paddingFromItem(item: HomeWidgetType): Modifier {
    return this.then(
        Modifier.padding(
            start = item.padding.start.dp,
            top = item.padding.top.dp,
            end = item.padding.end.dp,
            bottom = item.padding.bottom.dp
        )
    )
}
