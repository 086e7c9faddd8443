/*
 * Reads the event and flow type from the activity's intent and shows the assign sheet with them.
 * It throws IllegalArgumentException when a required extra is missing or has the wrong type. The
 * EDIT flow also requires and converts the in-progress extra, but both flows start the sheet with
 * a NewAssign event.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import android.os.Build
import android.os.Parcelable

import androidx.compose.runtime.Composable

import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSheet
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.AssignInProgressUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.toDomain

internal class AssignSenderOnCreateSheetContent(private val activity: AssignSenderActivity) {
    @Composable
    @Suppress("DEPRECATION") // We use the deprecated API in order to support API levels below 33.
    fun Content() {
        // API 33 and above use the typed getter. Older levels cast the untyped result with as?, so
        // a wrong type becomes null and reaches the throw below, just like a missing extra.
        val eventUI = if (Build.VERSION.SDK_INT >= 33) {
            activity.intent.getParcelableExtra("assign_event", EventUI::class.java)
        } else {
            activity.intent.getParcelableExtra<Parcelable>("assign_event") as? EventUI
        } ?: throw IllegalArgumentException("Required value was null.")
        val event = eventUI.toDomain()
        // The same version split reads the serializable flow type, which chooses the
        // AssignSenderEvents the sheet starts with.
        val flowType = if (Build.VERSION.SDK_INT >= 33) {
            activity.intent.getSerializableExtra("assign_operation", AssignSenderActivity.Companion.FlowType::class.java)
        } else {
            activity.intent.getSerializableExtra("assign_operation") as? AssignSenderActivity.Companion.FlowType
        } ?: throw IllegalArgumentException("Required value was null.")
        val content: AssignSenderEvents = when (flowType) {
            AssignSenderActivity.Companion.FlowType.NEW -> AssignSenderEvents.NewAssign(event)

            AssignSenderActivity.Companion.FlowType.EDIT -> {
                val assignInProgressUI = if (Build.VERSION.SDK_INT >= 33) {
                    activity.intent.getParcelableExtra("assign_in_progress", AssignInProgressUI::class.java)
                } else {
                    activity.intent.getParcelableExtra<Parcelable>("assign_in_progress") as? AssignInProgressUI
                } ?: throw IllegalArgumentException("Required value was null.")
                // The converted value is discarded, but the extra must still be present or the
                // EDIT flow throws before the sheet appears.
                assignInProgressUI.toDomain()
                // This version of the view model has no edit of an assign in progress: the sheet starts a new one.
                AssignSenderEvents.NewAssign(event)
            }
        }

        // Flags from the event configure the sheet, and a navigator built on the same activity
        // handles its navigation.
        AssignSheet(
            isGroupAdmin = event.isGroupAdmin,
            viewModel = activity.viewModel,
            initialEvent = content,
            navigator = AssignSenderOnCreateNavigator(activity),
            shouldUseAlternateDependentMessage = event.shouldUseAlternateDependentMessage,
            assignToDependentEnabled = event.assignToDependentEnabled
        )
    }
}
