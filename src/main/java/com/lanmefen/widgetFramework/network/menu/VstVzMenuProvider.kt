/*
 * Declares suspending calls that each return a Result wrapping a list of VzMenuItem. Most named
 * menus come as a pair of overloads, one taking only the cache flag and one also taking an
 * AppConfiguration, while a few take a numeric id and one takes a nullable venue id. Every
 * useCache parameter defaults to true. Kotlin keeps those defaults on the interface, so
 * implementations inherit them and must leave them out of their own signatures. All members
 * suspend, so callers need a coroutine or another suspend function.
 */
package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.models.VzMenuItem

/**
 * Callers depend on this type rather than on a concrete class. Nothing here fixes where the items
 * come from or how the cache is kept.
 */
interface VstVzMenuProvider {
    /**
     * The id parameter has no default but follows a defaulted one. A call that keeps the cache
     * default must therefore name it, as in getMenuById(id = 5), while a positional call must pass
     * both, as in getMenuById(false, 5).
     */
    suspend fun getMenuById(useCache: Boolean = true, id: Int): Result<List<VzMenuItem>>

    /**
     * The paired overloads differ only by the leading AppConfiguration. So getMore1Menu() or
     * getMore1Menu(false) picks this form, and getMore1Menu(app) picks the next; each paired menu
     * below splits the same way.
     */
    suspend fun getMore1Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore1Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore10Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore10Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMore2Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore2Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMore3Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore3Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMore4Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore4Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMore5Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore5Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getStatsSponsorMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getStatsSponsorMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getScheduleSponsorMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getScheduleSponsorMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getRosterSponsorMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getRosterSponsorMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getStandingsSponsorMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getStandingsSponsorMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getStaffSponsorMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getStaffSponsorMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMatchSponsorMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMatchSponsorMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getLeadersSponsorBannerMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getLeadersSponsorBannerMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getHomeSponsorBannerMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getHomeSponsorBannerMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    /**
     * Unlike the paired menus, this and getProfileSponsorMenu have no form without an
     * AppConfiguration. Because app sits after the defaulted flag, callers write
     * getPartnersMenu(app = config) or pass useCache first.
     */
    suspend fun getPartnersMenu(useCache: Boolean = true, app: AppConfiguration): Result<List<VzMenuItem>>

    suspend fun getProfileSponsorMenu(useCache: Boolean = true, app: AppConfiguration): Result<List<VzMenuItem>>

    suspend fun getHomePromoCarousel1Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getHomePromoCarousel1Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getHomePromoCarousel2Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getHomePromoCarousel2Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getHomePromoCarousel3Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getHomePromoCarousel3Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMatchLiveUtilitiesMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMatchLiveUtilitiesMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMatchCountdownUtilitiesMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMatchCountdownUtilitiesMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getEventDayUtilitiesMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getEventDayUtilitiesMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    /**
     * As with getMenuById, menuId has no default and must be named when useCache is left to its
     * default.
     */
    suspend fun getMoreMenu(useCache: Boolean = true, menuId: Int): Result<List<VzMenuItem>>

    suspend fun getMore6Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore6Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMore7Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore7Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMore8Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore8Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getMore9Menu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getMore9Menu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getNonEventDayUtilitiesMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getNonEventDayUtilitiesMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>
    /**
     * The interface leaves the meaning of a null venueId to the implementation. useCache comes
     * last here, so getNonEventDayUtilitiesMenu(null, 3) is a valid positional call that keeps the
     * cache default.
     */
    suspend fun getNonEventDayUtilitiesMenu(
        venueId: String?,
        menuId: Int,
        useCache: Boolean = true,
    ): Result<List<VzMenuItem>>

    suspend fun getProfileMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getProfileMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getProfileHelpMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getProfileHelpMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getProfilePreferencesMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getProfilePreferencesMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    suspend fun getNavbarMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getNavbarMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>

    /**
     * A call with only an AppConfiguration, such as getQuickBugMenu(config), resolves here,
     * because the next overload requires menuId.
     */
    suspend fun getQuickBugMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>
    /**
     * The three getQuickBugMenu overloads are told apart by argument types and names. Only this
     * one needs both app and menuId, so getQuickBugMenu(app = config, menuId = 2) lands here.
     */
    suspend fun getQuickBugMenu(useCache: Boolean = true, app: AppConfiguration, menuId: Int): Result<List<VzMenuItem>>
    /**
     * getQuickBugMenu() or getQuickBugMenu(false) can only match this form, since the other two
     * require an AppConfiguration.
     */
    suspend fun getQuickBugMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getShowTournamentControlTabMenu(useCache: Boolean = true): Result<List<VzMenuItem>>
    suspend fun getShowTournamentControlTabMenu(app: AppConfiguration, useCache: Boolean = true): Result<List<VzMenuItem>>
}
