/*
 * Lists the tickets stored under a file name as one check box each and reports the checked ones to
 * the parent TmxTransferDialogView. Arguments set by the two factories drive it: the file name,
 * preselected ticket ids and the bulk-transfer switch. Every change recomputes the selection from
 * the box states, in list order. Without bulk transfer, boxes of other orders are disabled once a
 * ticket is checked.
 */
package com.dranotix.tickets.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.transfer.TmxTransferDialogView
import com.dranotix.tickets.util.PresenceSdkFileUtils

/**
 * Picks the seats of an operation from the tickets stored under a file name (PresenceSdkFileUtils),
 * one check box a ticket. Each change goes to the transfer dialog (its parent) with the group
 * (order) of the picked tickets. Without bulk transfer, only tickets of one order can be picked
 * at a time.
 */
class TmxSpecificSeatSelectionView : Fragment() {

    /**
     * Stored in the arguments by the factories; transfer is the only operation.
     */
    enum class TicketOperation {
        TRANSFER
    }

    /**
     * Each ticket paired with its box, in file order; selectionChanged reads the selection from
     * here.
     */
    private val boxes = mutableListOf<Pair<EventTicket, CheckBox>>()

    /**
     * Builds the view in code: a vertical LinearLayout of check boxes inside a ScrollView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = inflater.context
        // With no ids in the arguments, this gives an empty list and nothing is checked.
        val preselected = args.getStringArrayList(ARG_SELECTED_IDS).orEmpty()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The view can be created again for the same fragment, so old pairs are dropped before the
        // list is rebuilt.
        boxes.clear()
        // The !! throws when the file name argument is missing; both factories always set it.
        PresenceSdkFileUtils.retrieveTicketList(context, args.getString(ARG_FILE_NAME)!!).forEach { ticket ->
            val box = CheckBox(context).apply {
                text = getString(R.string.tickets_transfer_seat_label, ticket.mSectionLabel, ticket.mRowLabel, ticket.mSeatLabel)
                // A ticket without an id is never preselected.
                isChecked = ticket.mTicketId != null && ticket.mTicketId in preselected
                // The listener is set after isChecked, so preselection fires no change callback.
                setOnCheckedChangeListener { _, _ -> selectionChanged() }
            }
            boxes += ticket to box
            list.addView(box)
        }
        return ScrollView(context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because preselection fired no callback, this one call sends the preselected tickets to
        // the parent and applies the order lock.
        if (boxes.any { it.second.isChecked }) selectionChanged()
    }

    /**
     * Recomputes the whole selection from every box instead of tracking single changes.
     */
    private fun selectionChanged() {
        val selected = boxes.filter { it.second.isChecked }.map { it.first }
        // The group is the order of the first checked ticket in list order, or null when none is
        // checked.
        val groupKey = selected.firstOrNull()?.mOrderId
        if (!requireArguments().getBoolean(ARG_BULK_TRANSFER)) {
            // Example: A and B in order 1, C in order 2. Checking B gives group 1 and disables C.
            // Unchecking B gives a null group and re-enables all three.
            boxes.forEach { (ticket, box) -> box.isEnabled = groupKey == null || ticket.mOrderId == groupKey }
        }
        (parentFragment as? TmxTransferDialogView)?.setSelectedTickets(selected, groupKey)
    }

    companion object {
        private const val ARG_FILE_NAME = "tickets_file_name"
        private const val ARG_OPERATION = "ticket_operation"
        private const val ARG_SELECTED_IDS = "selected_ticket_ids"
        private const val ARG_GROUP_KEY = "selected_group_key"
        private const val ARG_BULK_TRANSFER = "bulk_transfer_enabled"

        /**
         * Same as newInstanceWithPreselectedSeats with null ids and group.
         */
        fun newInstanceWithoutPreselectedSeats(
            fileName: String,
            operation: TicketOperation,
            isBulkTransferEnabled: Boolean
        ): TmxSpecificSeatSelectionView =
            newInstanceWithPreselectedSeats(fileName, operation, null, null, isBulkTransferEnabled)

        fun newInstanceWithPreselectedSeats(
            fileName: String,
            operation: TicketOperation,
            selectedTicketIds: List<String>?,
            selectedGroupKey: String?,
            isBulkTransferEnabled: Boolean
        ): TmxSpecificSeatSelectionView = TmxSpecificSeatSelectionView().apply {
            arguments = Bundle().apply {
                putString(ARG_FILE_NAME, fileName)
                putString(ARG_OPERATION, operation.name)
                // Null ids leave the key out, which onCreateView reads as an empty list.
                selectedTicketIds?.let { putStringArrayList(ARG_SELECTED_IDS, ArrayList(it)) }
                putString(ARG_GROUP_KEY, selectedGroupKey)
                putBoolean(ARG_BULK_TRANSFER, isBulkTransferEnabled)
            }
        }
    }
}
