/*
 * Maps each named menu slot to a numeric menu id and fetches that menu's items through a single
 * GetMenuUseCase. Every public method picks a venue id and a menu id, passes them with the
 * caller's useCache flag to getMenuUseCase, and returns its Result as is. Most slots come in
 * pairs. One overload reads the global WidgetFwkManager.appConfiguration at call time; the other
 * uses an AppConfiguration the caller passes in, so a menu can be fetched for a configuration
 * other than the global one. When the menu config or the slot's field is null, the menu id sent is
 * 0.
 */
package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.appRemoteConfig.ContextualMenu
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase
import javax.inject.Inject

/**
 * Keeps no state of its own beyond the injected use case. Every result comes from getMenuUseCase,
 * so caching, errors and empty lists are decided there.
 */
class VstVzMenuProviderImpl(
    val getMenuUseCase: GetMenuUseCase
): VstVzMenuProvider {

    /**
     * Reads the global configuration on every call rather than caching it, so a replaced
     * WidgetFwkManager.appConfiguration is seen by the next request. Returns null when that
     * configuration has no menu config.
     */
    private fun getMenuConfig(): ContextualMenu? =  WidgetFwkManager.appConfiguration.menuConfig

    /**
     * Venue and slot both come from the global configuration. For example, venueId "v" with
     * homePromoCarousel 12 calls invoke("v", 12, useCache). If menuConfig is null, the safe call
     * yields null and the elvis turns it into invoke("v", 0, useCache).
     */
    override suspend fun getHomePromoCarousel1Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.homePromoCarousel?: 0, useCache)
    }

    /**
     * Reads nothing from WidgetFwkManager. Both ids come from the passed app, so a missing
     * app.menuConfig sends menu id 0 with app.venueId.
     */
    override suspend fun getHomePromoCarousel1Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(app.venueId, app.menuConfig?.homePromoCarousel ?: 0, useCache)
    }

    /**
     * Same as the first carousel lookup, but reads the homePromoCarousel2 field of the global menu
     * config.
     */
    override suspend fun getHomePromoCarousel2Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.homePromoCarousel2?: 0, useCache)
    }

    /**
     * Same as the first carousel lookup, but reads the homePromoCarousel2 field of the passed app.
     */
    override suspend fun getHomePromoCarousel2Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(app.venueId, app.menuConfig?.homePromoCarousel2 ?: 0, useCache)
    }

    /**
     * Same as the first carousel lookup, but reads the homePromoCarousel3 field of the global menu
     * config.
     */
    override suspend fun getHomePromoCarousel3Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.homePromoCarousel3?: 0, useCache)
    }

    /**
     * Same as the first carousel lookup, but reads the homePromoCarousel3 field of the passed app.
     */
    override suspend fun getHomePromoCarousel3Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(app.venueId, app.menuConfig?.homePromoCarousel3 ?: 0, useCache)
    }

    /**
     * Quick bug slot read from the global configuration, with the usual fallback to id 0.
     */
    override suspend fun getQuickBugMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.homeQuickBug?: 0, useCache)
    }

    /**
     * Quick bug lookup for a passed configuration. A third overload further down takes an explicit
     * menu id instead of reading the slot.
     */
    override suspend fun getQuickBugMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        // Despite its name, this value is passed as the menu id argument of the use case.
        val widgetName = app.menuConfig?.homeQuickBug ?: 0
        return getMenuUseCase.invoke(
            app.venueId,
            widgetName,
            useCache
        )
    }

    override suspend fun getHomeSponsorBannerMenu(
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        // The venue id and the menu config are two separate reads of
        // WidgetFwkManager.appConfiguration.
        val venueId = WidgetFwkManager.appConfiguration.venueId
        val widgetName = getMenuConfig()?.homeSponsorBanner ?: 0
        return getMenuUseCase.invoke(
            venueId,
            widgetName,
            useCache
        )
    }

    /**
     * Sponsor banner lookup driven entirely by the passed app.
     */
    override suspend fun getHomeSponsorBannerMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val widgetName = app.menuConfig?.homeSponsorBanner ?: 0
        return getMenuUseCase.invoke(
            app.venueId,
            widgetName,
            useCache
        )
    }

    /**
     * Countdown utilities slot from the global configuration. An absent slot sends id 0.
     */
    override suspend fun getMatchCountdownUtilitiesMenu(
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.appConfiguration.venueId
        val widgetName = getMenuConfig()?.matchCountdownUtilities ?: 0
        return getMenuUseCase.invoke(
            venueId,
            widgetName,
            useCache
        )
    }

    /**
     * Countdown utilities slot from the passed app, with the same fallback to 0.
     */
    override suspend fun getMatchCountdownUtilitiesMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val widgetName = app.menuConfig?.matchCountdownUtilities ?: 0
        return getMenuUseCase.invoke(
            app.venueId,
            widgetName,
            useCache
        )
    }

    /**
     * Live utilities slot from the global configuration. An absent slot sends id 0.
     */
    override suspend fun getMatchLiveUtilitiesMenu(
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.appConfiguration.venueId
        val widgetName = getMenuConfig()?.matchLiveUtilities ?: 0
        return getMenuUseCase.invoke(
            venueId,
            widgetName,
            useCache
        )
    }

    /**
     * Live utilities slot from the passed app, with the same fallback to 0.
     */
    override suspend fun getMatchLiveUtilitiesMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val widgetName = app.menuConfig?.matchLiveUtilities ?: 0
        return getMenuUseCase.invoke(
            app.venueId,
            widgetName,
            useCache
        )
    }

    /**
     * Calls the use case through its invoke operator with no explicit .invoke; this behaves the
     * same as the other methods.
     */
    override suspend fun getMatchSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.appConfiguration.venueId
        val menuId = getMenuConfig()?.matchSponsor ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    /**
     * Match sponsor slot from the passed app; venue and menu id both come from that app.
     */
    override suspend fun getMatchSponsorMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = app.venueId
        val menuId = app.menuConfig?.matchSponsor ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    /**
     * No slot is read. The caller's menuId goes through unchanged, so a 0 here is sent as 0. Only
     * the venue comes from the global configuration.
     */
    override suspend fun getMoreMenu(
        useCache: Boolean,
        menuId: Int
    ): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.appConfiguration.venueId
        return getMenuUseCase(venueId, menuId, useCache)
    }

    /**
     * The numbered "more" menus 1 to 10 all follow one pattern. The global overload reads
     * moreMenuN from the global menu config, the app overload reads it from the passed app, and
     * each falls back to 0.
     */
    override suspend fun getMore1Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.appConfiguration.venueId
        val menuId = getMenuConfig()?.moreMenu1 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    /**
     * Numbered more menu 1 for a passed configuration.
     */
    override suspend fun getMore1Menu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = app.venueId
        val menuId = app.menuConfig?.moreMenu1 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    override suspend fun getMore2Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.appConfiguration.venueId
        val menuId = getMenuConfig()?.moreMenu2 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    override suspend fun getMore2Menu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = app.venueId
        val menuId = app.menuConfig?.moreMenu2 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    override suspend fun getMore3Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.appConfiguration.venueId
        val menuId = getMenuConfig()?.moreMenu3 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    override suspend fun getMore3Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(app.venueId, app.menuConfig?.moreMenu3 ?: 0, useCache)

    /**
     * The return type is inferred from getMenuUseCase.invoke. This override only compiles while
     * invoke keeps returning Result<List<VzMenuItem>>.
     */
    override suspend fun getMore4Menu(useCache: Boolean) =
        getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu4 ?: 0, useCache)

    override suspend fun getMore4Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(app.venueId, app.menuConfig?.moreMenu4 ?: 0, useCache)

    override suspend fun getMore5Menu(useCache: Boolean) =
        getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu5 ?: 0, useCache)

    override suspend fun getMore5Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(app.venueId, app.menuConfig?.moreMenu5 ?: 0, useCache)

    override suspend fun getMore6Menu(useCache: Boolean) =
        getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu6 ?: 0, useCache)

    override suspend fun getMore6Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(app.venueId, app.menuConfig?.moreMenu6 ?: 0, useCache)

    override suspend fun getMore7Menu(useCache: Boolean) =
        getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu7 ?: 0, useCache)

    /**
     * Same as the other app overloads. The parentheses around the elvis expression do not change
     * the value.
     */
    override suspend fun getMore7Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> = getMenuUseCase(app.venueId, (app.menuConfig?.moreMenu7 ?: 0), useCache)

    override suspend fun getMore8Menu(useCache: Boolean): Result<List<VzMenuItem>> = getMenuUseCase(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu8 ?: 0, useCache)

    override suspend fun getMore8Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> = getMenuUseCase(app.venueId, app.menuConfig?.moreMenu8 ?: 0, useCache)

    override suspend fun getMore9Menu(useCache: Boolean): Result<List<VzMenuItem>> = getMenuUseCase(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu9 ?: 0, useCache)

    override suspend fun getMore9Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> = getMenuUseCase(app.venueId, app.menuConfig?.moreMenu9 ?: 0, useCache)

    override suspend fun getMore10Menu(useCache: Boolean): Result<List<VzMenuItem>> = getMenuUseCase(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu10 ?: 0, useCache)

    override suspend fun getMore10Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> = getMenuUseCase(app.venueId, app.menuConfig?.moreMenu10 ?: 0, useCache)

    /**
     * Reads menuConfig directly from WidgetFwkManager.appConfiguration instead of through
     * getMenuConfig. The result is the same global value.
     */
    override suspend fun getProfileMenu(useCache: Boolean): Result<List<VzMenuItem>> = getMenuUseCase(
        WidgetFwkManager.appConfiguration.venueId,
        WidgetFwkManager.appConfiguration.menuConfig?.profile ?: 0,
        useCache
    )

    /**
     * Profile menu for a passed configuration, with fallback to 0.
     */
    override suspend fun getProfileMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.profile ?: 0,
            useCache
        )

    /**
     * Profile help slot from the global configuration, read directly as in the profile lookup.
     */
    override suspend fun getProfileHelpMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            WidgetFwkManager.appConfiguration.menuConfig?.profileHelp ?: 0,
            useCache
        )

    override suspend fun getProfileHelpMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.profileHelp ?: 0,
            useCache
        )

    /**
     * Profile preferences slot from the global configuration. A missing config or field sends id
     * 0.
     */
    override suspend fun getProfilePreferencesMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            WidgetFwkManager.appConfiguration.menuConfig?.profilePreferences ?: 0,
            useCache
        )

    override suspend fun getProfilePreferencesMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.profilePreferences ?: 0,
            useCache
        )

    /**
     * Navigation bar slot from the global configuration, read through getMenuConfig.
     */
    override suspend fun getNavbarMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            getMenuConfig()?.navBar ?: 0,
            useCache
        )

    override suspend fun getNavbarMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.navBar ?: 0,
            useCache
        )

    /**
     * Roster sponsor from the global configuration. Its app-based overload appears further down,
     * and member order has no effect on behavior.
     */
    override suspend fun getRosterSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            getMenuConfig()?.rosterSponsor ?: 0,
            useCache
        )

    /**
     * Here the app-based overload comes before the global one. Both read the scheduleSponsor
     * field.
     */
    override suspend fun getScheduleSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase(
            app.venueId,
            app.menuConfig?.scheduleSponsor ?: 0,
            useCache
        )
    }

    override suspend fun getScheduleSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        // Captures the global configuration once for the venue id. The menu id still comes from a
        // separate read inside getMenuConfig.
        val appConfig = WidgetFwkManager.appConfiguration
        return getMenuUseCase(
            appConfig.venueId,
            getMenuConfig()?.scheduleSponsor ?: 0,
            useCache
        )
    }

    /**
     * Roster sponsor for a passed configuration. It pairs with the global overload above.
     */
    override suspend fun getRosterSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase(
            app.venueId,
            app.menuConfig?.rosterSponsor ?: 0,
            useCache
        )
    }

    /**
     * Staff sponsor lookup, taken from the passed app.
     */
    override suspend fun getStaffSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase(
            app.venueId,
            app.menuConfig?.staffSponsor ?: 0,
            useCache
        )
    }
    /**
     * Staff sponsor from the global configuration, with the same two-read pattern as schedule
     * sponsor.
     */
    override suspend fun getStaffSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        val appConfig = WidgetFwkManager.appConfiguration
        return getMenuUseCase(
            appConfig.venueId,
            getMenuConfig()?.staffSponsor ?: 0,
            useCache
        )
    }

    /**
     * Standings sponsor lookup, taken from the passed app.
     */
    override suspend fun getStandingsSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase(
            app.venueId,
            app.menuConfig?.standingsSponsor ?: 0,
            useCache
        )
    }
    /**
     * Standings sponsor from the global configuration. A missing field sends id 0.
     */
    override suspend fun getStandingsSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        val appConfig = WidgetFwkManager.appConfiguration
        return getMenuUseCase(
            appConfig.venueId,
            getMenuConfig()?.standingsSponsor ?: 0,
            useCache
        )
    }

    /**
     * Named arguments show the use case's parameter order: venueId, menuId, useCache. This is why
     * every positional call elsewhere passes the venue first.
     */
    override suspend fun getStatsSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = WidgetFwkManager.appConfiguration.venueId,
                menuId = getMenuConfig()?.statsSponsor ?: 0,
                useCache = useCache,
        )
    }

    /**
     * Stats sponsor for a passed configuration, with fallback to 0.
     */
    override suspend fun getStatsSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = app.venueId,
                menuId = app.menuConfig?.statsSponsor?:0,
                useCache = useCache,
        )
    }

    /**
     * Event-day utilities slot from the global configuration.
     */
    override suspend fun getEventDayUtilitiesMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = WidgetFwkManager.appConfiguration.venueId,
                menuId = getMenuConfig()?.eventDayUtilities ?: 0,
                useCache = useCache,
        )
    }

    /**
     * Event-day utilities slot from the passed app.
     */
    override suspend fun getEventDayUtilitiesMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = app.venueId,
                menuId = app.menuConfig?.eventDayUtilities?:0,
                useCache = useCache,
        )
    }

    /**
     * Non-event-day utilities slot from the global configuration.
     */
    override suspend fun getNonEventDayUtilitiesMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = WidgetFwkManager.appConfiguration.venueId,
                menuId = getMenuConfig()?.nonEventDayUtilities ?: 0,
                useCache = useCache
        )
    }

    /**
     * Non-event-day utilities slot from the passed app.
     */
    override suspend fun getNonEventDayUtilitiesMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = app.venueId,
                menuId = app.menuConfig?.nonEventDayUtilities?:0,
                useCache = useCache,
        )
    }

    /**
     * Reads no configuration at all; both ids come from the caller. orEmpty replaces a null
     * venueId with an empty string before the call, and menuId is sent unchanged.
     */
    override suspend fun getNonEventDayUtilitiesMenu(venueId: String?, menuId: Int, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = venueId.orEmpty(),
                menuId = menuId,
                useCache = useCache
        )
    }


    /**
     * The isTournamentControlTab field is passed as the menu id, like every other slot. When it is
     * absent, 0 is sent.
     */
    override suspend fun getShowTournamentControlTabMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            getMenuConfig()?.isTournamentControlTab ?: 0,
            useCache
        )

    /**
     * Tournament control tab slot from the passed app, with the same fallback.
     */
    override suspend fun getShowTournamentControlTabMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.isTournamentControlTab ?: 0,
            useCache
        )

    /**
     * Leaders sponsor banner slot from the global configuration.
     */
    override suspend fun getLeadersSponsorBannerMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            getMenuConfig()?.leadersSponsorBanner ?: 0,
            useCache
        )

    /**
     * Leaders sponsor banner slot from the passed app.
     */
    override suspend fun getLeadersSponsorBannerMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.leadersSponsorBanner ?: 0,
            useCache
        )

    /**
     * Fetches any menu by an explicit id at the global venue. The call is identical to
     * getMoreMenu, apart from the parameter names.
     */
    override suspend fun getMenuById(useCache: Boolean, id: Int): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            id,
            useCache
        )

    /**
     * Only an app-based form exists for this slot. Its parameters come as useCache first and app
     * second, the reverse of the other app overloads.
     */
    override suspend fun getProfileSponsorMenu(
        useCache: Boolean,
        app: AppConfiguration
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.profileSponsor ?: 0,
            useCache
        )

    /**
     * Partners slot, also offered only for a passed configuration and with the reversed parameter
     * order.
     */
    override suspend fun getPartnersMenu(
        useCache: Boolean,
        app: AppConfiguration
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.partners ?: 0,
            useCache
        )

    /**
     * Unlike the other quick bug overloads, this one ignores app.menuConfig. It sends the caller's
     * menuId with app.venueId.
     */
    override suspend fun getQuickBugMenu(
        useCache: Boolean,
        app: AppConfiguration,
        menuId: Int
    ): Result<List<VzMenuItem>> = getMenuUseCase.invoke(
        app.venueId,
        menuId,
        useCache
    )
}
