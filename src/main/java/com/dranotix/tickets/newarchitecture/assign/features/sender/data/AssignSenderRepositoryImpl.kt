/*
 * Backs the ticket-assign sending flow by keeping selection state in AssignSenderCache, making
 * assign, edit and cancel calls through AssignSenderNetwork, and mapping between data entities and
 * domain models. The cache holds the owner ticket and its dependants, the assignee in progress (a
 * contact plus a selected ticket) and the list of confirmed assignees, each with an assign
 * operation. Methods are expected in flow order: an owner ticket is selected and confirmed before
 * assignees are picked, confirmed or edited. Most ticket queries collect the tickets already taken
 * in that state and return cached tickets whose ids are not among them. Network-backed mutations
 * write to the cache only after the remote call has returned.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data

import android.net.Uri

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.BaseResult.NetworkError
import com.dranotix.core.arch.domain.result.BaseResult.SpecificError
import com.dranotix.core.arch.domain.result.BaseResult.Success
import com.dranotix.core.arch.domain.result.toGenericError
import com.dranotix.core.arch.domain.result.toSuccessResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssigneeEntity.Status.ACCEPTED
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.ContactEntity.Type.MAIL
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.ContactEntity.Type.PHONE
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.TicketEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.TicketEntity.Status.AVAILABLE
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.toData
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.toDomain
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources.AssignSenderCache
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources.AssignSenderContactsPicker
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources.AssignSenderNetwork
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError.BulkCancelPartialFailure
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError.NoAssigneeTicketSelected
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError.NoOwnerTicketSelected
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignInProgress
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Assignee
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.ContactDetails
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Event
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.EditStep3

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.annotation.Factory

/**
 * Koin creates a new instance on each resolution. The repository keeps no state of its own, so
 * every call reads the current flow state from cache.
 */
@Factory
class AssignSenderRepositoryImpl(
    internal val cache: AssignSenderCache,
    internal val remote: AssignSenderNetwork,
    private val contactsPicker: AssignSenderContactsPicker,
) : AssignSenderRepository {
    override suspend fun getAvailableTickets(): List<Ticket> {
        // Returns every cached ticket whatever its status or whether it is already taken.
        return cache.getAllTickets().map { it.toDomain() }
    }

    override suspend fun selectOwnerTicket(ticket: Ticket) {
        cache.saveOwnerTicket(ticket.toData())
    }

    /**
     * Clears the whole assign state through resetAssign, not just the owner ticket.
     */
    override suspend fun unselectOwner() = cache.resetAssign()

    override suspend fun getTicketsForOwnerDependants(): List<Ticket> {
        // The id is null when no owner is cached, so the filter then keeps only the status check.
        // For example, tickets A (available), B (available, owner) and C (another status) yield
        // [A].
        val ownerTicketId = cache.getOwnerTicket()?.id
        return cache.getAllTickets().filter {
            // only available tickets not owner
            (it.status == AVAILABLE && it.id != ownerTicketId)
        }.map {
            it.toDomain()
        }
    }

    override suspend fun confirmOwnerTickets(dependantTickets: List<Ticket>): BaseResult<Unit, AssignSenderError> {
        // Returns early with NoOwnerTicketSelected, before any network work, when no owner ticket
        // has been selected.
        val owner = cache.getOwnerTicket()
            ?: return SpecificError(NoOwnerTicketSelected)

        return try {
            // The remote call runs on the IO dispatcher. The cache is written only after it
            // returns, so a thrown exception leaves the previously stored dependants unchanged.
            val result = withContext(Dispatchers.IO) {
                confirmOwnerTicketsResponse(owner, dependantTickets)
            }

            // The stored operation is what getOwnerAssignOperation later returns, and resetOwner
            // and bulkCancelTickets read its id. This save must therefore happen before either of
            // them runs.
            cache.saveOwnerDependantTickets(assignOperation = result, dependantTickets = dependantTickets.map(Ticket::toData))
            Unit.toSuccessResult()
        } catch (exception: Exception) {
            exception.toGenericError()
        }
    }

    override suspend fun resetOwner(isGroupAdmin: Boolean): BaseResult<Unit, AssignSenderError> {
        return try {
            withContext(Dispatchers.IO) {
                // If no owner ticket is cached, isArchtics falls back to false.
                remote.cancelOwnerTickets(
                    isArchtics = cache.getOwnerTicket()?.isArchtics ?: false,
                    eventId = cache.getEventId(),
                    assignId = cache.getOwnerAssignOperation().id,
                )
            }

            cache.releaseTickets(
                buildSet {
                    cache.getOwnerTicket()?.let(::add)
                    cache.getOwnerDependantTickets()?.let(::addAll)
                }.toList(),
            )

            // A user who is not a group admin loses the entire assign state. A group admin keeps
            // the assignees and only clears the owner ticket, if one is set.
            if (!isGroupAdmin) {
                cache.resetAssign()
            } else {
                if (cache.getOwnerTicket() != null) {
                    cache.resetOwnerTicket()
                }
            }

            Unit.toSuccessResult()
        } catch (e: Exception) {
            e.toGenericError()
        }
    }

    override suspend fun bulkCancelTickets(): BaseResult<Unit, AssignSenderError> {
        // The result lists the assign ids that failed to cancel. They are compared with ticket ids
        // below.
        val operation = remote.bulkCancelTickets(
            isArchtics = cache.getOwnerTicket()?.isArchtics ?: false,
            eventId = cache.getEventId(),
            assignId = cache.getOwnerAssignOperation().id,
        )

        val failures = operation.assignIdsFailures.orEmpty().toSet()

        cache.releaseTickets(
            buildSet {
                cache.getOwnerTicket()?.let(::add)
                cache.getOwnerDependantTickets()?.let(::addAll)
                cache.getOwnerAssignees()?.forEach { add(it.selectedTicket) }
                cache.getOwnerAssignees()?.forEach { assignee -> assignee.dependantTickets?.let(::addAll) }
            }
                .filterNot { it.id in failures },
        )

        // The assign state is reset even on a partial failure, so ticket ids that failed to cancel
        // survive only in the returned error.
        cache.resetAssign()

        // Callers get BulkCancelPartialFailure carrying the failed ids whenever at least one
        // cancel failed. Otherwise they get plain success.
        return if (failures.isNotEmpty()) {
            SpecificError(BulkCancelPartialFailure(failureIds = failures))
        } else {
            Unit.toSuccessResult()
        }
    }

    override suspend fun editOwnerTickets(
        previousDependantTickets: List<Ticket>,
        newDependantTickets: List<Ticket>,
    ): BaseResult<Unit, AssignSenderError> {
        return try {
            // When no owner ticket is cached, the block is skipped and success is returned without
            // any remote call or cache change.
            cache.getOwnerTicket()?.let { owner ->
                val editAssignOperation = withContext(Dispatchers.IO) {
                    editOwnerTicketsResponse(owner, previousDependantTickets, newDependantTickets)
                }

                // Only dependants dropped by the edit are released. With previous [A, B] and new
                // [B, C], only A is released, and the new list replaces the stored dependants on
                // the next line.
                releaseOwnerDependantTickets(previousDependantTickets, newDependantTickets)
                cache.saveOwnerDependantTickets(
                    assignOperation = editAssignOperation,
                    dependantTickets = newDependantTickets.map { it.toData() },
                )
            }

            Unit.toSuccessResult()
        } catch (exception: Exception) {
            exception.toGenericError()
        }
    }

    private suspend fun releaseOwnerDependantTickets(
        previousDependantTickets: List<Ticket>?,
        newDependantTickets: List<Ticket>?,
    ) {
        // A null previous list releases nothing. A null new list makes newIds empty, so every
        // previous dependant is released.
        if (previousDependantTickets == null) return

        val newIds = newDependantTickets?.map { it.id }?.toSet().orEmpty()

        cache.releaseTickets(
            previousDependantTickets
                .filter { it.id !in newIds }
                .map { it.toData() },
        )
    }

    override suspend fun selectAssigneeTicket(ticket: Ticket) {
        cache.saveAssigneeTicket(ticket.toData())
    }

    override suspend fun unselectAssigneeTicket() {
        cache.deleteAssigneeTicket()
    }

    // All cached tickets except the owner's ticket and dependants, the assignee in progress's ticket and dependants
    // and the dependants of the other assignees
    override suspend fun getAvailableAndConfirmedTicketsForAssignee(): List<Ticket> {
        // Taken tickets are compared by id, so a different entity instance with the same id still
        // counts as taken. Confirmed assignees' selected tickets are not added here, so they stay
        // in the result, and ticket status is not checked.
        return buildSet {
            cache.getOwnerTicket()?.let(::add)
            cache.getOwnerDependantTickets()?.let(::addAll)
            cache.getAssigneeSelectedTicket()?.let(::add)
            cache.getAssigneeDependantTickets()?.let(::addAll)
            cache.getOwnerAssignees()?.forEach { assignee ->
                assignee.dependantTickets?.let(::addAll)
            }
        }.map { it.id }.toSet().let { ticketIds ->
            cache.getAllTickets().filter { ticket ->
                ticket.id !in ticketIds
            }.map(TicketEntity::toDomain)
        }
    }

    override suspend fun getRecentContacts(): List<Contact> {
        return cache.getContacts().map { it.toDomain() }
    }

    override suspend fun selectContact(contact: Contact) {
        cache.saveAssigneeContact(contact.toData())
    }

    override suspend fun getTicketsForAssigneeDependants(): List<Ticket> {
        // Stricter than getAvailableAndConfirmedTicketsForAssignee. It also excludes every
        // confirmed assignee's selected ticket and keeps only AVAILABLE tickets. For example, an
        // available ticket held as another assignee's selected ticket is left out here but
        // returned there.
        return buildSet {
            cache.getOwnerTicket()?.let(::add)
            cache.getOwnerDependantTickets()?.let(::addAll)
            cache.getAssigneeSelectedTicket()?.let(::add)
            cache.getAssigneeDependantTickets()?.let(::addAll)
            cache.getOwnerAssignees()?.forEach { assignee ->
                add(assignee.selectedTicket)
                assignee.dependantTickets?.let(::addAll)
            }
        }.map { it.id }.toSet().let { ticketIds ->
            cache.getAllTickets().filter { ticket ->
                ticket.status == AVAILABLE && (ticket.id !in ticketIds)
            }.map(TicketEntity::toDomain)
        }
    }

    override suspend fun getAssigneeInProgressContact(): Contact? {
        return cache.getAssigneeInProgressContact()?.toDomain()
    }

    override suspend fun unselectContact() {
        cache.deleteAssigneeContact()
    }

    override suspend fun confirmAssignee(dependantTickets: List<Ticket>): BaseResult<Unit, AssignSenderError> {
        // Both the selected ticket and the contact of the assignee in progress must exist.
        // Otherwise NoAssigneeTicketSelected is returned without a remote call.
        val selectedTicket = cache.getAssigneeSelectedTicket()
        val contact = cache.getAssigneeInProgressContact()

        if (selectedTicket == null || contact == null) return SpecificError(NoAssigneeTicketSelected)

        val tickets = dependantTickets.map { it.id }
        // The contact's single info value goes to mail or to phone according to its type. The side
        // that does not match is null and is passed on through orEmpty().
        val mail = contact.info.takeIf { contact.type == MAIL }
        val phone = contact.info.takeIf { contact.type == PHONE }

        return try {
            val operation = withContext(Dispatchers.IO) {
                confirmAssigneeResponse(selectedTicket, contact, mail.orEmpty(), phone.orEmpty(), tickets)
            }

            // The cache stores the new assignee only after the remote call succeeds. An exception
            // skips this line and is returned as a generic error.
            cache.saveAssignee(operation, dependantTickets.map { it.toData() })
            Unit.toSuccessResult()
        } catch (exception: Exception) {
            exception.toGenericError()
        }
    }

    override suspend fun editAssignee(
        isGroupAdmin: Boolean,
        previousDependantTickets: List<Ticket>,
        newDependantTickets: List<Ticket>,
    ): BaseResult<Unit, AssignSenderError> = withContext(Dispatchers.IO) {
        val selectedTicket = cache.getAssigneeSelectedTicket()
        val contact = cache.getAssigneeInProgressContact()
        if (selectedTicket == null || contact == null) return@withContext SpecificError(NoAssigneeTicketSelected)

        val mail = contact.info.takeIf { contact.type == MAIL }
        val phone = contact.info.takeIf { contact.type == PHONE }

        val ownerTicket = cache.getOwnerTicket()
        // A group admin may edit an assignee without an owner ticket. Any other user gets
        // NoOwnerTicketSelected before the remote call.
        if (!isGroupAdmin && ownerTicket == null) return@withContext SpecificError(NoOwnerTicketSelected)

        // The assign id comes from the operation stored for the selected ticket when the assignee
        // was confirmed. Both the previous and the new dependant ids are sent so that the call
        // receives the before and after sets.
        val operation = remote.editAssignee(
            isArchtics = selectedTicket.isArchtics,
            assignId = cache.getAssigneeAssignOperation(ticketId = selectedTicket.id)!!.id,
            eventId = cache.getEventId(),
            email = mail.orEmpty(),
            phone = phone.orEmpty(),
            firstName = contact.firstName,
            lastName = contact.lastName,
            assigneeTicketId = selectedTicket.id,
            previousDependantTicketIds = previousDependantTickets.map { it.id },
            newDependantTicketIds = newDependantTickets.map { it.id },
        )

        cache.saveAssignee(
            assignOperation = operation,
            dependantTickets = newDependantTickets.map { it.toData() },
        )

        return@withContext Unit.toSuccessResult()
    }

    override suspend fun editRecipient(
        dependantTickets: List<Ticket>,
        sendOne: Boolean,
    ): BaseResult<AssignOperationEntity, AssignSenderError> {
        val selectedTicket = cache.getAssigneeSelectedTicket()
        val contact = cache.getAssigneeInProgressContact()

        if (selectedTicket == null || contact == null) return SpecificError(NoAssigneeTicketSelected)

        val mail = contact.info.takeIf { contact.type == MAIL }
        val phone = contact.info.takeIf { contact.type == PHONE }

        // Unlike editAssignee, an owner ticket is required here whatever the user's role.
        if (cache.getOwnerTicket() == null) return SpecificError(NoOwnerTicketSelected)

        val response = remote.editRecipient(
            isArchtics = selectedTicket.isArchtics,
            assignId = cache.getAssigneeAssignOperation(ticketId = selectedTicket.id)!!.id,
            eventId = cache.getEventId(),
            email = mail.orEmpty(),
            phone = phone.orEmpty(),
            firstName = contact.firstName,
            lastName = contact.lastName,
            assigneeTicketId = selectedTicket.id,
            dependantTicketIds = dependantTickets.map { it.id },
            sendOne = sendOne,
        )

        // The remote result is returned as is. The cache changes only on Success: with sendOne the
        // dependants are released through releaseAssigneeDependants, otherwise they are saved as
        // the assignee's new dependants.
        if (response is Success) {
            if (sendOne) {
                cache.releaseAssigneeDependants(
                    assignOperation = response.value,
                    dependantTickets = dependantTickets.map { it.toData() },
                )
            } else {
                cache.saveAssignee(
                    assignOperation = response.value,
                    dependantTickets = dependantTickets.map { it.toData() },
                )
            }
        }

        return response
    }

    override suspend fun getAssignees(): List<Assignee>? {
        // Returns null, not an empty list, when the cache holds no assignees.
        return cache.getOwnerAssignees()?.map { it.toDomain() }
    }

    override suspend fun deleteAssignee(ticket: Ticket): BaseResult<Unit, AssignSenderError> {
        return try {
            val response = remote.cancelAssigneeTickets(
                isArchtics = ticket.isArchtics,
                eventId = cache.getEventId(),
                assignId = cache.getAssigneeAssignOperation(ticketId = ticket.id)!!.id,
            )
            // An unsuccessful response returns NetworkError and leaves the cached assignee in
            // place. It is removed only after a successful cancel.
            if (!response.isSuccessful) return NetworkError()

            cache.deleteAssignee(ticket.toData())
            Unit.toSuccessResult()
        } catch (e: Exception) {
            e.toGenericError()
        }
    }

    override suspend fun getUntakenTickets(): List<Ticket> {
        // Excludes the owner ticket, the owner's dependants and every confirmed assignee's
        // tickets, but not the assignee in progress. Status is not checked, so tickets in any
        // state that nobody holds are returned.
        return buildSet {
            cache.getOwnerTicket()?.let { add(it) }
            cache.getOwnerDependantTickets()?.let { addAll(it) }
            cache.getOwnerAssignees()?.forEach { assignee ->
                add(assignee.selectedTicket)
                assignee.dependantTickets?.let { addAll(it) }
            }
        }.map { it.id }.toSet().let { ticketIds ->
            cache.getAllTickets().filter { ticket ->
                (ticket.id !in ticketIds)
            }.map { it.toDomain() }
        }
    }

    override suspend fun getTicketsForAssignee(): List<Ticket> {
        // Builds the same exclusion set and filter as getUntakenTickets, so both methods return
        // the same list for the same cache state.
        return buildSet {
            cache.getOwnerTicket()?.let { add(it) }
            cache.getOwnerDependantTickets()?.let { addAll(it) }
            cache.getOwnerAssignees()?.forEach { assignee ->
                add(assignee.selectedTicket)
                assignee.dependantTickets?.let { addAll(it) }
            }
        }.map { it.id }.toSet().let { ticketIds ->
            cache.getAllTickets().filter { ticket ->
                (ticket.id !in ticketIds)
            }.map { it.toDomain() }
        }
    }

    override suspend fun getOwnerDependants(): List<Ticket>? {
        return cache.getOwnerDependantTickets()?.map { it.toDomain() }
    }

    override suspend fun getOwnerTicket(): Ticket? {
        return cache.getOwnerTicket()?.toDomain()
    }

    override suspend fun saveContact(contact: Contact) {
        cache.saveContact(contact.toData())
    }

    override suspend fun editContact(editedContact: Contact) {
        cache.editContact(editedContact.toData())
    }

    override suspend fun abortAssign() {
        cache.abort()
    }

    override suspend fun getEvent(): Event {
        return cache.getEvent().toDomain()
    }

    override suspend fun isAssigneeTicketAccepted(ticket: Ticket): Boolean {
        // Returns false when there are no assignees, when no assignee holds this ticket as its
        // selected ticket, or when that assignee's status is anything other than ACCEPTED.
        return cache.getOwnerAssignees()
            ?.find { it.selectedTicket.id == ticket.id }
            ?.status == ACCEPTED
    }

    override suspend fun storeEvent(event: Event) {
        cache.storeEvent(event.toData())
    }

    override suspend fun setAssignInProgress(assignInProgress: AssignInProgress) {
        cache.setAssignInProgress(assignInProgress.toData())
    }

    override suspend fun hasAssigneeNeverBeenSelected(): Boolean {
        // Returns true when no contact or contact info is in progress, or when no assignees exist.
        // Otherwise it returns true only if no confirmed assignee's contact info equals the
        // in-progress info, ignoring letter case.
        return cache.getAssigneeInProgressContact()?.info?.let { info ->
            cache.getOwnerAssignees()?.none { it.contact?.info.equals(info, true) } ?: true
        } ?: true
    }

    override suspend fun getContactDetails(contactUri: Uri): ContactDetails {
        return contactsPicker.getContactDetails(contactUri)
    }

    override suspend fun getTicketsForAsigneeEditByContact(contact: Contact): EditStep3? {
        // Returns null both when no assignees exist and when none has a contact equal to the given
        // one.
        val assignees = cache.getOwnerAssignees() ?: return null

        // Matches by equality of the mapped domain Contact, so every compared field must match,
        // not just the info.
        val assignee = assignees.firstOrNull { assignee ->
            assignee.contact?.toDomain() == contact
        } ?: return null

        val tickets = assignee.dependantTickets?.map(TicketEntity::toDomain).orEmpty()
        val selectedTicket = assignee.selectedTicket.toDomain()

        // The edited assignee's own dependants and selected ticket are appended after the untaken
        // tickets. This lets them be chosen again even though getUntakenTickets excludes them.
        val untakenTickets = getUntakenTickets().plus(
            tickets.plus(selectedTicket),
        )

        return EditStep3(
            availableTickets = untakenTickets,
            ticket = selectedTicket,
            dependants = tickets,
            allTickets = getUntakenTickets(),
        )
    }

    /**
     * Reads the event from the cache on every call, so the value follows the last storeEvent.
     */
    override suspend fun isAssignBulkCancelEnabled(): Boolean = getEvent().isBulkCancelEnabled
}
