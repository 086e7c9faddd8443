/*
 * Holds one assign flow's state in memory: the event, the owner's own ticket with its operation
 * and dependants, the saved assignees, and the assignee being edited (a contact plus a ticket).
 * Steps fill that editing pair, then saveAssignee folds it into the assignees list, keyed by
 * selected ticket id. abort clears only the editing pair, while resetAssign clears everything
 * except the event. Only contacts leave memory, through ContactsPrefsManager.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.cache

import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.model.ContactsCache
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.sources.contact.ContactsPrefsManager
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignInProgressEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssigneeEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.ContactEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.EventEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.TicketEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources.AssignSenderCache
import org.koin.core.annotation.Single

/**
 * The assign in progress in memory (one flow at a time, so one instance); recent contacts go to
 * the member's contacts store.
 */
@Single
internal class AssignSenderMemoryCache(
    private val contactsPrefsManager: ContactsPrefsManager
) : AssignSenderCache {

    /**
     * Set by storeEvent and cleared by no reset method, so it outlives both abort and resetAssign.
     */
    private var event: EventEntity? = null
    private var ownerTicket: TicketEntity? = null
    private var ownerAssignOperation: AssignOperationEntity? = null
    private var ownerDependantTickets: List<TicketEntity> = emptyList()
    private var assignees: List<AssigneeEntity> = emptyList()
    /**
     * This field and assigneeTicket form the editing pair, which saveAssignee reads.
     */
    private var assigneeContact: ContactEntity? = null
    private var assigneeTicket: TicketEntity? = null

    /**
     * Throws IllegalStateException until storeEvent has run.
     */
    override suspend fun getEventId(): String = checkNotNull(event) { "No event stored for the assign flow" }.id

    override suspend fun getAllTickets(): List<TicketEntity> = event?.tickets.orEmpty()

    override suspend fun storeEvent(event: EventEntity) {
        this.event = event
    }

    override suspend fun getOwnerTicket(): TicketEntity? = ownerTicket

    override suspend fun saveOwnerTicket(ticket: TicketEntity) {
        ownerTicket = ticket
    }

    /**
     * Also clears the operation, so getOwnerAssignOperation throws until saveOwnerDependantTickets
     * runs again.
     */
    override suspend fun resetOwnerTicket() {
        ownerTicket = null
        ownerAssignOperation = null
        ownerDependantTickets = emptyList()
    }

    override suspend fun saveOwnerDependantTickets(
        assignOperation: AssignOperationEntity,
        dependantTickets: List<TicketEntity>
    ) {
        ownerAssignOperation = assignOperation
        ownerDependantTickets = dependantTickets
    }

    override suspend fun getOwnerDependantTickets(): List<TicketEntity> = ownerDependantTickets

    override suspend fun getOwnerAssignOperation(): AssignOperationEntity =
        checkNotNull(ownerAssignOperation) { "The owner's tickets were not confirmed" }

    override suspend fun getOwnerAssignees(): List<AssigneeEntity> = assignees

    override suspend fun saveAssignee(assignOperation: AssignOperationEntity, dependantTickets: List<TicketEntity>) {
        // With no ticket selected, the call does nothing.
        val ticket = assigneeTicket ?: return
        // A re-saved ticket keeps its status and, when no new contact is set, its old contact; a
        // new entry starts as PENDING.
        val previous = assignees.firstOrNull { it.selectedTicket.id == ticket.id }
        val assignee = AssigneeEntity(
            contact = assigneeContact ?: previous?.contact,
            selectedTicket = ticket,
            status = previous?.status ?: AssigneeEntity.Status.PENDING,
            dependantTickets = dependantTickets,
            assignOperation = assignOperation,
        )
        // Removes by ticket id and then appends, so a re-saved assignee moves to the end:
        // re-saving A in [A, B] gives [B, A'].
        assignees = assignees.filterNot { it.selectedTicket.id == ticket.id } + assignee
    }

    /**
     * Restoring an assign replaces the owner data and the assignees, and null empties them; the
     * event and the editing pair stay untouched.
     */
    override suspend fun setAssignInProgress(assignInProgress: AssignInProgressEntity?) {
        ownerAssignOperation = assignInProgress?.ownerAssignOperation
        ownerTicket = assignInProgress?.ownerTicket
        ownerDependantTickets = assignInProgress?.ownerDependantTickets.orEmpty()
        assignees = assignInProgress?.assignees.orEmpty()
    }

    override suspend fun getAssigneeAssignOperation(ticketId: String): AssignOperationEntity? =
        assignees.firstOrNull { it.selectedTicket.id == ticketId }?.assignOperation

    override suspend fun saveContact(contact: ContactEntity) {
        val contacts = listOf(contact) + getContacts().filterNot { it.info.equals(contact.info, true) }
        contactsPrefsManager.storeContact(ContactsCache(contacts))
    }

    override suspend fun saveAssigneeContact(contact: ContactEntity) {
        assigneeContact = contact
    }

    override suspend fun getAssigneeInProgressContact(): ContactEntity? = assigneeContact

    override suspend fun saveAssigneeTicket(ticket: TicketEntity) {
        assigneeTicket = ticket
    }

    override suspend fun getAssigneeSelectedTicket(): TicketEntity? = assigneeTicket

    /**
     * Null when no ticket is selected or the selected ticket has no saved assignee yet.
     */
    override suspend fun getAssigneeDependantTickets(): List<TicketEntity>? =
        assigneeTicket?.let { ticket -> assignees.firstOrNull { it.selectedTicket.id == ticket.id }?.dependantTickets }

    override suspend fun deleteAssigneeContact() {
        assigneeContact = null
    }

    override suspend fun deleteAssigneeTicket() {
        assigneeTicket = null
    }

    override suspend fun releaseAssigneeDependants(
        assignOperation: AssignOperationEntity,
        dependantTickets: List<TicketEntity>?
    ) {
        // Changes only the edited ticket's assignee, swapping its operation and removing the given
        // tickets from its dependants; null removes none.
        val ticket = assigneeTicket ?: return
        val released = dependantTickets.orEmpty().map { it.id }.toSet()
        assignees = assignees.map { assignee ->
            if (assignee.selectedTicket.id != ticket.id) assignee
            else assignee.copy(
                assignOperation = assignOperation,
                dependantTickets = assignee.dependantTickets?.filterNot { it.id in released },
            )
        }
    }

    override suspend fun deleteAssignee(ticket: TicketEntity) {
        assignees = assignees.filterNot { it.selectedTicket.id == ticket.id }
    }

    /**
     * Released ids leave every dependants list, and any assignee whose selected ticket is released
     * is dropped. For example, releasing T2 leaves owner dependants [T1, T2] as [T1] and removes
     * the assignee on T2.
     */
    override suspend fun releaseTickets(newDependantTickets: List<TicketEntity>) {
        val released = newDependantTickets.map { it.id }.toSet()
        ownerDependantTickets = ownerDependantTickets.filterNot { it.id in released }
        assignees = assignees.mapNotNull { assignee ->
            if (assignee.selectedTicket.id in released) null
            else assignee.copy(dependantTickets = assignee.dependantTickets?.filterNot { it.id in released })
        }
    }

    /**
     * With no stored JSON, the result is an empty list.
     */
    override suspend fun getContacts(): List<ContactEntity> =
        contactsPrefsManager.getContactsJson()
            ?.let { contactsPrefsManager.getContactsFromJson(it).contacts }
            .orEmpty()

    /**
     * Any assignee on the selected ticket also takes the new contact; with no ticket selected, no
     * entry matches.
     */
    override suspend fun editContact(editedContact: ContactEntity) {
        assigneeContact = editedContact
        assignees = assignees.map { assignee ->
            if (assignee.selectedTicket.id == assigneeTicket?.id) assignee.copy(contact = editedContact) else assignee
        }
    }

    /**
     * Drops only the unsaved edit; saved assignees and owner data remain.
     */
    override suspend fun abort() {
        assigneeContact = null
        assigneeTicket = null
    }

    override suspend fun resetAssign() {
        resetOwnerTicket()
        assignees = emptyList()
        assigneeContact = null
        assigneeTicket = null
    }

    override suspend fun getEvent(): EventEntity? = event
}
