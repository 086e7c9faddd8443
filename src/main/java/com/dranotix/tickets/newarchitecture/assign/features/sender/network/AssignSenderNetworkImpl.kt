package com.dranotix.tickets.newarchitecture.assign.features.sender.network

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.toGenericError
import com.dranotix.core.arch.domain.result.toSuccessResult
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.AssignOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.BulkCancelOperationEntity
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources.AssignSenderNetwork
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.AssignSenderError
import com.dranotix.tickets.newarchitecture.assign.features.sender.network.model.AssignRequest

import org.koin.core.annotation.Factory

import retrofit2.HttpException
import retrofit2.Response

@Factory
internal class AssignSenderNetworkImpl(private val service: AssignSenderService) :
    AssignSenderNetwork {

    /**
     * The owner ticket always goes first with dependent=false, and every dependant follows with
     * dependent=true. deliveryMethod is SELF and no recipient is sent. When dependantTicketIds is
     * null, the request holds only the owner ticket; for example, owner "T1" with dependants
     * ["T2","T3"] sends T1 (false), T2 (true), T3 (true).
     */
    override suspend fun assignToOwner(
        isArchtics: Boolean,
        eventId: String,
        ownerTicketId: String,
        dependantTicketIds: List<String>?
    ): AssignOperationEntity {
        val ticketsInfo = mutableListOf<AssignRequest.Ticket>()

        // Owner first
        ticketsInfo.add(AssignRequest.Ticket(ownerTicketId, false))

        // Check dependants
        dependantTicketIds?.let { dependants ->
            ticketsInfo.addAll(dependants.map { AssignRequest.Ticket(it, true) })
        }

        // Prepare request and call endpoint
        val response = service.assignTickets(
            isArchtics = isArchtics,
            assignRequest = AssignRequest(
                eventId = eventId,
                tickets = ticketsInfo,
                deliveryMethod = "SELF"
            )
        )

        // A missing assignUrl becomes an empty string. No status is passed here, unlike the edits
        // that read response.status.
        return AssignOperationEntity(response.assignId, response.assignUrl ?: "")
    }

    override suspend fun editOwnerAssign(
        isArchtics: Boolean,
        assignId: String,
        eventId: String,
        ownerTicketId: String,
        previousDependantTicketIds: List<String>,
        newDependantTicketIds: List<String>
    ): AssignOperationEntity {
        // toSet drops duplicate ids, so each dependant appears at most once in the request. The
        // set keeps the first-seen order, so the payload order follows the input lists.
        val previousDependantTicketIdsNotNull = previousDependantTicketIds.toSet()
        val newDependantTicketIdsNotNull = newDependantTicketIds.toSet()
        // The edit payload is a diff of the two sets: kept ids are marked "assigned", dropped ids
        // "removed", and new ids "added". For example, previous [A,B] and new [B,C] give owner, A
        // removed, B assigned, C added.
        val ticketsInfo = mutableListOf<AssignRequest.Ticket>()

        // Owner first
        ticketsInfo.add(AssignRequest.Ticket(ownerTicketId, false))


        // Let's go removing and keeping in the same list
        previousDependantTicketIdsNotNull.forEach { previousId ->
            if (newDependantTicketIdsNotNull.contains(previousId)) {
                ticketsInfo.add(AssignRequest.Ticket(previousId, true, "assigned"))
            } else {
                ticketsInfo.add(AssignRequest.Ticket(previousId, true, "removed"))
            }
        }

        // Let's go adding new ones in the list
        newDependantTicketIdsNotNull.forEach { newId ->
            if (!previousDependantTicketIdsNotNull.contains(newId)) {
                ticketsInfo.add(AssignRequest.Ticket(newId, true, "added"))
            }
        }

        // The assignId is sent as the path of the edit call. Unlike editAssignee, the response
        // status is not copied into the result.
        val response = service.editTickets(
            isArchtics = isArchtics,
            path = assignId,
            assignRequest = AssignRequest(
                eventId = eventId,
                tickets = ticketsInfo,
                deliveryMethod = "SELF"
            )
        )

        return AssignOperationEntity(response.assignId, response.assignUrl ?: "")
    }

    /**
     * Same ticket ordering as assignToOwner. The request carries the recipient's contact details
     * and deliveryMethod OTHER instead of SELF.
     */
    override suspend fun assignToAssignee(
        isArchtics: Boolean,
        eventId: String,
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        assigneeTicketId: String,
        dependantTicketIds: List<String>?
    ): AssignOperationEntity {
        val ticketsInfo = mutableListOf<AssignRequest.Ticket>()

        // Assignee ticket first
        ticketsInfo.add(AssignRequest.Ticket(assigneeTicketId, false))

        // Check dependants
        dependantTicketIds?.let { dependants ->
            ticketsInfo.addAll(dependants.map { AssignRequest.Ticket(it, true) })
        }

        // Prepare request and call endpoint
        val response = service.assignTickets(
            isArchtics = isArchtics,
            assignRequest = AssignRequest(
                eventId = eventId,
                tickets = ticketsInfo,
                recipient = AssignRequest.Recipient(
                    email = email,
                    phone = phone,
                    firstName = firstName,
                    lastName = lastName
                ),
                deliveryMethod = "OTHER"
            )
        )

        return AssignOperationEntity(response.assignId, response.assignUrl ?: "")
    }

    override suspend fun editAssignee(
        isArchtics: Boolean,
        assignId: String,
        eventId: String,
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        assigneeTicketId: String,
        previousDependantTicketIds: List<String>?,
        newDependantTicketIds: List<String>?
    ): AssignOperationEntity {
        // Null lists are treated as empty sets. If both are null, only the assignee ticket is
        // sent; if only previous is null, every new id is marked "added".
        val previousDependantTicketIdsNotNull = previousDependantTicketIds?.toSet() ?: emptySet()
        val newDependantTicketIdsNotNull = newDependantTicketIds?.toSet() ?: emptySet()
        val ticketsInfo = mutableListOf<AssignRequest.Ticket>()

        // Assignee ticket first
        ticketsInfo.add(AssignRequest.Ticket(assigneeTicketId, false))


        // Let's go removing and keeping in the same list
        previousDependantTicketIdsNotNull.forEach { previousId ->
            if (newDependantTicketIdsNotNull.contains(previousId)) {
                ticketsInfo.add(AssignRequest.Ticket(previousId, true, "assigned"))
            } else {
                ticketsInfo.add(AssignRequest.Ticket(previousId, true, "removed"))
            }
        }

        // Let's go adding new ones in the list
        newDependantTicketIdsNotNull.forEach { newId ->
            if (!previousDependantTicketIdsNotNull.contains(newId)) {
                ticketsInfo.add(AssignRequest.Ticket(newId, true, "added"))
            }
        }

        val response = service.editTickets(
            isArchtics = isArchtics,
            path = assignId,
            assignRequest = AssignRequest(
                eventId = eventId,
                tickets = ticketsInfo,
                recipient = AssignRequest.Recipient(
                    email = email,
                    phone = phone,
                    firstName = firstName,
                    lastName = lastName
                ),
                deliveryMethod = "OTHER"
            )
        )

        // This result also carries response.status, which assignToAssignee and editOwnerAssign
        // leave out.
        return AssignOperationEntity(response.assignId, response.assignUrl ?: "", response.status)
    }

    /**
     * Resends the assignment to the recipient and returns a BaseResult instead of letting
     * exceptions escape. The main ticket is always marked "assigned". Dependants are marked
     * "removed" when sendOne is true, so only the main ticket stays with the recipient; otherwise
     * they are marked "assigned". For example, sendOne=true with dependants [D] sends main
     * assigned and D removed.
     */
    override suspend fun editRecipient(
        isArchtics: Boolean,
        assignId: String,
        eventId: String,
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        assigneeTicketId: String,
        dependantTicketIds: List<String>?,
        sendOne: Boolean
    ): BaseResult<AssignOperationEntity, AssignSenderError> {
        val ticketsInfo = mutableListOf<AssignRequest.Ticket>()
        // Main one
        ticketsInfo.add(AssignRequest.Ticket(assigneeTicketId, false, "assigned"))

        // Check dependants
        dependantTicketIds?.let { dependants ->
            ticketsInfo.addAll(dependants.map {
                AssignRequest.Ticket(
                    id = it,
                    dependent = true,
                    status = if (sendOne) "removed" else "assigned"
                )
            })
        }

        // Only the network call and the mapping sit inside the try, so any Exception they throw
        // becomes a generic error result. Building the ticket list above cannot reach this
        // handler.
        return try {
            // Prepare request and call endpoint
            val response = service.editRecipient(
                isArchtics = isArchtics,
                path = assignId,
                assignRequest = AssignRequest(
                    eventId = eventId,
                    tickets = ticketsInfo,
                    recipient = AssignRequest.Recipient(
                        email = email,
                        phone = phone,
                        firstName = firstName,
                        lastName = lastName
                    ),
                    deliveryMethod = "OTHER"
                )
            )

            AssignOperationEntity(
                response.assignId,
                response.assignUrl ?: "",
                response.status
            ).toSuccessResult()
        } catch (exception: Exception) {
            exception.toGenericError()
        }
    }

    /**
     * assignId is passed before eventId, matching the order cancelAssign takes. A non-2xx response
     * is raised as an HttpException, so callers see failure only as an exception.
     */
    override suspend fun cancelOwnerTickets(isArchtics: Boolean, eventId: String, assignId: String) {
        val response = service.cancelAssign(isArchtics, assignId, eventId)

        // Check response
        if (!response.isSuccessful) throw HttpException(response)
    }

    /**
     * Calls the same endpoint as cancelOwnerTickets but hands back the raw Response, so the caller
     * must check isSuccessful itself.
     */
    override suspend fun cancelAssigneeTickets(
        isArchtics: Boolean,
        eventId: String,
        assignId: String
    ): Response<Unit> = service.cancelAssign(isArchtics, assignId, eventId)

    override suspend fun bulkCancelTickets(
        isArchtics: Boolean,
        eventId: String,
        assignId: String
    ): BulkCancelOperationEntity {
        // A non-2xx response throws an HttpException. A successful response with a null body maps
        // to a default BulkCancelOperationEntity. Otherwise the returned errors are turned into a
        // set, which drops duplicates, and a null errors list stays null.
        val response = service.bulkCancelAssign(
            isArchtics = isArchtics,
            assignId = assignId,
            eventId = eventId
        )

        // Check response
        if (!response.isSuccessful) throw HttpException(response)

        // Map
        return response.body()?.let { returnedErrors ->
            BulkCancelOperationEntity(returnedErrors.assignId, returnedErrors.errors?.toSet())
        } ?: BulkCancelOperationEntity()
    }
}
