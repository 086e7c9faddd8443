/*
 * Drives the home screen by filling a shared HomeStateHolder with the top bar, quick button,
 * more-menu ids, the multi-location selector and a filtered list of home widgets, and by turning
 * UI events into state changes or HomeEffect notifications. The widget list is the venue manager's
 * ordered list for the current app, filtered by game-day status each time the live game state flow
 * emits. Switching app, or returning with a different selection id, resets the list, the header
 * parts and the scroll position. It then asks for a new game day check or shows the non-game-day
 * list. Scroll-to-top and widget refresh requests carry the current time, so each request is a new
 * value.
 */
package com.evdera.sports.ui.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.evdera.sports.domain.common.LoadSponsorLogoUseCase
import com.evdera.sports.domain.common.MultiModeConfigModel
import com.evdera.sports.domain.home.HomeWidgetType
import com.evdera.sports.domain.home.ShowWhen
import com.evdera.sports.ui.common.BaseViewModel
import com.evdera.sports.utils.DisplayErrorException
import com.evdera.sports.utils.logging.BreadCrumbsNames
import com.evdera.sports.utils.logging.BreadCrumbsType
import com.evdera.sports.utils.logging.logBreadCrumbs
import com.evdera.sports.utils.managers.AppVenueManager
import com.evdera.sports.utils.managers.MparticleManager
import com.evdera.sports.utils.managers.MultisiteAnalyticsEvent
import com.evdera.sports.utils.managers.UserManager
import com.evdera.sportsCore.utils.CoreSportManager
import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Property initializers and the init block run in source order, so stateHolder, allHomeWidgets and
 * selectedAppId are set before init starts collecting flows that read them. Moving init above
 * those declarations would leave them unset when it runs.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val userManager: UserManager,
    private val appVenueManager: AppVenueManager,
    private val loadSponsorLogo: LoadSponsorLogoUseCase,
    private val coreSportManager: CoreSportManager,
) : BaseViewModel<HomeEffect>() {

    /**
     * This shared flow has no replay, so an emit waits until every current collector has taken the
     * value and is dropped when there are none. That is why each emit runs in its own coroutine on
     * the default dispatcher instead of holding up the caller.
     */
    private val scrollToTopFlow = MutableSharedFlow<Long>()
    /**
     * ScrollUpdate writes this value and prepareHomeListWidget reads it, sometimes on the default
     * dispatcher, so an atomic makes the value visible across threads. Zero means the first row is
     * at the top.
     */
    private val firstVisibleIndex = AtomicInteger(0)

    /**
     * A getter rather than a stored value, so each read sees whatever configuration
     * WidgetFwkManager holds at that moment, including after changeApp.
     */
    private val appConfig: AppConfiguration
        get() = WidgetFwkManager.appConfiguration

    /**
     * The more menu ids come from the configuration at construction time. scrollToTopFlow is
     * handed over as scrollToTopRequest, so the UI collects the same flow this class emits into.
     */
    val stateHolder = HomeStateHolder(
        moreMenuConfig = MoreMenuConfig(
            menuIdsListInit = createMoreMenuList()
        ),
        topBarConfig = TopBarConfig(),
        multiModeConfig = MultipleVenueConfig(),
        scrollToTopRequest = scrollToTopFlow,
    )

    /**
     * This is the unfiltered, ordered widget list for the current app. prepareHomeListWidget
     * filters it into stateHolder.homeWidgets, and only changeApp and refreshWidgetList reload it.
     */
    private var allHomeWidgets: List<HomeWidgetType> = getHomeWidgetList()
    /**
     * The last selection id this view model built its state for. RefreshState compares it with the
     * live configuration to decide whether the widget list must be reset.
     */
    private var selectedAppId = WidgetFoundationManager.appConfiguration.selectionId

    init {
        // Builds the location list with the current app marked before any event can open the
        // selector.
        prepareMutiModeList()

        // Rebuild the home widget list whenever the live game state changes
        coreSportManager.getStateUpdateFlow().map {
            // Each status maps to a game-day flag. Only a data update whose score.success is true
            // counts as a match day, so a null or false success shows the non-game-day list.
            when (it) {
                is LiveGameStatus.NoLiveGame -> {
                    prepareHomeListWidget(false)
                }

                is LiveGameStatus.LiveGameDataUpdate -> {
                    prepareHomeListWidget(it.score.success == true)
                }

                is LiveGameStatus.Error -> {
                    prepareHomeListWidget(false)
                }

                else -> {
                    // Other statuses leave an existing list alone and only fill an empty one, so
                    // the screen is not left blank while no deciding status has arrived.
                    if (stateHolder.homeWidgets.isEmpty()) {
                        prepareHomeListWidget(false)
                    }
                }
            }
        }.launchIn(viewModelScope)

        loadData()

        userManager.userData.dropWhile { it == null }.onEach {
        }.launchIn(viewModelScope)
        // A true value from the framework's logout flow signs the user out; false is ignored.
        WidgetFwkManager.Utils.logoutFlow.onEach {
            if (it) {
                userManager.logout()
            }
        }.launchIn(viewModelScope)
        // Null configurations are skipped, so the last background color stays until a non-null
        // configuration arrives.
        WidgetFoundationManager.appConfigurationFlow.onEach { config ->
            config?.let {
                stateHolder.backgroundColor = it.colorConfig.backgroundColor
            }
        }.launchIn(viewModelScope)
    }

    fun handleEvent(event: HomeEvent) {
        when (event) {
            // Opens the more menu and sends the open state in a MenuBackBehaviourChange effect;
            // the close events below send false.
            HomeEvent.MenuButtonClick -> {
                logBreadCrumbs(
                    name = BreadCrumbsNames.MenuButtonClick,
                    from = this::class.simpleName,
                    type = BreadCrumbsType.ScreenBreadCrumbsType(),
                )
                stateHolder.moreMenuConfig.isMoreMenuOpen = true
                notifyEffectChange(HomeEffect.MenuBackBehaviourChange(true))
            }

            HomeEvent.MoreMenuCloseButtonClick, HomeEvent.CloseMenuButton -> {
                stateHolder.moreMenuConfig.isMoreMenuOpen = false
                notifyEffectChange(
                    HomeEffect.MenuBackBehaviourChange(false)
                )
            }

            HomeEvent.RefreshState -> {
                var widgetListRefresh: Job? = null
                // Only a changed selection id resets the list. Otherwise widgetListRefresh stays
                // null and the joins below are skipped.
                if (selectedAppId != WidgetFoundationManager.appConfiguration.selectionId) {
                    selectedAppId = WidgetFoundationManager.appConfiguration.selectionId
                    widgetListRefresh = refreshWidgetList()
                }
                // Sport apps force a new game day check. Other apps clear the sport state and show
                // the non-game-day list. Both wait for a widget list refresh, which clears the list.
                WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.let {
                    viewModelScope.launch {
                        widgetListRefresh?.join()
                        // No list is built in this branch; the list only changes when the state
                        // flow collected in init emits.
                        coreSportManager.checkGameDayForTeamId(refresh = true)
                    }
                } ?: run {
                    coreSportManager.cleanSportFwk()
                    launchOnDefaultDispatcher {
                        widgetListRefresh?.join()
                        prepareHomeListWidget(false)
                    }
                }
            }

            HomeEvent.PullToRefreshTriggered -> {
            }

            is HomeEvent.ScrollUpdate -> {
                // Stored for prepareHomeListWidget, which scrolls to the top only while this index
                // is 0.
                firstVisibleIndex.set(event.firstVisiblePosition)
            }

            HomeEvent.MultiAppToggleClick -> {
                // Every selector event sets the expanded flag and displaySelector together, so the
                // two stay equal.
                stateHolder.isMultiModeExpanded =
                    stateHolder.isMultiModeExpanded.not()
                stateHolder.multiModeConfig.displaySelector =
                    stateHolder.isMultiModeExpanded
            }

            HomeEvent.MultiLocationCancelClick -> {
                stateHolder.isMultiModeExpanded = false
                stateHolder.multiModeConfig.displaySelector = false
            }

            is HomeEvent.MultiLocationChange -> {
                // Marks the tapped location as selected while isCurrentSelection stays on the
                // active app. Nothing is saved or switched until MultiLocationSaveClick.
                prepareMutiModeList(event.locationId)
                logBreadCrumbs(
                    name = BreadCrumbsNames.LocationRowClick,
                    type = BreadCrumbsType.ScreenBreadCrumbsType(),
                    params = mapOf(
                        "location_id" to event.locationId,
                    )
                )
            }

            is HomeEvent.MultiLocationSaveClick -> {
                // Persists the choice before changeApp starts its coroutine, then collapses the
                // selector at once without waiting for the switch to finish.
                appVenueManager.saveCurrentAppId(event.selectedId)
                changeApp(event.selectedId)
                stateHolder.isMultiModeExpanded = false
                stateHolder.multiModeConfig.displaySelector = false
            }
        }
    }

    /**
     * Runs as one coroutine that switches the framework app first, and only then reads appConfig
     * for the refresh steps. It records the new id so a later RefreshState does not reset the list
     * again. It then rebuilds the header parts and the raw widget list, and clears the shown list
     * while loading.
     */
    private fun changeApp(selectionId: String) {
        viewModelScope.launch {
            WidgetFwkManager.changeApp(selectionId)
            selectedAppId = selectionId
            refreshTopBar()
            refreshQuickButton()
            refreshMoreMenu()
            allHomeWidgets = getHomeWidgetList()
            stateHolder.homeWidgets = emptyList()
            stateHolder.isLoading = true
            launchOnDefaultDispatcher {
                scrollToTopFlow.emit(System.currentTimeMillis())
            }
            // The one-second pause sits between clearing the list and setting the refresh trigger,
            // so the refresh signal always comes after the emptied list.
            delay(1.seconds)
            stateHolder.refreshTrigger = System.currentTimeMillis()
            // The widgets that refresh read the timestamp flow; the countdown reads refreshTrigger.
            launchOnDefaultDispatcher { stateHolder.refreshTimestampMutableState.emit(stateHolder.refreshTrigger) }

            // Sport apps ask for a new game day check and leave the rebuild to the state flow.
            // Other apps clear the sport state and show the non-game-day list directly.
            WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.let {
                coreSportManager.checkGameDayForTeamId(refresh = true)
            } ?: run {
                coreSportManager.cleanSportFwk()
                prepareHomeListWidget(false)
            }
            // If the selection id is not among the locations, index is -1 and the name falls back
            // to an empty string.
            val index = stateHolder.multiModeConfig.locations.indexOfFirst {
                it.selectionId == selectionId
            }
            MparticleManager.logEvent(
                MultisiteAnalyticsEvent.MultisiteSelect(
                    position = index,
                    name = stateHolder.multiModeConfig.locations.firstOrNull {
                        it.selectionId == selectionId
                    }?.name ?: "",
                )
            )
            stateHolder.isLoading = false
        }
    }

    /**
     * Performs the same reset as changeApp but without switching app or waiting one second. It
     * returns the Job so RefreshState can join it before the game day check or list rebuild.
     */
    private fun refreshWidgetList(): Job {
        return viewModelScope.launch {
            refreshTopBar()
            refreshQuickButton()
            refreshMoreMenu()
            allHomeWidgets = getHomeWidgetList()
            stateHolder.homeWidgets = emptyList()
            stateHolder.isLoading = true
            stateHolder.refreshTrigger = System.currentTimeMillis()
            // The widgets that refresh read the timestamp flow; the countdown reads refreshTrigger.
            launchOnDefaultDispatcher { stateHolder.refreshTimestampMutableState.emit(stateHolder.refreshTrigger) }
            launchOnDefaultDispatcher {
                scrollToTopFlow.emit(System.currentTimeMillis())
            }
            stateHolder.isLoading = false
        }
    }

    private fun loadData() {
        // Only a DisplayErrorException produces an error popup. Any other failure that reaches
        // this handler ends the coroutine without a message to the user.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            if (throwable is DisplayErrorException) {
                notifyEffectChange(HomeEffect.ShowErrorPopup(throwable.displayMessage))
            }
        }
        // Runs on the IO dispatcher. refreshQuickButton launches in viewModelScope's own context
        // rather than on IO, so only the top bar and user data work run here.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            refreshTopBar()
            refreshQuickButton()
            userManager.refreshUserData()
        }
    }

    /**
     * Returns its Job, though every caller in this class discards it.
     */
    private fun refreshQuickButton(): Job {
        return viewModelScope.launch {
            // Setting -1 first and then the real id, 300 ms later, makes the value change even
            // when the new id equals the old one. With no menu config the id falls back to -1 (no button).
            stateHolder.quickButtonMenuId = -1
            delay(300)
            stateHolder.quickButtonMenuId = appConfig.menuConfig?.homeQuickBug ?: -1
            Timber.d("---> Refresh QButton ${stateHolder.quickButtonMenuId}")
            Timber.d("---> Refresh QButton ${stateHolder.quickButtonMenu }")
        }
    }

    /**
     * Suspends while the sponsor logo loads. A null navBar menu id is passed to the use case
     * unchanged.
     */
    private suspend fun refreshTopBar() {
        stateHolder.topBarConfig.logo = appConfig.appLogo
        stateHolder.topBarConfig.backgroundColor = appConfig.colorConfig.toolbarColor
        stateHolder.topBarConfig.sponsorLogo = loadSponsorLogo(
            menuId = appConfig.menuConfig?.navBar
        )
    }

    private fun refreshMoreMenu() {
        stateHolder.moreMenuConfig.moreMenuIdsList = createMoreMenuList()
    }

    /**
     * Collects moreMenu1 to moreMenu10 in slot order, skipping null slots, and yields an empty
     * list when there is no menu config. For example, with only slots 2 and 5 set, the result
     * holds the slot 2 id and then the slot 5 id.
     */
    private fun createMoreMenuList(): List<Int> = buildList {
        appConfig.menuConfig?.let { menuConfig ->
            menuConfig.moreMenu1?.let {
                add(it).printToLog("--> Menu1 added $it")
            }
            menuConfig.moreMenu2?.let {
                add(it).printToLog("--> Menu2 added $it")
            }
            menuConfig.moreMenu3?.let {
                add(it).printToLog("--> Menu3 added $it")
            }
            menuConfig.moreMenu4?.let {
                add(it).printToLog("--> Menu4 added $it")
            }
            menuConfig.moreMenu5?.let {
                add(it).printToLog("--> Menu5 added $it")
            }
            menuConfig.moreMenu6?.let {
                add(it).printToLog("--> Menu6 added $it")
            }
            menuConfig.moreMenu7?.let {
                add(it).printToLog("--> Menu7 added $it")
            }
            menuConfig.moreMenu8?.let {
                add(it).printToLog("--> Menu8 added $it")
            }
            menuConfig.moreMenu9?.let {
                add(it).printToLog("--> Menu9 added $it")
            }
            menuConfig.moreMenu10?.let {
                add(it).printToLog("--> Menu10 added $it")
            }
        }
    }

    /**
     * Gets the ordered list for the app's selection id; a non-sport app passes a null sport type.
     */
    private fun getHomeWidgetList(app: AppConfiguration = appConfig): List<HomeWidgetType> {
        val sportApp = app.tryTakeAsSport()
        return appVenueManager.getOrderList(app.selectionId, sportApp?.sportType)
    }

    private suspend fun prepareHomeListWidget(isMatchDay: Boolean) {
        // Read before the list changes, so the view jumps to the top only if it was already
        // showing the first row. A user who has scrolled further down keeps their place.
        val shouldUpdateScrollPosition = if (firstVisibleIndex.get() == 0) true else false
        // Sport apps always get isEventDay false. Other apps ask the framework, and any exception
        // from that check counts as false.
        appConfig.tryTakeAsSport()?.let {
            stateHolder.isEventDay = false
        } ?: run {
            stateHolder.isEventDay =
                runCatching { WidgetFwkManager.Utils.checkIsEventDay() }.getOrElse { false }
        }
        // Keeps the original order and keeps AllTime widgets in both cases. For example, A
        // GameDay, B NonGameDay and C AllTime give A and C on a match day, and B and C otherwise.
        stateHolder.homeWidgets = allHomeWidgets.asSequence().filter {
            if (isMatchDay) {
                it.showWhen == ShowWhen.GameDay || it.showWhen == ShowWhen.AllTime
            } else {
                it.showWhen == ShowWhen.NonGameDay || it.showWhen == ShowWhen.AllTime
            }
        }.toList()
        if (shouldUpdateScrollPosition) {
            launchOnDefaultDispatcher {
                scrollToTopFlow.emit(System.currentTimeMillis())
            }
        }
    }

    /**
     * distinctBy keeps the first app for each selection id. isSelected follows newSelection when
     * one is given, otherwise the current app, while isCurrentSelection always follows the current
     * app. For example, with current app A and newSelection B, B is marked selected and A is
     * marked current but not selected.
     */
    private fun prepareMutiModeList(newSelection: String? = null) {
        val selectionId = WidgetFwkManager.appConfiguration.selectionId
        stateHolder.multiModeConfig.locations = WidgetFoundationManager.widgetConfiguration.apps
            .asSequence()
            .distinctBy { it.selectionId }
            .map { app ->
                MultiModeConfigModel(
                    name = app.name,
                    logoUrl = app.appLogo,
                    selectionId = app.selectionId,
                    isSelected = app.selectionId == (newSelection
                        ?: selectionId),
                    isCurrentSelection = app.selectionId == selectionId,
                )
            }.toList()
    }
}
