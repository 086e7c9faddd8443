/*
 * Works out which event-level actions to offer, based on the event's source type. HOST, ARCHTICS,
 * MICROFLEX and UNKNOWN get a Default set that combines per-order resale, transfer and upgrade
 * checks with an assign status. SPORTXR gets only a Manage eligibility, read from the legacy event
 * data.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import com.dranotix.tickets.newarchitecture.orders.domain.assign.AssignStatus
import com.dranotix.tickets.newarchitecture.orders.domain.assign.GetAssignStatusUseCase
import org.koin.core.annotation.Factory

@Factory
class GetEventActionEligibilitiesUseCase(
    private val getTransferEligibilityUseCase: GetTransferEligibilityUseCase,
    private val getResaleEligibilityUseCase: GetResaleEligibilityUseCase,
    private val getUpgradeEligibilityUseCase: GetUpgradeEligibilityUseCase,
    private val getAssignStatusUseCase: GetAssignStatusUseCase
) {
    operator fun invoke(event: Event): ActionEligibilities.Event = with(event) {
        when (eventInfo.sourceType) {
            EventSourceType.HOST,
            EventSourceType.ARCHTICS,
            EventSourceType.MICROFLEX,
            EventSourceType.UNKNOWN -> {
                // Each of the three order checks is true once any single order is ELIGIBLE. An
                // empty orders list gives false for all three. Assign counts as ELIGIBLE for every
                // AssignStatus except Disabled.
                ActionEligibilities.Event.Default(
                    resaleEligibility = orders.any {
                        getResaleEligibilityUseCase(it) == Eligibility.ELIGIBLE
                    }.toEligibility(),
                    transferEligibility = orders.any {
                        getTransferEligibilityUseCase(it) == Eligibility.ELIGIBLE
                    }.toEligibility(),
                    upgradeEligibility = orders.any {
                        // Unlike resale and transfer, the upgrade check also receives the event's
                        // source type.
                        getUpgradeEligibilityUseCase(it, eventInfo.sourceType) == Eligibility.ELIGIBLE
                    }.toEligibility(),
                    assignEligibility = if (getAssignStatusUseCase(
                        legacyEventData.eventInfo,
                        legacyEventData.eventTickets,
                        legacyEventData.eventDetails
                    ) != AssignStatus.Disabled) Eligibility.ELIGIBLE else Eligibility.INELIGIBLE
                )
            }
            EventSourceType.SPORTXR -> {
                // This is ELIGIBLE only when ticketManagement is present, manageEnabled is true
                // and manageUrl is non-empty. A null ticketManagement makes the comparison null ==
                // true, which is false, so it yields INELIGIBLE.
                ActionEligibilities.Event.Manage(
                    if (legacyEventData.eventInfo.ticketManagement
                        ?.run { manageEnabled && manageUrl.isNotEmpty() } == true
                    ) Eligibility.ELIGIBLE else Eligibility.INELIGIBLE
                )
            }
        }
    }
}
