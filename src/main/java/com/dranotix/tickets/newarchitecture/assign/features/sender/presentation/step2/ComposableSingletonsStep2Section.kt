/*
 * Holds two prebuilt composable lambdas that draw the step 2 button labels. Each is a single Text
 * in titleMedium style with the assign theme's primaryContainer color. Because they live in an
 * object, each instance is built once and shared by every caller instead of being rebuilt on each
 * composition.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignTheme

/**
 * The unchecked cast turns each composable lambda instance into a plain Function3 taking the
 * RowScope receiver, the Composer and an Int of change flags, which is the shape of a composable
 * RowScope content lambda. The two labels differ only in their text and in the skip label's bold
 * weight.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$Step2SectionKt` {
    // Label content of the "skip" button in step 2
    internal val lambda_1 = composableLambdaInstance(
        key = 1481930458,
        tracked = false,
        block = @Composable { scope: RowScope ->
            Text(
                text = stringResource(R.string.tickets_group_assign_step2_skip),
                color = AssignTheme.colors.primaryContainer,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    // Label content of the "cancel" button in step 2
    internal val lambda_2 = composableLambdaInstance(
        key = -790908845,
        tracked = false,
        block = @Composable { scope: RowScope ->
            Text(
                text = stringResource(R.string.tickets_cancel),
                color = AssignTheme.colors.primaryContainer,
                style = MaterialTheme.typography.titleMedium
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
