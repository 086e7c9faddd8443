package com.dranotix.tickets.newarchitecture.assign.features.sender

import com.dranotix.tickets.newarchitecture.assign.app.AssignSenderActivity
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetAcceptTicketsMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTicketsCancelledMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetTransferSentMessageUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderEvents
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderState.Step3.Confirmed.TransferSentOrCancelledNotification as Notification
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderViewModel
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.toDomain
import com.dranotix.tickets.newarchitecture.orders.ui.openedFrom
import com.dranotix.tickets.newarchitecture.orders.ui.openedOrders
import com.google.gson.JsonParser
import com.lanmefen.widgetFramework.RunningApp
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer

/**
 * The assign sheet's view model, in the sheet that the orders screen's Transfer opens for the stand-in's
 * event Hawks vs. Rivermen (tickets tk-3001-1 and tk-3001-2), or Hawks vs. Northern Lights where the member is a group
 * admin: attending, own tickets, then tickets for others, created on the stand-in; the sheet itself tells what the
 * view model asks (the message composer's toasts).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class AssignSenderViewModelTest {

    private lateinit var server: String
    private lateinit var model: AssignSenderViewModel

    /** Each state of the view model since the sheet opened: the sheet consumes some at once (its notifications). */
    private val states = mutableListOf<AssignSenderState>()

    /** The event's tickets, as step 2 offers them. */
    private lateinit var tickets: List<Ticket>

    private fun dispatch(event: AssignSenderEvents, until: (AssignSenderState) -> Boolean): AssignSenderState {
        val from = states.size
        model.dispatch(event)
        var reached: AssignSenderState? = null
        check(RunningApp.runUntil {
            reached = model.viewState.value.takeIf(until) ?: states.drop(from).firstOrNull(until)
            reached != null
        }) { "$event left ${model.viewState.value}" }
        return reached!!
    }

    /** The assign sheet that the orders screen's Transfer opens for [event] (the events list's title); its event. */
    private fun open(event: String = "HAWKS VS. RIVERMEN"): EventUI {
        server = StubServer.start().trimEnd('/')
        val orders = openedOrders(event)
        assertTrue(RunningApp.runUntil { RunningApp.click(orders, "Transfer") })
        val sheet = openedFrom(orders, AssignSenderActivity::class.java)
        model = sheet.viewModel
        CoroutineScope(Dispatchers.Unconfined).launch { model.viewState.collect { states += it } }
        val assignEvent = sheet.intent.getParcelableExtra("assign_event", EventUI::class.java)!!
        tickets = assignEvent.toDomain().tickets
        assertTrue(RunningApp.runUntil { model.viewState.value.step1.eventName == assignEvent.eventName })
        return assignEvent
    }

    /**
     * The sheet of Hawks vs. Northern Lights, whose tickets the stand-in's member manages as a group admin: of its five
     * tickets, tk-3002-2 to tk-3002-4 can be assigned (tk-3002-1 is listed for resale, tk-3002-5 pending transfer).
     */
    private fun openAsGroupAdmin(): List<Ticket> {
        assertTrue(open("HAWKS VS. NORTHERN LIGHTS").isGroupAdmin)
        return tickets.filter { it.status == Ticket.Status.AVAILABLE }.also {
            assertEquals(listOf("tk-3002-2", "tk-3002-3", "tk-3002-4"), it.map { ticket -> ticket.id })
        }
    }

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun aCancelledContactIsChosenAgainFromTheRecentContacts() {
        open()
        val (_, t2) = tickets
        val ana = anaChosenFor(t2, forDependants = false)
        val state = dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Cancel(t2)) {
            it.step3?.assigneeSelection?.contactSelected == null
        }

        assertEquals(null, state.step3!!.assignee)
        // The SDK's contacts cache outlives a test: earlier tests' recent contacts may be there too.
        assertTrue(ana in state.step3!!.assigneeSelection!!.selectContact!!.recentContacts!!)
        assertEquals(null, state.step3!!.assigneeSelection!!.selectContact!!.source)
    }

    /** The assigns the stand-in server keeps. */
    private fun assigns() = JsonParser.parseString(URL("$server/tickets/assign/v1/assigns").readText()).asJsonArray.map { it.asJsonObject }

    private fun ticketIds(assign: com.google.gson.JsonObject) = assign.getAsJsonArray("tickets").map { it.asJsonObject.get("id").asString }

    @Test
    fun editingTheOwnDependantsChangesTheAssignOnTheServer() {
        open()
        val (t1, t2) = tickets
        dispatch(AssignSenderEvents.OnAttending.Yes) { it.step2 != null }
        dispatch(AssignSenderEvents.OnOwner.SelectTicket.Click(t1, true)) { it.step2?.dependantSelection != null }
        dispatch(AssignSenderEvents.OnOwner.TicketSelected.Confirm(t1, listOf(t2))) {
            it.step2?.confirmed != null && it.step2?.dependantSelection == null
        }
        var state = dispatch(AssignSenderEvents.OnOwner.TicketConfirmed.Edit(false, t1)) { it.step2?.dependantSelection?.isEditOperation == true }
        assertEquals(listOf(t2), state.step2!!.dependantSelection!!.preselectedTickets)
        assertEquals(listOf(t2), state.step2!!.dependantSelection!!.tickets)
        // Update is offered only while the choice differs from the confirmed one.
        assertFalse(state.step2!!.dependantSelection!!.isConfirmButtonEnabled)
        dispatch(AssignSenderEvents.OnOwner.TicketSelected.SelectedDependantTicketsChanged(mapOf(t2.id to false))) {
            it.step2!!.dependantSelection!!.isConfirmButtonEnabled
        }
        dispatch(AssignSenderEvents.OnOwner.TicketSelected.SelectedDependantTicketsChanged(mapOf(t2.id to true))) {
            !it.step2!!.dependantSelection!!.isConfirmButtonEnabled
        }
        state = dispatch(AssignSenderEvents.OnOwner.TicketSelected.Edit(t1, listOf(t2), emptyList())) { it.step2?.dependantSelection == null }

        assertEquals(AssignSenderState.Step2.Confirmed(t1, emptyList()), state.step2!!.confirmed)
        assertEquals(listOf("tk-3001-1"), ticketIds(assigns().single()))
    }

    /** Step 3's contact chosen: [own] the member's ticket (none: step 2 skipped), and Ana entered for [ticket]. */
    private fun anaChosenFor(ticket: Ticket, forDependants: Boolean, own: Ticket? = tickets.first()): Contact {
        dispatch(AssignSenderEvents.OnAttending.Yes) { it.step2 != null }
        if (own == null) dispatch(AssignSenderEvents.OnOwner.Skip) { it.step3 != null } else {
            dispatch(AssignSenderEvents.OnOwner.SelectTicket.Click(own, false)) { it.step2?.dependantSelection != null }
            dispatch(AssignSenderEvents.OnOwner.TicketSelected.Confirm(own, emptyList())) { it.step3 != null }
        }
        dispatch(AssignSenderEvents.OnAssignee.SelectTicket.Assign(ticket)) { it.step3?.assigneeSelection != null }
        val ana = Contact("Ana", "Lopez", "ana@example.com", Contact.Type.MAIL)
        dispatch(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Confirm(ana, forDependants)) {
            it.step3?.assigneeSelection?.contactSelected != null
        }
        return ana
    }

    /** A group admin's sheet: their own ticket, and the assignable ticket at [index] confirmed for Ana. */
    private fun adminWithAnaHolding(index: Int) {
        val assignable = openAsGroupAdmin()
        val (own, ticket) = assignable[0] to assignable[index]
        val ana = anaChosenFor(ticket, forDependants = false, own = own)
        dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Confirm(ana, ticket, emptyList())) {
            it.step3?.confirmed?.transferSentNotification != null
        }
    }

    @Test
    fun aGroupAdminCancelsEveryAssignAtOnceOnceOthersHoldTickets() {
        adminWithAnaHolding(2)
        // The member's own assign can't go alone while Ana holds a ticket: the bulk cancel is offered.
        var state = dispatch(AssignSenderEvents.OnOwner.TicketConfirmed.Reset(true)) { it.step2?.confirmed?.showBulkCancelAssignSheet == true }
        assertFalse(state.step2!!.confirmationDialog)
        state = dispatch(AssignSenderEvents.OnOwner.TicketConfirmed.BulkCancel) { it.viewStatus is AssignSenderState.ViewStatus.SpecificError }

        // The stand-in can't cancel tk-3002-4 (its bulk cancel data): Ana's assign stays and the sheet offers a retry.
        assertEquals(
            AssignSenderState.ViewStatus.SpecificError(AssignSenderError.BulkCancelPartialFailure(setOf("tk-3002-4"))),
            state.viewStatus
        )
        assertEquals(listOf("tk-3002-4"), ticketIds(assigns().single()))
        assertEquals(2, state.stepper)
        assertEquals(null, state.step2!!.confirmed)
    }

    @Test
    fun aTakenBackAttendanceCancelsEveryAssignBeforeTheTransferFlow() {
        adminWithAnaHolding(1)
        // Step 1 asks again; not attending while Ana holds a ticket offers the bulk cancel first.
        var state = dispatch(AssignSenderEvents.OnAttending.Reset) { it.stepper == 1 }
        assertEquals(null, state.step2)
        dispatch(AssignSenderEvents.OnAttending.No) { it.step1.options?.showBulkCancelAssignSheet == true }
        state = dispatch(AssignSenderEvents.OnAttending.BulkCancel) { it.step1.options?.goToTransferFlow == true }

        assertFalse(state.step1.options!!.showBulkCancelAssignSheet)
        assertEquals(emptyList<Any>(), assigns())
    }

    @Test
    fun aSkippedStepTwoIsChosenAgainAndTheChoiceCancelled() {
        open()
        dispatch(AssignSenderEvents.OnAttending.Yes) { it.step2 != null }
        var state = dispatch(AssignSenderEvents.OnOwner.Skip) { it.stepper == 3 }
        assertEquals(AssignSenderState.Step2.Confirmed(null, null), state.step2!!.confirmed)
        assertEquals(tickets, state.step3!!.availableTickets)
        state = dispatch(AssignSenderEvents.OnOwner.TicketConfirmed.Edit(true, null)) { it.step2?.editMode == true }
        assertEquals(null, state.step2!!.confirmed)
        state = dispatch(AssignSenderEvents.OnOwner.Cancel) { it.step2?.editMode == false }
        assertEquals(AssignSenderState.Step2.Confirmed(null, null), state.step2!!.confirmed)
    }

    @Test
    fun anEditOfAnAssigneeIsConfirmedOnceItChangesTheirDependants() {
        // The member's own ticket, Ana's and one for her dependant: three tickets, as Northern Lights has.
        val (t1, t2, t3) = openAsGroupAdmin()
        val ana = anaChosenFor(t2, forDependants = true, own = t1)
        dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Confirm(ana, t2, emptyList())) {
            it.step3?.confirmed?.transferSentNotification != null
        }
        // Ana's edit offers the event's other tickets for a dependant; it can't be confirmed before her dependants change.
        var state = dispatch(AssignSenderEvents.OnAssignee.Confirmed.Edit(ana)) {
            it.step3?.assigneeSelection?.contactSelected?.isEditOperation == true
        }
        assertEquals(tickets - t1 - t2, state.step3!!.assigneeSelection!!.contactSelected!!.dependantTickets)
        assertFalse(state.step3!!.assigneeSelection!!.contactSelected!!.isConfirmButtonEnabled)
        dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.SelectedDependantTicketsChanged(ana, mapOf(t3.id to true))) {
            it.step3?.assigneeSelection?.contactSelected?.isConfirmButtonEnabled == true
        }
        state = dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Edit(false, ana, emptyList(), listOf(t3))) {
            it.step3?.assigneeSelection == null
        }

        assertEquals(listOf(t3), state.step3!!.confirmed!!.tickets.single { it.ticket == t2 }.assignee!!.dependantTickets)
    }

    @Test
    fun aCancelledTransferTellsTheAssigneeUntilTheComposerIsDone() {
        open()
        val (t1, t2) = tickets
        // Step 2 skipped: T1 goes to Ana with T2 for her dependant.
        val ana = anaChosenFor(t1, forDependants = true, own = null)
        var state = dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Confirm(ana, t1, listOf(t2))) {
            it.step3?.confirmed?.transferSentNotification != null
        }
        assertTrue(state.step3!!.allTicketsAssigned)
        // The message composer's notification: the toast names Ana, the mail has her tickets' event and the assign's link.
        assertEquals(
            Notification(
                ana,
                Notification.MailOrSmsMessage.TicketsAccepted(
                    GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage.NewAssign(2, "Hawks vs. Rivermen", "http://127.0.0.1:8089/pages/assign.html")
                ),
                Notification.ToastMessage.TransferSent(GetTransferSentMessageUseCase.TransferSentMessage.NewAssign(Contact.Type.MAIL, "Ana Lopez"))
            ),
            state.step3!!.confirmed!!.transferSentNotification
        )
        state = dispatch(AssignSenderEvents.OnAssignee.Confirmed.CancelTransferDialog.Confirm(ana, t1)) {
            it.step3?.confirmed?.transferCancelledNotification != null
        }

        // Ana loses T1 and its dependant T2.
        assertEquals(
            Notification(
                ana,
                Notification.MailOrSmsMessage.TicketsCancelled(GetTicketsCancelledMessageUseCase.TicketsCancelledMessage(2, "Hawks vs. Rivermen")),
                Notification.ToastMessage.TransferCancelled
            ),
            state.step3!!.confirmed!!.transferCancelledNotification
        )
        // The sheet's composer tells it (its toast, without a mail app), then the notification is cleared.
        assertTrue(RunningApp.runUntil { model.viewState.value.step3?.confirmed?.transferCancelledNotification == null })
        assertTrue(ShadowToast.shownToastCount() > 0)
    }

    @Test
    fun aPhoneRecipientSentBackToTheFormShowsTheNumberWithoutItsCountryCode() {
        open()
        val (t1, t3) = tickets
        dispatch(AssignSenderEvents.OnAttending.Yes) { it.step2 != null }
        dispatch(AssignSenderEvents.OnOwner.SelectTicket.Click(t1, false)) { it.step2?.dependantSelection != null }
        dispatch(AssignSenderEvents.OnOwner.TicketSelected.Confirm(t1, emptyList())) { it.step3 != null }
        dispatch(AssignSenderEvents.OnAssignee.SelectTicket.Assign(t3)) { it.step3?.assigneeSelection != null }
        val state = dispatch(
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Confirm(
                Contact("", "Lopez", "+447700900123", Contact.Type.PHONE), true
            )
        ) { it.step3?.assigneeSelection?.selectContact?.source is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone }

        // The form puts the chosen country's code back in front of the number it shows.
        val form = state.step3!!.assigneeSelection!!.selectContact!!.source as AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Phone
        assertEquals(ContactValidator.ContactErrorType.EMPTY_FIRST_NAME, form.error)
        assertEquals("GB", form.defaultCountry!!.iso)
        assertEquals("7700900123", form.defaultContact!!.info)
    }

    @Test
    fun notAttendingOpensTheTransferFlowWhenNothingIsAssignedYet() {
        open()
        val state = dispatch(AssignSenderEvents.OnAttending.No) { it.step1.options?.goToTransferFlow == true }
        assertTrue(state.step1.options!!.goToTransferFlow)
    }
}
