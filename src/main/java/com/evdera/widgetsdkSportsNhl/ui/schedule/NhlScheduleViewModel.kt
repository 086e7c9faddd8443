/*
 * Supplies NHL-specific data to the shared core schedule view model. Games come from
 * GetGamesUseCase, and each next-game row gets Preview and BuyTickets buttons according to the
 * game's flags. The sponsor banner and the match sponsor prefer values passed in through the
 * fragment arguments. Without those values, each falls back to the first menu item of its type
 * from GetMenuItemsUseCase.
 */
package com.evdera.widgetsdkSportsNhl.ui.schedule

import androidx.lifecycle.SavedStateHandle
import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.evdera.sportsCore.ui.schedule.CoreScheduleViewModel
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportsCore.usecCase.LoadToolbarSponsorUseCase
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.MenuType
import com.evdera.widgetsdkSportsNhl.useCase.game.GetGamesUseCase
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.Result

@HiltViewModel
class NhlScheduleViewModel @Inject constructor(
    liveGameManager: LiveGameManager,
    networkConnectivityService: NetworkConnectivityService,
    loadToolbarSponsorUseCase: LoadToolbarSponsorUseCase,
    savedStateHandle: SavedStateHandle,
    private val getMenuItemsUseCase: GetMenuItemsUseCase,
    private val getGamesUseCase: GetGamesUseCase
): CoreScheduleViewModel(
    loadToolbarSponsorUseCase,
    liveGameManager,
    networkConnectivityService
) {
    /**
     * Read from the SavedStateHandle filled with the fragment arguments; this is null when
     * newInstance was given no non-empty value.
     */
    private val gameSponsorName: String? =
        savedStateHandle["com.evdera.sportsCore.utils.scheduleGameSponsorNameUrl"]

    private val scheduleBannerSponsorUrl: String? =
        savedStateHandle["com.evdera.sportsCore.utils.scheduleBannerSponsorUrlUrl"]

    /**
     * Overrides the core toolbar sponsor URL with the value passed in the arguments, and is null
     * when none was passed.
     */
    override val predefinedToolbarSponsorUrl: String? =
        savedStateHandle["com.evdera.sportsCore.utils.scheduleToolbarSponsorUrl"]


    // Games are loaded for the currently selected sport app from the configuration
    override suspend fun loadGames(app:AppConfiguration.SportApp?): Result<List<GameDataModel>> {
        return getGamesUseCase(tryGetCurrentSportApp(viewStateHolder.appConfiguration))
    }

    /**
     * Button order is fixed: with both flags true the list is [Preview, BuyTickets], and with
     * neither flag it is empty.
     */
    override fun getScheduleNextGameRowButtons(game: GameDataModel): List<VstScheduleButtonType> =
        buildList {
            if (game.showPreviewButton) add(VstScheduleButtonType.Preview)
            if (game.showBuyTicketsButton) add(VstScheduleButtonType.BuyTickets)
        }

    /**
     * The pattern gives the full month name followed by a four-digit year.
     */
    override val monthLabelFormat: String = "MMMM yyyy"

    override suspend fun getScheduleSponsorBanner(): MenuItem? {
        // A non-blank URL argument wins and skips the use case. It is wrapped as a MenuItem whose
        // third constructor argument is the URL and whose others are null.
        if (!scheduleBannerSponsorUrl.isNullOrBlank()) return MenuItem(null, null, scheduleBannerSponsorUrl, null, null)
        // If the use case fails, the stack trace is printed and null is returned. A successful but
        // empty list also yields null, and only the first item is ever used.
        return getMenuItemsUseCase(MenuType.ScheduleSponsorBanner)
            .onFailure { it.printStackTrace() }
            .getOrNull()
            ?.firstOrNull()
    }

    override suspend fun getScheduleMatchSponsor(): MenuItem? {
        // A non-blank sponsor name argument wins and skips the use case. It is wrapped as a
        // MenuItem whose second constructor argument is the name and whose others are null.
        if (!gameSponsorName.isNullOrBlank()) return MenuItem(null, gameSponsorName, null, null, null)
        return getMenuItemsUseCase(MenuType.ScheduleGameSponsor)
            .onFailure { it.printStackTrace() }
            .getOrNull()
            ?.firstOrNull()
    }
}
