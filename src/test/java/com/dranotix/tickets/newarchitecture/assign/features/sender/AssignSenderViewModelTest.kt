package com.dranotix.tickets.newarchitecture.assign.features.sender

import android.os.Looper
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.di.TicketsSdkKoinContext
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
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.toDomain
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.google.gson.JsonParser
import java.net.URL
import com.dranotix.tickets.newarchitecture.assign.standInAssignEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StubServer

/** The assign sheet's view model (job 33): attending, own tickets, then a ticket for someone else, created on the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssignSenderViewModelTest {

    private lateinit var server: String
    private lateinit var model: AssignSenderViewModel

    private val event = standInAssignEvent().toDomain()

    private fun dispatch(event: AssignSenderEvents, until: (AssignSenderState) -> Boolean): AssignSenderState {
        model.dispatch(event)
        val end = System.currentTimeMillis() + 30_000
        while (!until(model.viewState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return model.viewState.value.also { check(until(it)) { "$event left $it" } }
    }

    @Before
    fun setUp() {
        server = StubServer.start().trimEnd('/')
        val app = RuntimeEnvironment.getApplication()
        TmxGlobalConstants.setEnvironment(TicketsSDKSingleton.SDKEnvironment.Production, TicketsSDKSingleton.HostEnvironment.US, app)
        TicketsSDKSingleton.init(app)
        model = TicketsSdkKoinContext.koin.get()
        dispatch(AssignSenderEvents.NewAssign(event)) { it.step1.eventName == "Hawks vs Kings" }
    }

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun threeStepsEndWithTheTransferCreatedOnTheServer() {
        val (t1, t2, t3) = event.tickets
        // Step 1: the member attends, so step 2 offers the event's tickets.
        var state = dispatch(AssignSenderEvents.OnAttending.Yes) { it.step2 != null }
        assertEquals(listOf(t1, t2, t3), state.step2!!.tickets)
        // Step 2: the member keeps T1 with T2 for a dependant.
        state = dispatch(AssignSenderEvents.OnOwner.SelectTicket.Click(t1, true)) { it.step2?.dependantSelection != null }
        assertEquals(listOf(t2, t3), state.step2!!.dependantSelection!!.tickets)
        state = dispatch(AssignSenderEvents.OnOwner.TicketSelected.Confirm(t1, listOf(t2))) { it.step3 != null }
        assertEquals(t1, state.step2!!.confirmed!!.ticket)
        assertEquals(3, state.stepper)
        // Step 3: T3 goes to Ana.
        state = dispatch(AssignSenderEvents.OnAssignee.SelectTicket.Assign(t3)) { it.step3?.assigneeSelection != null }
        assertEquals(listOf(AssignSenderState.Step3.AssigneeSelection.SelectionTicket(t3, true)), state.step3!!.assigneeSelection!!.tickets)
        val ana = Contact("Ana", "Lopez", "ana@example.com", Contact.Type.MAIL)
        dispatch(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Confirm(ana, true)) {
            it.step3?.assigneeSelection?.contactSelected != null
        }
        state = dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Confirm(ana, t3, emptyList())) {
            it.step3?.confirmed?.transferSentNotification != null
        }

        assertTrue(state.step3!!.allTicketsAssigned)
        // The message composer's notification: the toast names Ana, the mail has her ticket's event and the assign's link.
        assertEquals(
            Notification(
                ana,
                Notification.MailOrSmsMessage.TicketsAccepted(
                    GetAcceptTicketsMessageUseCase.AcceptedTicketsMessage.NewAssign(1, "Hawks vs Kings", "http://127.0.0.1:8089/pages/assign.html")
                ),
                Notification.ToastMessage.TransferSent(GetTransferSentMessageUseCase.TransferSentMessage.NewAssign(Contact.Type.MAIL, "Ana Lopez"))
            ),
            state.step3!!.confirmed!!.transferSentNotification
        )
        assertEquals(ana, state.step3!!.confirmed!!.tickets.single { it.ticket == t3 }.assignee!!.contact)
        val created = JsonParser.parseString(URL("$server/tickets/assign/v1/assigns").readText()).asJsonArray
        val assign = created.last().asJsonObject
        assertEquals("ana@example.com", assign.getAsJsonObject("recipient").get("email").asString)
        assertEquals("T3", assign.getAsJsonArray("tickets")[0].asJsonObject.get("id").asString)
        assertEquals("E1", assign.get("eventId").asString)
    }

    @Test
    fun anInvalidRecipientIsNotSelected() {
        val (t1, _, t3) = event.tickets
        dispatch(AssignSenderEvents.OnAttending.Yes) { it.step2 != null }
        dispatch(AssignSenderEvents.OnOwner.SelectTicket.Click(t1, false)) { it.step2?.dependantSelection != null }
        dispatch(AssignSenderEvents.OnOwner.TicketSelected.Confirm(t1, emptyList())) { it.step3 != null }
        dispatch(AssignSenderEvents.OnAssignee.SelectTicket.Assign(t3)) { it.step3?.assigneeSelection != null }
        val state = dispatch(
            AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Confirm(
                Contact("Ana", "Lopez", "not-an-email", Contact.Type.MAIL), true
            )
        ) { it.step3?.assigneeSelection?.selectContact?.source is AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail }

        val form = state.step3!!.assigneeSelection!!.selectContact!!.source as AssignSenderState.Step3.AssigneeSelection.SelectContact.Source.Mail
        assertEquals(ContactValidator.ContactErrorType.INVALID_EMAIL, form.error)
        assertEquals(null, state.step3!!.assigneeSelection!!.contactSelected)
    }

    @Test
    fun aCancelledContactIsChosenAgainFromTheRecentContacts() {
        val (_, _, t3) = event.tickets
        val ana = anaChosenFor(t3, forDependants = false)
        val state = dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Cancel(t3)) {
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
        val (t1, t2, t3) = event.tickets
        dispatch(AssignSenderEvents.OnAttending.Yes) { it.step2 != null }
        dispatch(AssignSenderEvents.OnOwner.SelectTicket.Click(t1, true)) { it.step2?.dependantSelection != null }
        dispatch(AssignSenderEvents.OnOwner.TicketSelected.Confirm(t1, listOf(t2))) {
            it.step2?.confirmed != null && it.step2?.dependantSelection == null
        }
        var state = dispatch(AssignSenderEvents.OnOwner.TicketConfirmed.Edit(false, t1)) { it.step2?.dependantSelection?.isEditOperation == true }
        assertEquals(listOf(t2), state.step2!!.dependantSelection!!.preselectedTickets)
        assertEquals(listOf(t2, t3), state.step2!!.dependantSelection!!.tickets)
        // Update is offered only while the choice differs from the confirmed one.
        assertFalse(state.step2!!.dependantSelection!!.isConfirmButtonEnabled)
        dispatch(AssignSenderEvents.OnOwner.TicketSelected.SelectedDependantTicketsChanged(mapOf(t2.id to false, t3.id to true))) {
            it.step2!!.dependantSelection!!.isConfirmButtonEnabled
        }
        dispatch(AssignSenderEvents.OnOwner.TicketSelected.SelectedDependantTicketsChanged(mapOf(t2.id to true, t3.id to false))) {
            !it.step2!!.dependantSelection!!.isConfirmButtonEnabled
        }
        state = dispatch(AssignSenderEvents.OnOwner.TicketSelected.Edit(t1, listOf(t2), listOf(t3))) { it.step2?.dependantSelection == null }

        assertEquals(AssignSenderState.Step2.Confirmed(t1, listOf(t3)), state.step2!!.confirmed)
        assertEquals(listOf("T1", "T3"), ticketIds(assigns().single()))
    }

    /** Step 3's contact chosen: [own] the member's ticket, and Ana entered for [ticket]. */
    private fun anaChosenFor(ticket: Ticket, forDependants: Boolean, own: Ticket = event.tickets.first()): Contact {
        dispatch(AssignSenderEvents.OnAttending.Yes) { it.step2 != null }
        dispatch(AssignSenderEvents.OnOwner.SelectTicket.Click(own, false)) { it.step2?.dependantSelection != null }
        dispatch(AssignSenderEvents.OnOwner.TicketSelected.Confirm(own, emptyList())) { it.step3 != null }
        dispatch(AssignSenderEvents.OnAssignee.SelectTicket.Assign(ticket)) { it.step3?.assigneeSelection != null }
        val ana = Contact("Ana", "Lopez", "ana@example.com", Contact.Type.MAIL)
        dispatch(AssignSenderEvents.OnAssignee.TicketSelected.SelectContact.EnterManually.Confirm(ana, forDependants)) {
            it.step3?.assigneeSelection?.contactSelected != null
        }
        return ana
    }

    /** A group admin's sheet: T1 their own, and the ticket at [index] confirmed for Ana. */
    private fun adminWithAnaHolding(index: Int) {
        val admin = standInAssignEvent().copy(isGroupAdmin = true).toDomain()
        dispatch(AssignSenderEvents.NewAssign(admin)) { it.step1.eventName == admin.name }
        val (t1, ticket) = admin.tickets[0] to admin.tickets[index]
        val ana = anaChosenFor(ticket, forDependants = false, own = t1)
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

        // The stand-in can't cancel T3 (its bulk cancel data): Ana's assign stays and the sheet offers a retry.
        assertEquals(
            AssignSenderState.ViewStatus.SpecificError(AssignSenderError.BulkCancelPartialFailure(setOf("T3"))),
            state.viewStatus
        )
        assertEquals(listOf("T3"), ticketIds(assigns().single()))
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
        dispatch(AssignSenderEvents.OnAttending.Yes) { it.step2 != null }
        var state = dispatch(AssignSenderEvents.OnOwner.Skip) { it.stepper == 3 }
        assertEquals(AssignSenderState.Step2.Confirmed(null, null), state.step2!!.confirmed)
        assertEquals(event.tickets, state.step3!!.availableTickets)
        state = dispatch(AssignSenderEvents.OnOwner.TicketConfirmed.Edit(true, null)) { it.step2?.editMode == true }
        assertEquals(null, state.step2!!.confirmed)
        state = dispatch(AssignSenderEvents.OnOwner.Cancel) { it.step2?.editMode == false }
        assertEquals(AssignSenderState.Step2.Confirmed(null, null), state.step2!!.confirmed)
    }

    @Test
    fun anEditOfAnAssigneeIsConfirmedOnceItChangesTheirDependants() {
        val (_, t2, t3) = event.tickets
        val ana = anaChosenFor(t2, forDependants = true)
        dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Confirm(ana, t2, emptyList())) {
            it.step3?.confirmed?.transferSentNotification != null
        }
        // Ana's edit offers T3 for a dependant; it can't be confirmed before her dependants change.
        var state = dispatch(AssignSenderEvents.OnAssignee.Confirmed.Edit(ana)) {
            it.step3?.assigneeSelection?.contactSelected?.isEditOperation == true
        }
        assertEquals(listOf(t3), state.step3!!.assigneeSelection!!.contactSelected!!.dependantTickets)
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
        val (_, t2, t3) = event.tickets
        val ana = anaChosenFor(t2, forDependants = true)
        dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.Confirm(ana, t2, listOf(t3))) {
            it.step3?.confirmed?.transferSentNotification != null
        }
        val state = dispatch(AssignSenderEvents.OnAssignee.Confirmed.CancelTransferDialog.Confirm(ana, t2)) {
            it.step3?.confirmed?.transferCancelledNotification != null
        }

        // Ana loses T2 and its dependant T3.
        assertEquals(
            Notification(
                ana,
                Notification.MailOrSmsMessage.TicketsCancelled(GetTicketsCancelledMessageUseCase.TicketsCancelledMessage(2, "Hawks vs Kings")),
                Notification.ToastMessage.TransferCancelled
            ),
            state.step3!!.confirmed!!.transferCancelledNotification
        )
        // The composer told it (its toast, without a mail app): the notification is cleared.
        dispatch(AssignSenderEvents.OnAssignee.TicketSelected.ContactSelected.TransferCancelledNotified) {
            it.step3?.confirmed?.transferCancelledNotification == null
        }
    }

    @Test
    fun aPhoneRecipientSentBackToTheFormShowsTheNumberWithoutItsCountryCode() {
        val (t1, _, t3) = event.tickets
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
        val state = dispatch(AssignSenderEvents.OnAttending.No) { it.step1.options?.goToTransferFlow == true }
        assertTrue(state.step1.options!!.goToTransferFlow)
    }
}
