/*
 * Loads NHL standings and turns them into the grouped tables that the standings screen shows under
 * its Division, Wild Card and Conference tabs. loadData fetches the sponsor and the standings side
 * by side, splits the teams into eastern and western lists, rebuilds the tabs and fills
 * viewStateHolder. handleEvent reacts to UI events and reuses the cached conference lists when the
 * tab changes, without another fetch. Each tab has its own builder, and prepareStandings picks one
 * of them. The two conference lists stay null until the first load assigns them, and handleEvent
 * uses that null state to decide whether to start a load.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings

import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.data.dto.nhlStandings.NhlStandingsTeamDto
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlStandingsTeamDataModelByConference
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlStandingsTeamDataModelByDivision
import com.evdera.widgetsdkSportsNhl.data.mapper.toNhlStandingsTeamDataModelByWildCard
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase
import com.evdera.widgetsdkSportsNhl.useCase.MenuType
import com.evdera.widgetsdkSportsNhl.useCase.teamStandings.GetNhlStandingsUseCase
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Holds the cached conference lists and the screen state, and starts loading as soon as it is
 * constructed.
 */
@HiltViewModel
class NhlStandingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getStandingsUseCase: GetNhlStandingsUseCase,
    networkConnectivityService: NetworkConnectivityService,
    private val getMenuItemsUseCase: GetMenuItemsUseCase
) : WidgetBaseViewModel(networkConnectivityService) {

    /**
     * Both lists stay null until loadData assigns them. After that they are never null again,
     * because a failed fetch stores empty lists.
     */
    private var eastConfTeams: List<NhlStandingsTeamDto>? = null
    private var westConfTeams: List<NhlStandingsTeamDto>? = null
    /**
     * When this saved-state value is present and not blank, loadSponsor uses it and skips the
     * sponsor menu request.
     */
    private val sponsorBannerLogo: String? =
        savedStateHandle["com.evdera.widgetsdkSportsNhl.nhlTeamStandingsBannerSponsorUr"]
    val viewStateHolder = NhlStandingsViewStateHolder()
    /**
     * Read once at construction and used only to pick the highlighted team. The request ids in
     * loadData instead call tryGetCurrentSportApp() again on every load.
     */
    val currentApp = tryGetCurrentSportApp(WidgetFoundationManager.appConfiguration)

    /**
     * Loading starts on construction, so the first OnFragmentSelected usually finds a load already
     * running.
     */
    init {
        loadData()
    }

    /**
     * Starts a load on the IO dispatcher. Both visibility flags are set before any request and
     * cleared only on the success path after the tables are built.
     */
    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean): Job = launchOnIODispatcher(
        onError = ::error
    ) {
        viewStateHolder.isPullToRefreshLoadingVisible = showPullToRefreshLoading
        viewStateHolder.isLoading = true
        // The sponsor and the standings requests run at the same time. The standings are awaited
        // first because the tabs and tables depend on them.
        val sponsorDeferred = async(Dispatchers.IO) { loadSponsor() }
        val standingsDeferred = async(Dispatchers.IO) {
            getStandingsUseCase(
                tryGetCurrentSportApp()?.sportLeagueId ?: "",
                tryGetCurrentSportApp()?.teamId ?: ""
            )
        }
        // A failed request becomes null here. The lists below then fall back to empty lists, and
        // the tabs shrink to Division and Conference.
        val result = standingsDeferred.await().getOrNull()
        // The conference is matched without regard to case, so "Eastern" and "EASTERN" both count.
        // Teams with any other conference value appear in neither list.
        eastConfTeams = result?.teams?.filter { it.conference.equals("eastern", true) } ?: emptyList()
        westConfTeams = result?.teams?.filter { it.conference.equals("western", true) } ?: emptyList()
        // A sponsor failure is only printed. It leaves the sponsor null and does not stop the
        // standings from showing.
        val sponsorResult = sponsorDeferred.await()
        sponsorResult.exceptionOrNull()?.printStackTrace()
        // Only the first returned menu item is shown as the sponsor.
        viewStateHolder.sponsor = sponsorResult.getOrNull()?.firstOrNull()
        // Tabs are rebuilt on every load in a fixed order. Wild Card sits between Division and
        // Conference, and only when the response turns it on.
        viewStateHolder.tabs = buildList {
            add(NhlStandingsType.Division)
            if (result?.isWildCardOn == true) {
                add(NhlStandingsType.WildCard)
            }
            add(NhlStandingsType.Conference)
        }
        // A segment missing from the rebuilt tabs falls back to Division, and the stored index
        // follows the segment's position in the new list.
        val segmentIndex = viewStateHolder.tabs.indexOf(viewStateHolder.currentSegmentType)
        viewStateHolder.currentSegmentType =
            if (segmentIndex >= 0) viewStateHolder.currentSegmentType else NhlStandingsType.Division
        viewStateHolder.currentSegmentIndex = if (segmentIndex >= 0) segmentIndex else 0
        // The tables are rebuilt for the segment kept or chosen above, so a refresh does not reset
        // the user's tab.
        val standings = prepareStandings(
            viewStateHolder.currentSegmentType, eastConfTeams, westConfTeams
        )
        viewStateHolder.standingsTableDataList = standings
        viewStateHolder.isLoading = false
        viewStateHolder.isPullToRefreshLoadingVisible = false
    }

    /**
     * All events run on the main dispatcher. Only OnFragmentSelected can start a network load; the
     * others work from cached state.
     */
    fun handleEvent(event: NhlStandingsEvent) {
        launchOnMainDispatcher {
            when (event) {
                is NhlStandingsEvent.OnFragmentSelected -> {
                    // A null list means no load has assigned data yet. Once it has, selecting the
                    // fragment again does nothing.
                    if (eastConfTeams == null || westConfTeams == null) {
                        // With no connection, the helper's dialog handles the feedback, and the
                        // spinner is turned off rather than left running.
                        if (checkInternetConnectionAndShowDialogIfNeeded()) {
                            viewStateHolder.isLoading = true
                            loadData()
                        } else {
                            viewStateHolder.isLoading = false
                        }
                    }
                }

                is NhlStandingsEvent.OnTabChanged -> {
                    // getOrNull guards against an index the current tabs do not have. Such an
                    // index falls back to Division at 0, for example index 2 when wild card is
                    // off.
                    val tab = viewStateHolder.tabs.getOrNull(event.index)
                    viewStateHolder.currentSegmentType = tab ?: NhlStandingsType.Division
                    viewStateHolder.currentSegmentIndex = if (tab != null) event.index else 0
                    // The analytics event is logged on every tab change, including a fallback to
                    // Division.
                    val searchTab = viewStateHolder.currentSegmentType.analyticsName
                    logMParticleEvent(CoreSportMParticleManager.AnalyticsEvent.StandingsToggle(group = searchTab))
                    // The tables are rebuilt from the cached lists, so switching tabs never goes
                    // to the network.
                    val standings = prepareStandings(
                        viewStateHolder.currentSegmentType, eastConfTeams, westConfTeams
                    )
                    viewStateHolder.standingsTableDataList = standings
                }

                is NhlStandingsEvent.OnSponsorClicked -> {
                    emitBaseEffect(
                        WidgetBaseEffect.HandleMenuItemAction(event.item)
                    )
                }

                is NhlStandingsEvent.OnLinkClicked -> {
                    // The link comes from the event's link type. The second argument is the
                    // sponsor's image URL when a sponsor has been loaded.
                    emitBaseEffect(
                        WidgetBaseEffect.OpenBrowser(
                            event.linkType.link,
                            viewStateHolder.sponsor?.imageUrl ?: ""
                        )
                    )
                }
            }
        }
    }

    /**
     * Dispatches to the builder for the chosen tab. An empty result appears only when neither list
     * has been loaded yet.
     */
    private fun prepareStandings(
        currentSegmentType: NhlStandingsType,
        eastConferenceList: List<NhlStandingsTeamDto>?,
        westConferenceList: List<NhlStandingsTeamDto>?
    ): List<NhlStandingsTableData> {
        // A single null list is treated as empty below, so one conference can still be shown
        // without the other.
        if (eastConferenceList == null && westConferenceList == null) {
            return listOf()
        }
        return when (currentSegmentType) {
            NhlStandingsType.Division -> {
                prepareDivisionStandings(
                    east = eastConferenceList ?: listOf(),
                    west = westConferenceList ?: listOf(),
                    app = currentApp
                )
            }

            NhlStandingsType.Conference -> {
                prepareConferenceStandings(
                    east = eastConferenceList ?: listOf(),
                    west = westConferenceList ?: listOf(),
                    app = currentApp
                )
            }

            NhlStandingsType.WildCard -> {
                prepareWildCardStandings(
                    east = eastConferenceList ?: listOf(),
                    west = westConferenceList ?: listOf(),
                    app = currentApp
                )
            }
        }
    }

    /**
     * Wild Card view: each conference shows its two division tables and then a wild card table.
     * Division tables get no highlight.
     */
    fun prepareWildCardStandings(
        east: List<NhlStandingsTeamDto>,
        west: List<NhlStandingsTeamDto>,
        app: AppConfiguration.SportApp?
    ): List<NhlStandingsTableData> {
        // Teams holding a wild card position are listed apart from their division
        val eastAtlantic = east.filter {
            (it.wildCard ?: -1) < 0 && it.division.equals("atlantic", true)
        }
        val eastMetro = east.filter {
            (it.wildCard ?: -1) < 0 && it.division.equals("metropolitan", true)
        }
        // A team with a wildCard value of zero or more moves here and is ordered by that value.
        // Example: values 3, 0, 1 sort to 0, 1, 3, so the teams at 0 and 1 are highlighted and a
        // bold separator follows the team at 1.
        val eastWild = east.filter {
            (it.wildCard ?: -1) >= 0
        }
        val westPacific = west.filter {
            (it.wildCard ?: -1) < 0 && it.division.equals("pacific", true)
        }
        val westCentral = west.filter {
            (it.wildCard ?: -1) < 0 && it.division.equals("central", true)
        }
        val westWild = west.filter {
            (it.wildCard ?: -1) >= 0
        }
        // Across both conferences, only the first table of each conference carries the conference
        // name and keeps the default top margin. Every later table gets an empty name and a margin
        // of 10.dp or 25.dp, depending on whether a table comes before it.
        val easternList = mutableListOf<NhlStandingsTableData>()
        if (eastAtlantic.isNotEmpty()) {
            easternList += NhlStandingsTableData(
                conferenceNameRes = R.string.nhl_eastern,
                divisionNameRes = R.string.nhl_atlantic,
                standings = eastAtlantic.sortedBy { it.divRank }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByDivision(),
                        highlightBackground = false,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = false
                    )
                })
        }
        if (eastMetro.isNotEmpty()) {
            easternList += NhlStandingsTableData(
                conferenceNameRes = if (easternList.isEmpty()) R.string.nhl_eastern else R.string.nhl_empty_str,
                divisionNameRes = R.string.nhl_metropolitan,
                marginTop = if (eastAtlantic.isEmpty()) 10.dp else 25.dp,
                standings = eastMetro.sortedBy { it.divRank }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByDivision(),
                        highlightBackground = false,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = false
                    )
                })
        }
        if (eastWild.isNotEmpty()) {
            // Both isEmpty checks read the list before this table is added. So if the two division
            // tables are missing, this table takes the conference title and the 10.dp margin.
            easternList += NhlStandingsTableData(
                conferenceNameRes = if (easternList.isEmpty()) R.string.nhl_eastern else R.string.nhl_empty_str,
                divisionNameRes = R.string.nhl_wild_card,
                marginTop = if (easternList.isEmpty()) 10.dp else 25.dp,
                standings = eastWild.sortedBy { it.wildCard }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByWildCard(),
                        highlightBackground = index < 2,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = index + 1 == 2
                    )
                })
        }
        // The western side follows the same rules, with Central placed before Pacific.
        val westernList = mutableListOf<NhlStandingsTableData>()
        if (westCentral.isNotEmpty()) {
            westernList += NhlStandingsTableData(
                conferenceNameRes = R.string.nhl_western,
                divisionNameRes = R.string.nhl_central,
                standings = westCentral.sortedBy { it.divRank }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByDivision(),
                        highlightBackground = false,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = false
                    )
                })
        }
        if (westPacific.isNotEmpty()) {
            westernList += NhlStandingsTableData(
                conferenceNameRes = if (westernList.isEmpty()) R.string.nhl_western else R.string.nhl_empty_str,
                divisionNameRes = R.string.nhl_pacific,
                marginTop = if (westCentral.isEmpty()) 10.dp else 25.dp,
                standings = westPacific.sortedBy { it.divRank }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByDivision(),
                        highlightBackground = false,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = false
                    )
                })
        }
        if (westWild.isNotEmpty()) {
            westernList += NhlStandingsTableData(
                conferenceNameRes = if (westernList.isEmpty()) R.string.nhl_western else R.string.nhl_empty_str,
                divisionNameRes = R.string.nhl_wild_card,
                marginTop = if (westernList.isEmpty()) 10.dp else 25.dp,
                standings = westWild.sortedBy { it.wildCard }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByWildCard(),
                        highlightBackground = index < 2,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = index + 1 == 2
                    )
                })
        }

        // Eastern tables always come before western ones in the result.
        return easternList + westernList
    }

    /**
     * Conference view: exactly two tables, eastern and then western. Each is sorted by confRank
     * and keeps its title even when its list is empty.
     */
    fun prepareConferenceStandings(
        east: List<NhlStandingsTeamDto>,
        west: List<NhlStandingsTeamDto>,
        app: AppConfiguration.SportApp?
    ): List<NhlStandingsTableData> {
        val standings: MutableList<NhlStandingsTableData> = mutableListOf()
        // The first eight teams are highlighted, and the bold separator sits under the eighth
        // (index 7). A conference with fewer than eight teams has every row highlighted and no
        // separator.
        standings += NhlStandingsTableData(
            conferenceNameRes = R.string.nhl_eastern,
            divisionNameRes = R.string.nhl_empty_str,
            standings = east.sortedBy { it.confRank }.mapIndexed { index, item ->
                NhlStandingData(
                    data = item.toNhlStandingsTeamDataModelByConference(),
                    highlightBackground = index < 8,
                    highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                    showBoldSeparator = index + 1 == 8
                )
            })
        standings += NhlStandingsTableData(
            conferenceNameRes = R.string.nhl_western,
            divisionNameRes = R.string.nhl_empty_str,
            standings = west.sortedBy { it.confRank }.mapIndexed { index, item ->
                NhlStandingData(
                    data = item.toNhlStandingsTeamDataModelByConference(),
                    highlightBackground = index < 8,
                    highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                    showBoldSeparator = index + 1 == 8
                )
            })
        return standings
    }

    /**
     * A non-blank sponsor URL from saved state becomes a single MenuItem, passed as its third
     * constructor argument, with no request made.
     */
    private suspend fun loadSponsor() = if (!sponsorBannerLogo.isNullOrBlank()) {
        Result.success(
            listOf(
                MenuItem(null, null, sponsorBannerLogo, null, null)
            )
        )
    } else {
        // With no sponsor URL, the sponsor menu items come from the use case, and their Result is
        // handled in loadData.
        getMenuItemsUseCase(
            MenuType.TeamStandingsSponsor
        )
    }

    /**
     * Division view: up to two tables per conference, Atlantic then Metropolitan, and Central then
     * Pacific. Each is sorted by divRank, and a division with no teams is left out.
     */
    fun prepareDivisionStandings(
        east: List<NhlStandingsTeamDto>,
        west: List<NhlStandingsTeamDto>,
        app: AppConfiguration.SportApp?
    ): List<NhlStandingsTableData> {
        // Division names are matched without regard to case. A team whose division matches none of
        // the four names is not shown in this view.
        val eastAtlantic = east.filter {
            it.division.equals("atlantic", true)
        }
        val eastMetro = east.filter {
            it.division.equals("metropolitan", true)
        }
        val westPacific = west.filter {
            it.division.equals("pacific", true)
        }
        val westCentral = west.filter {
            it.division.equals("central", true)
        }
        val easternList = mutableListOf<NhlStandingsTableData>()
        // The top three of each division are highlighted, and the bold separator sits under the
        // third row (index 2).
        if (eastAtlantic.isNotEmpty()) {
            easternList += NhlStandingsTableData(
                conferenceNameRes = R.string.nhl_eastern,
                divisionNameRes = R.string.nhl_atlantic,
                standings = eastAtlantic.sortedBy { it.divRank }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByDivision(),
                        highlightBackground = index < 3,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = index + 1 == 3
                    )
                })
        }
        // Metropolitan takes the Eastern title and the 10.dp margin only when Atlantic was empty.
        // Otherwise it gets an empty name and 25.dp.
        if (eastMetro.isNotEmpty()) {
            easternList += NhlStandingsTableData(
                conferenceNameRes = if (easternList.isEmpty()) R.string.nhl_eastern else R.string.nhl_empty_str,
                divisionNameRes = R.string.nhl_metropolitan,
                marginTop = if (eastAtlantic.isEmpty()) 10.dp else 25.dp,
                standings = eastMetro.sortedBy { it.divRank }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByDivision(),
                        highlightBackground = index < 3,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = index + 1 == 3
                    )
                })
        }

        // Western tables are built the same way, with Central leading. Pacific becomes the first
        // western table only when Central has no teams.
        val westernList = mutableListOf<NhlStandingsTableData>()
        if (westCentral.isNotEmpty()) {
            westernList += NhlStandingsTableData(
                conferenceNameRes = R.string.nhl_western,
                divisionNameRes = R.string.nhl_central,
                standings = westCentral.sortedBy { it.divRank }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByDivision(),
                        highlightBackground = index < 3,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = index + 1 == 3
                    )
                })
        }
        if (westPacific.isNotEmpty()) {
            westernList += NhlStandingsTableData(
                conferenceNameRes = if (westernList.isEmpty()) R.string.nhl_western else R.string.nhl_empty_str,
                divisionNameRes = R.string.nhl_pacific,
                marginTop = if (westCentral.isEmpty()) 10.dp else 25.dp,
                standings = westPacific.sortedBy { it.divRank }.mapIndexed { index, item ->
                    NhlStandingData(
                        data = item.toNhlStandingsTeamDataModelByDivision(),
                        highlightBackground = index < 3,
                        highlightTeam = item.abbr.equals(app?.teamAbbrev, true),
                        showBoldSeparator = index + 1 == 3
                    )
                })
        }

        // Returns eastern then western tables. With both inputs empty, the result is an empty
        // list.
        return easternList + westernList
    }
}
