/*
 * Loads the profile menu sections and a sponsor entry, turns them into display rows on a shared
 * state holder, and turns user events into one-shot effects for the screen. loadData fetches the
 * sponsor and every configured menu id at the same time. It builds header and item rows for each
 * section and relabels sign-in and sign-out rows, then publishes the result on the main
 * dispatcher. handleEvent routes clicks and data changes to analytics, logging, a reload or an
 * effect on effectFlow. Labels passed to getSignInStatusText reach only rows built by later loads.
 */
package com.lanmefen.widgetFramework.ui.profile

import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFramework.config.WidgetProfileConfig
import com.lanmefen.widgetFramework.extensions.tryEmitAsExceptionWithTraceId
import com.lanmefen.widgetFramework.managers.VstAnalyticsManager
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.network.menu.VstVzMenuProvider
import com.lanmefen.widgetFramework.ui.widget.VstProfileWidgetStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WidgetProfileViewModel(
    appConfiguration: AppConfiguration,
    private val userManager: WidgetUserManager,
    private val menuProvider: VstVzMenuProvider,
    networkConnectivityService: NetworkConnectivityService
) : WidgetBaseViewModel(networkConnectivityService) {

    /**
     * Milliseconds since the epoch, set at the end of each loadData run; it stays 0 until the
     * first load has completed.
     */
    internal var responseTimeStamp: Long = 0

    val profileViewState = VstProfileWidgetStateHolder(appConfiguration)

    /**
     * No replay and no buffer, so an effect emitted while nothing is collecting is lost rather
     * than delivered later.
     */
    private val _effectFlow: MutableSharedFlow<VstProfileEffect> = MutableSharedFlow()
    val effectFlow = _effectFlow.asSharedFlow()

    /**
     * Default labels, used until getSignInStatusText replaces them.
     */
    private var signInValue = "Sign In / Up"
    private var signOutValue = "Sign Out"

    override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) =
        launchOnIODispatcher(::error) {
            // These flags are written on the IO coroutine before the fetches start; refresh alone
            // decides whether the full loading state shows.
            profileViewState.isPullToRefreshLoadingVisible = showPullToRefreshLoading
            profileViewState.isLoading = refresh
            // Fetch sponsors
            val sponsors = async {
                menuProvider.getProfileSponsorMenu(
                    app = profileViewState.appConfiguration
                )
            }
            // Fetch all menu items
            val menuItems = WidgetProfileConfig.menuId.map { id ->
                async(Dispatchers.IO) {
                    menuProvider.getMoreMenu(menuId = id.toInt())
                }
            }.awaitAll()

            menuItems.run {
                // An error is emitted only when every menu request failed, and it carries the last
                // failure's exception; an empty id list gives no exception, so nothing is emitted.
                if (isEmpty() || all { it.isFailure }) {
                    lastOrNull()?.exceptionOrNull()?.let {
                        tryEmitAsExceptionWithTraceId(it)
                    }
                }
            }

            // A failed section turns into an empty list, which prepareProfileSection turns into no
            // rows, so partial failures simply drop those sections.
            val rows = menuItems
                .map { it.getOrDefault(listOf()) }
                .flatMap { prepareProfileSection(it) }
                .toList()

            val updatedRows = ArrayList<VstProfileRow>().apply {
                addAll(updateSignInStatus(rows, userManager.isLoggedIn()))
            }

            // UI state is written on the main dispatcher, and the sponsor result is awaited here,
            // so the rows appear together with the sponsor.
            launchOnMainDispatcher {
                profileViewState.run {
                    this.rows = updatedRows
                    this.sponsor = sponsors.await().getOrNull()?.firstOrNull()
                    this.isLoading = false
                    this.isPullToRefreshLoadingVisible = false
                }
            }
            responseTimeStamp = System.currentTimeMillis()
            WidgetLoggingManager.loggingEvent(mapOf("tag" to "Profile widget response", "value" to menuItems), LogLevel.LEVEL_3, LogType.INFO)
        }

    /**
     * Gives a section one header, taken from the first item with a non-blank sectionName, followed
     * by one row per item. For example, section "My Account" and title "Sign In" give header text
     * "MY ACCOUNT" with id "profile_MyAccount" and item id "profile_MyAccount_SignIn", because all
     * whitespace is stripped.
     */
    private fun prepareProfileSection(items: List<VzMenuItem>): List<VstProfileRow> {
        val result = mutableListOf<VstProfileRow>()
        if (items.isNotEmpty()) {
            items.firstOrNull { it.sectionName.isNotBlank() }?.sectionName?.let { sectionName ->
                result += VstProfileRow.Header(
                    text = sectionName.uppercase(),
                    accessibilityId = "profile_${
                        sectionName
                            .replace(Regex("\\s"), "")
                    }"
                )
            }
            result += items.map {
                VstProfileRow.MenuItem(
                    it,
                    accessibilityId = "profile_${it.sectionName.replace(Regex("\\s"), "")}_${
                        it.title?.replace(Regex("\\s"), "")
                    }"
                )
            }
        }
        // Runs per section, so rows sharing an id keep only the first within this section, while
        // matching ids in different sections all remain.
        return result.distinctBy { it.id }
    }

    fun handleEvent(event: VstProfileEvent) {
        launchOnMainDispatcher {
            when(event) {
                is VstProfileEvent.UserActionClicked -> {
                    VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.SettingsActionClicked(userManager.isLoggedIn()))
                    WidgetLoggingManager.loggingEvent(mapOf("tag" to "Profile Widget", "value" to "Settings action clicked"), LogLevel.LEVEL_2, LogType.INFO)
                    // A signed-in user gets a logout confirmation first; anyone else is sent to
                    // authentication.
                    if (userManager.isLoggedIn()) askForLogout() else _effectFlow.emit(VstProfileEffect.OpenAuthScreen)
                }
                // Both events reload with refresh on. An empty menu id list is only logged as a
                // warning, and the reload still runs and produces no rows.
                VstProfileEvent.GeofenceStateChanged,
                is VstProfileEvent.UserDataChanged -> {
                    if (WidgetProfileConfig.menuId.isEmpty()) {
                        WidgetLoggingManager.loggingEvent(
                            mapOf("tag" to "Profile Widget Request", "value" to "Menu list is empty"),
                            LogLevel.LEVEL_1,
                            LogType.WARNING
                        )
                    }
                    loadData(true)
                }
                is VstProfileEvent.SponsorClicked ->  {
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.BannerClicked(screenName = "Profile", bannerLocation = "Header", menuItem = event.item))
                    _effectFlow.emit(VstProfileEffect.HandleMenuItemAction(event.item))
                }
                is VstProfileEvent.MenuClicked -> {
                    VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.SettingsItemClicked(event.item))
                    VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.ProfileItemClicked(event.item))
                    VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.ProfileMenuItemClicked(menuItem = event.item))
                    WidgetLoggingManager.loggingEvent(mapOf("tag" to "Profile Widget", "value" to "Profile menu item clicked"), LogLevel.LEVEL_2, LogType.INFO)
                    if (event.item.deepLink?.toUriSafe()?.host.equals("signInOut", true)) {
                        VstAnalyticsManager.logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.SettingsActionClicked(userManager.isLoggedIn()))
                        WidgetLoggingManager.loggingEvent(mapOf("tag" to "Profile Widget", "value" to "Settings action clicked"), LogLevel.LEVEL_2, LogType.INFO)
                        if (userManager.isLoggedIn()) askForLogout() else _effectFlow.emit(
                            VstProfileEffect.OpenAuthScreen
                        )
                    } else {
                        _effectFlow.emit(VstProfileEffect.HandleMenuItemAction(event.item))
                    }
                }
            }
        }
    }

    private fun askForLogout() {
        launchOnMainDispatcher(::error) {
            _effectFlow.emit(VstProfileEffect.AskForLogout)
        }
    }

    /**
     * Shows loading and emits TmLogout; the sign-out itself is carried out by whoever collects
     * that effect.
     */
    fun logout() {
        launchOnIODispatcher(::error) {
            profileViewState.isLoading = true
            _effectFlow.emit(VstProfileEffect.TmLogout(true))
        }
    }

    /**
     * The labels are assigned on the main dispatcher and only affect rows relabelled afterwards,
     * so a load should follow this call.
     */
    fun getSignInStatusText(signInStatusValue: String, signOutStatusValue: String) {
        launchOnMainDispatcher {
            signInValue = signInStatusValue
            signOutValue = signOutStatusValue
        }
    }

    /**
     * Normalises each menu item key by removing whitespace and lowercasing it, then matches it if
     * it contains any entry below as a substring. For example, "Sign In/Up" becomes "signin/up",
     * which contains "signin". A signed-in user's matched rows show signOutValue. A signed-out
     * user's rows keep their own non-blank value, otherwise they show signInValue.
     */
    fun updateSignInStatus(
        rows: List<VstProfileRow>,
        isSignedIn: Boolean
    ): List<VstProfileRow> {
        val keys = listOf(
            "sign-in",
            "sign-up",
            "signin",
            "signup",
            "signin/up",
            "sign-in/up",
            "signout",
            "sign-out"
        )
        // Non-menu rows and unmatched items pass through unchanged. A matched item is rebuilt with
        // its original accessibilityId, and the mapped list is returned from the also block.
        rows.map {
            if (it is VstProfileRow.MenuItem) {
                val lowerCaseKey = it.menuItem.key
                    ?.replace(Regex("\\s"), "")
                    ?.lowercase()
                    ?.trim()

                if (lowerCaseKey != null && keys.any { key -> lowerCaseKey.contains(key) }) {
                    return@map VstProfileRow.MenuItem(
                        it.menuItem.copy(
                            value = if (isSignedIn) signOutValue else (it.menuItem.value.takeUnless { v -> v.isNullOrBlank() }
                                ?: (signInValue ?: ""))
                        ),
                        it.accessibilityId
                    )
                }
            }
            return@map it
        }.also { return it }
    }
}
