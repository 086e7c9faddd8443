package com.dranotix.tickets.newarchitecture.assign.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderViewModel
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.AssignInProgressUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the assign sheet of one event: a new assign, or the edit of one in progress. The event comes as the
 * "assign_event" extra, the flow as "assign_operation" and, for an edit, the assign as "assign_in_progress".
 * The orders screen (OrdersScaffold) starts it and refreshes its orders when it ends with RESULT_OK.
 */
class AssignSenderActivity : AppCompatActivity(), TicketsSdkKoinComponent {

    internal val viewModel: AssignSenderViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AssignSenderOnCreateContent(this).Content() }
    }

    companion object {
        enum class FlowType { NEW, EDIT }

        fun newAssign(context: Context, event: EventUI): Intent =
            Intent(context, AssignSenderActivity::class.java)
                .putExtra("assign_event", event)
                .putExtra("assign_operation", FlowType.NEW)

        fun editAssign(context: Context, event: EventUI, assignInProgress: AssignInProgressUI): Intent =
            Intent(context, AssignSenderActivity::class.java)
                .putExtra("assign_event", event)
                .putExtra("assign_operation", FlowType.EDIT)
                .putExtra("assign_in_progress", assignInProgress)
    }
}
