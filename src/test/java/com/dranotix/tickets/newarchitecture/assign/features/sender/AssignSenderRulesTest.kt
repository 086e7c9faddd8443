/*
 * Checks rules of the assign flow: recipient validation against the member's own email and phone,
 * when step 1 may start a transfer, and the outcome of editing a recipient. Repository state is
 * set directly, through storeEvent and setAssignInProgress, rather than by running every earlier
 * step. The repository is wired the same way as in the flow tests, with Retrofit aimed at
 * StubServer, whose replies decide the transfer and edit results.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUser
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUserRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.AssignSenderMemoryCache
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.sources.contact.ContactsPrefsManagerImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.AssignSenderRepositoryImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources.AssignSenderContactsPickerImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignInProgress
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Assignee
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Event
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.CanLaunchTransferFlowFromStep1UseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.EditContactUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.network.AssignSenderNetworkImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.network.AssignSenderService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StubServer

/** Rules of the assign flow: recipient checks, when transfer may start, and a recipient edit's outcome. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssignSenderRulesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val currentUser = object : CurrentUserRepository {
        // The member's email and phone; the validator refuses either one as a recipient.
        override fun getCurrentUser() = CurrentUser("owner@example.com", "+15555550100")
    }
    private val cache = AssignSenderMemoryCache(ContactsPrefsManagerImpl(context, currentUser))
    private val repository = AssignSenderRepositoryImpl(
        cache,
        AssignSenderNetworkImpl(
            Retrofit.Builder()
                .baseUrl(StubServer.start().trimEnd('/') + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AssignSenderService::class.java)
        ),
        AssignSenderContactsPickerImpl(context)
    )

    /**
     * Builds an available ticket; attended marks it as scanned.
     */
    private fun ticket(id: String, attended: Boolean = false) =
        Ticket(id, "Seat $id", Ticket.Status.AVAILABLE, Ticket.Status.AVAILABLE, isAttended = attended)

    /**
     * A host event with group admin, transfer and bulk cancel all enabled, so only the tickets'
     * state decides the rules.
     */
    private fun event(vararg tickets: Ticket) = Event(
        id = "E1", name = "Hawks vs Kings", isHost = true, isGroupAdmin = true,
        shouldUseAlternateDependentMessage = false, showAssignButton = true, assignToDependentEnabled = true,
        isTransferEnabled = true, isBulkCancelEnabled = true, tickets = tickets.toList()
    )

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun recipientMustNotBeTheMemberAndMustBeWellFormed() {
        val validator = ContactValidator(currentUser)
        // Differs from the member's email only in case, so the comparison ignores case and reports
        // SAME_EMAIL.
        assertEquals(
            ContactValidator.ContactErrorType.SAME_EMAIL,
            validator(Contact("Ana", "Lopez", "Owner@Example.com", Contact.Type.MAIL))
        )
        // Has no '@', so it is not a well-formed email.
        assertEquals(
            ContactValidator.ContactErrorType.INVALID_EMAIL,
            validator(Contact("Ana", "Lopez", "ana-at-example", Contact.Type.MAIL))
        )
        // The member's number written with spaces: "+1 555 555 0100" still matches "+15555550100",
        // so spaces are ignored.
        assertEquals(
            ContactValidator.ContactErrorType.SAME_PHONE,
            validator(Contact("Ana", "Lopez", "+1 555 555 0100", Contact.Type.PHONE))
        )
        // A well-formed number that is not the member's gives null, meaning valid.
        assertNull(validator(Contact("Ana", "Lopez", "+15555550123", Contact.Type.PHONE)))
    }

    @Test
    fun scannedAssignedTicketBlocksTransferBeforeBulkCancel() = runBlocking {
        // T2 is marked attended, meaning it has been scanned.
        val scanned = ticket("T2", attended = true)
        repository.storeEvent(event(ticket("T1"), scanned))
        // No own assign; Ana holds the scanned T2 in an accepted assign.
        repository.setAssignInProgress(
            AssignInProgress(
                ownAssignId = null, ownPendingTicket = null, ownTickets = emptyList(),
                assignees = listOf(
                    Assignee(Contact("Ana", "Lopez", "ana@example.com", Contact.Type.MAIL), scanned, Assignee.Status.ACCEPTED, null, "asg-1")
                )
            )
        )
        // Bulk cancel is enabled, yet step 1 reports the scanned ticket, which blocks the transfer
        // before any cancel.
        assertEquals(
            CanLaunchTransferFlowFromStep1UseCase.TransferStatus.HAS_TICKETS_SCANNED,
            CanLaunchTransferFlowFromStep1UseCase(repository)()
        )
    }

    @Test
    fun editedRecipientIsReassigned() = runBlocking {
        val (owner, assigned) = listOf(ticket("T1"), ticket("T2"))
        repository.storeEvent(event(owner, assigned))
        val ana = Contact("Ana", "Lopez", "ana@example.com", Contact.Type.MAIL)
        // Positional arguments: own assign id "asg-0", T1 as the member's pending ticket, and no
        // own tickets or assignees.
        repository.setAssignInProgress(AssignInProgress("asg-0", owner, emptyList(), emptyList()))
        repository.selectAssigneeTicket(assigned)
        repository.selectContact(ana)
        // Ana's assign is kept on the stand-in (it edits only the assigns it keeps).
        assertEquals(BaseResult.Success(Unit), repository.confirmAssignee(emptyList()))

        // The stand-in answers the recipient edit with REASSIGN_SUCCESS.
        val result = EditContactUseCase(repository)(ana.copy(info = "ana.lopez@example.com"), emptyList(), sendOne = false)
        // The edit changes only Ana's email and passes sendOne = false; the server answers it as a
        // reassign.
        assertEquals(BaseResult.Success(EditContactUseCase.EditContactResult.SUCCESS_REASSIGN), result)
        // The repository now holds the edited email for its single assignee.
        assertEquals("ana.lopez@example.com", repository.getAssignees()!!.single().contact!!.info)
    }
}
