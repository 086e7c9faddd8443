/*
 * Renders the first step of the sender's ticket-assignment flow as a card that asks whether the
 * user will attend. It reads a Step1 state and reports every choice through the onEvent callback.
 * A green strip marks the card once the step is completed. The attendance question follows, and
 * below it the yes/no options when options is non-null and the confirmed block when confirmed is
 * non-null. While options are present, boolean flags on them open warning bottom sheets that all
 * share one sheet state, and a navigation flag triggers a one-time move to the transfer flow.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.step1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.common.ui.WarningSheet
import com.dranotix.tickets.newarchitecture.assign.features.sender.navigation.AssignSenderNavigator
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState

/**
 * Holds no state of its own beyond the bottom-sheet state. What is shown depends on viewState and
 * isGroupAdmin, and every user action leaves as an AssignSenderEvents value, so hiding a sheet or
 * moving on only takes effect once the caller updates viewState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Step1Section(
    viewState: AssignSenderState.Step1,
    isGroupAdmin: Boolean,
    onEvent: (AssignSenderEvents) -> Unit,
    navigator: AssignSenderNavigator
) {
    // One remembered sheet state is passed to each WarningSheet below. With skipPartiallyExpanded
    // set to false, the sheet may also rest at its partially expanded height.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        Column {
            // The 6dp colored strip is added above the content only when isCompleted() returns
            // true for this step state.
            if (viewState.isCompleted()) {
                Box(
                    modifier = Modifier
                        .height(6.dp)
                        .fillMaxWidth()
                        .background(Color(android.graphics.Color.parseColor("#19a469")))
                )
            }
            Column(Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(id = R.string.tickets_assign_step1),
                    color = Color(android.graphics.Color.parseColor("#646464")),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Group admins see a fixed message. Everyone else sees a format string filled with
                // viewState.eventName.
                Text(
                    text = if(isGroupAdmin) stringResource(id = R.string.tickets_group_assign_step1_attendance_message) else stringResource(
                        id = R.string.tickets_assign_step1_attendance_message,
                        viewState.eventName),
                    color = Color(android.graphics.Color.parseColor("#121212")),
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(20.dp))

                // Inside this block, it refers to the non-null options value, and every flag
                // checked below is read from it.
                viewState.options?.let {
                    // The Yes and No choices map straight to OnAttending.Yes and OnAttending.No.
                    // The resulting state changes come back through viewState.
                    Options(
                        isGroupAdmin = isGroupAdmin,
                        onYesCallback = { onEvent(AssignSenderEvents.OnAttending.Yes) },
                        onNoCallback = { onEvent(AssignSenderEvents.OnAttending.No) }
                    )

                    if (it.showTransferDisabled) {
                        // Both buttons send the same dismiss event, so the flag is cleared whether
                        // the user confirms or cancels the sheet.
                        WarningSheet(
                            state = state,
                            title = stringResource(id = R.string.tickets_assign_transfer_disabled_title),
                            message = stringResource(id = R.string.tickets_assign_transfer_disabled_msg),
                            positiveButtonLabel = stringResource(id = R.string.tickets_assign_ok),
                            onPositive = { onEvent(AssignSenderEvents.OnAttending.DismissTransferDisabledWarning) },
                            onNegative = { onEvent(AssignSenderEvents.OnAttending.DismissTransferDisabledWarning) }
                        )
                    }

                    // Follows the same pattern as the sheet above, with its own dismiss event that
                    // clears showUnableToUnassign.
                    if (it.showUnableToUnassign) {
                        WarningSheet(
                            state = state,
                            title = stringResource(id = R.string.tickets_assign_step1_unable_unassign),
                            message = stringResource(id = R.string.tickets_assign_step1_unable_unassign_msg),
                            positiveButtonLabel = stringResource(id = R.string.tickets_assign_ok_gotit),
                            onPositive = { onEvent(AssignSenderEvents.OnAttending.DismissUnableToUnassignWarning) },
                            onNegative = { onEvent(AssignSenderEvents.OnAttending.DismissUnableToUnassignWarning) }
                        )
                    }
                    // Shown when showHasAssignedTickets is set. Either button sends
                    // DismissHasTicketsAssignedWarning.
                    if (it.showHasAssignedTickets) {
                        WarningSheet(
                            state = state,
                            title = stringResource(id = R.string.tickets_assign_step1_unable_to_cancel),
                            message = stringResource(id = R.string.tickets_assign_step1_unable_to_cancel_msg),
                            positiveButtonLabel = stringResource(id = R.string.tickets_assign_ok_gotit),
                            onPositive = { onEvent(AssignSenderEvents.OnAttending.DismissHasTicketsAssignedWarning) },
                            onNegative = { onEvent(AssignSenderEvents.OnAttending.DismissHasTicketsAssignedWarning) }
                        )
                    }
                    // Unlike the other sheets, the two buttons send different events. Only the
                    // continue button sends BulkCancel, while the negative action sends
                    // DismissBulkCancelSheet.
                    if (it.showBulkCancelAssignSheet) {
                        WarningSheet(
                            state = state,
                            title = stringResource(id = R.string.tickets_assign_bulk_cancel_sheet_title),
                            message = stringResource(id = R.string.tickets_assign_bulk_cancel_sheet_message),
                            positiveButtonLabel = stringResource(id = R.string.tickets_assign_bulk_cancel_sheet_continue),
                            image = painterResource(id = R.drawable.ic_attention),
                            onPositive = { onEvent(AssignSenderEvents.OnAttending.BulkCancel) },
                            onNegative = { onEvent(AssignSenderEvents.OnAttending.DismissBulkCancelSheet) }
                        )
                    }
                    // Navigation runs once in an effect while the flag is set, and OnResetNavigations follows it. It
                    // clears goToTransferFlow so that later recompositions do not call toTransfer
                    // again.
                    if (it.goToTransferFlow) {
                        // The constant Unit key keeps the effect from restarting on recomposition
                        // while this branch stays composed. When the flag goes false the effect
                        // leaves composition, so setting the flag again later starts a new effect.
                        LaunchedEffect(Unit) {
                            navigator.toTransfer()
                            onEvent(AssignSenderEvents.OnResetNavigations)
                        }
                    }
                }
                // This check runs independently of the options block above. Its reset action sends
                // OnAttending.Reset.
                viewState.confirmed?.let {
                    Confirmed(
                        isGroupAdmin = isGroupAdmin,
                        onReset = { onEvent(AssignSenderEvents.OnAttending.Reset) }
                    )
                }
            }
        }
    }
}
