/*
 * Names the sponsor menu slots that GetMenuItemsUseCase resolves to configured menu ids.
 */
package com.evdera.widgetsdkSportsNhl.useCase

enum class MenuType {
    RosterSponsor,
    TeamStatsSponsor,
    TeamStandingsSponsor,
    ScheduleSponsorBanner,
    ScheduleGameSponsor
}
