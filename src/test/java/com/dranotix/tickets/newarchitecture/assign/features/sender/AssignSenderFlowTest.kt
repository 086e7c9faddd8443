/*
 * Drives the assign flow's use cases over a real AssignSenderRepositoryImpl, which combines a
 * memory cache, contact preferences, a Retrofit service aimed at StubServer and a contacts picker.
 * Each test stores the event first, then calls the use cases in the order of the flow's steps, and
 * the repository's state carries results from one call to the next. JUnit builds a new instance
 * for each test, so the cache and repository start empty every time. Server replies such as assign
 * ids and cancel failures come from StubServer.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUser
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUserRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.AssignSenderMemoryCache
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.sources.contact.ContactsPrefsManagerImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.AssignSenderRepositoryImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources.AssignSenderContactsPickerImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.AreAllTicketsAssigned
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ConfirmAssigneeUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ConfirmOwnerTicketsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.GetRecentContactsUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SaveNewContactUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SelectAssigneeTicketUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SelectContactUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.SelectOwnerTicketUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.StoreEventUseCase
import com.dranotix.tickets.newarchitecture.assign.features.sender.network.AssignSenderNetworkImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.network.AssignSenderService
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.toDomain
import kotlinx.coroutines.runBlocking
import com.dranotix.tickets.newarchitecture.assign.standInAssignEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.StubServer

/** The assign flow's three steps against the stand-in server's assign endpoints. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssignSenderFlowTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The member's email, with no second value given; the flow treats this user as the owner.
     */
    private val currentUser = object : CurrentUserRepository {
        override fun getCurrentUser() = CurrentUser("owner@example.com", null)
    }
    /**
     * The cache keeps recent contacts through preferences tied to the current user.
     */
    private val cache = AssignSenderMemoryCache(ContactsPrefsManagerImpl(context, currentUser))
    /**
     * StubServer starts as this field is built. Trimming and re-adding '/' leaves exactly one
     * trailing slash, which Retrofit requires of a base URL.
     */
    private val service = Retrofit.Builder()
        .baseUrl(StubServer.start().trimEnd('/') + "/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AssignSenderService::class.java)
    private val repository = AssignSenderRepositoryImpl(
        cache, AssignSenderNetworkImpl(service), AssignSenderContactsPickerImpl(context)
    )

    /**
     * The shared UI event converted to the domain model, giving tickets T1, T2 and T3.
     */
    private val event = standInAssignEvent().toDomain()

    @After
    fun tearDown() {
        StubServer.reset()
    }

    @Test
    fun ownerThenAssigneeTakeEveryTicket() = runBlocking {
        // Stores the event before any selection; the later use cases act on this stored event's
        // tickets.
        StoreEventUseCase(repository)(event)
        val (t1, t2, t3) = event.tickets
        // Step 2: the member keeps T1 with T2 as dependant.
        SelectOwnerTicketUseCase(repository)(t1)
        // With T1 kept by the member and T2 as dependant, the only ticket left for assignees is
        // T3: three tickets less two.
        assertEquals(BaseResult.Success(Unit), ConfirmOwnerTicketsUseCase(repository)(listOf(t2)))
        assertEquals(listOf(t3), repository.getTicketsForAssignee())
        // Step 3: T3 goes to a contact, who is kept among the recent contacts.
        val friend = Contact("Ana", "Lopez", "ana@example.com", Contact.Type.MAIL)
        SelectAssigneeTicketUseCase(repository)(t3)
        SelectContactUseCase(repository)(friend)
        SaveNewContactUseCase(repository)(friend)
        // Confirms the assignee with no extra tickets, sending the assign to the server.
        assertEquals(BaseResult.Success(Unit), ConfirmAssigneeUseCase(repository)(emptyList()))

        val assignee = repository.getAssignees()!!.single()
        assertEquals(friend, assignee.contact)
        // The assign id is the one StubServer returned for this assign.
        assertEquals("asg-1002", assignee.assignId)
        // Every ticket is now taken: T1 by the owner, T2 as dependant, T3 by Ana.
        assertTrue(AreAllTicketsAssigned(repository)())
        // Saving the contact made her the only recent contact.
        assertEquals(listOf(friend), GetRecentContactsUseCase(repository)())
    }

    @Test
    fun assigneeWithoutTicketIsRefused() = runBlocking {
        StoreEventUseCase(repository)(event)
        // A contact is chosen but no ticket, so confirming must fail before anything is sent.
        SelectContactUseCase(repository)(Contact("Ana", "Lopez", "ana@example.com", Contact.Type.MAIL))
        assertEquals(
            BaseResult.SpecificError(AssignSenderError.NoAssigneeTicketSelected),
            ConfirmAssigneeUseCase(repository)(emptyList())
        )
    }

    @Test
    fun bulkCancelKeepsTicketsTheServerCouldNotCancel() = runBlocking {
        StoreEventUseCase(repository)(event)
        // T2 stays unassigned in this test; only T1 and T3 are used.
        val (t1, _, t3) = event.tickets
        SelectOwnerTicketUseCase(repository)(t1)
        ConfirmOwnerTicketsUseCase(repository)(emptyList())
        SelectAssigneeTicketUseCase(repository)(t3)
        // A phone recipient this time, not an email one.
        SelectContactUseCase(repository)(Contact("Ana", "Lopez", "+15555550123", Contact.Type.PHONE))
        ConfirmAssigneeUseCase(repository)(emptyList())

        // The stand-in answers that T3 failed to cancel.
        assertEquals(
            BaseResult.SpecificError(AssignSenderError.BulkCancelPartialFailure(setOf("T3"))),
            repository.bulkCancelTickets()
        )
        // The failure names only T3, yet the owner's ticket is cleared from the repository.
        assertEquals(null, repository.getOwnerTicket())
    }
}
