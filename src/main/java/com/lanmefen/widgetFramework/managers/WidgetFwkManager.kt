/*
 * Gives host apps one entry point into the widget framework. Widgets either hand a ready fragment
 * to a VstWidgetNotifier after logging a tag/value event, or render a composable that forwards to
 * its content function. Utils turns emkit callbacks into suspend Results and wraps the Airship,
 * Radar and emkit calls. Shared state is kept here: the app configuration (a local override first,
 * then WidgetFoundationManager), a sponsor StateFlow, an auto-login flag, and link settings filled
 * from remote JSON. After process death, onRestoreState must run before any widget reads
 * configuration, and VzInitializeWidgets loads the remote settings that the is*Available checks
 * read.
 */
package com.lanmefen.widgetFramework.managers

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.urbanairship.Airship
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.emkit.holder.EmkitLocationNotifier
import com.alnovex.emkitmanager.holder.VzRadarNotifier
import com.alnovex.emvenue.holder.MenuListNotifier
import com.alnovex.emvenue.model.EmVenueMenuResponse
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.alnovex.venueidentity.model.VzUserProfile
import com.alnovex.venueidentity.utils.IdentityUtility
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.models.appRemoteConfig.AppRemoteConfigDto
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.carousel.VisibilityHomeCarousel
import com.lanmefen.widgetFramework.config.VstEmkitConfig
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.config.WidgetProfileConfig
import com.lanmefen.widgetFramework.extensions.getUserProfileSuspend
import com.lanmefen.widgetFramework.extensions.isSnakeConvRequired
import com.lanmefen.widgetFramework.extensions.toSnakeCase
import com.lanmefen.widgetFramework.listeners.VstMenuNotifier
import com.lanmefen.widgetFramework.listeners.VstRadarNotifier
import com.lanmefen.widgetFramework.listeners.VstWidgetNotifier
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.models.dataModels.appConfig.WidgetAuthScreenState
import com.lanmefen.widgetFramework.models.dataModels.geofence.UserGeofence
import com.lanmefen.widgetFramework.models.user.IdentityUserObjectLocal
import com.lanmefen.widgetFramework.models.user.ProfileHolder
import com.lanmefen.widgetFramework.providers.ThirdPartyProvider
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.ui.authorization.signInSignUp.VstSignInSingnUpFragment
import com.lanmefen.widgetFramework.ui.events.VstEventsFragment
import com.lanmefen.widgetFramework.ui.moreMenu.VisibilityMoreMenuContent
import com.lanmefen.widgetFramework.ui.poiList.VstPOIListFragment
import com.lanmefen.widgetFramework.ui.profile.VstProfileMainFragment
import com.lanmefen.widgetFramework.ui.quickbug.VisibilityQuickBugContent
import com.lanmefen.widgetFramework.ui.webview.WebViewFragment
import com.lanmefen.widgetFramework.ui.widget.countdownTimer.CountdownTimerWidgetContent
import com.lanmefen.widgetFramework.ui.widget.ctaWidget.VisibilityCTAContent
import com.lanmefen.widgetFramework.ui.widget.forceUpgrade.ForceUpgradeManager
import com.lanmefen.widgetFramework.ui.widget.inboxIcon.InboxIconContent
import com.lanmefen.widgetFramework.ui.widget.mapsPOI.WidgetMapPOIContent
import com.lanmefen.widgetFramework.ui.widget.upcomingEvents.EventsContent
import com.lanmefen.widgetFramework.ui.widgets.FeedSponsorBannerById
import com.lanmefen.widgetFramework.ui.widgets.story.StoryWidgetCarousel
import com.lanmefen.widgetFramework.ui.widgets.story.StoryWidgetMainWithCarousel
import com.lanmefen.widgetFramework.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.widgetFramework.utils.deeplink.NavigatorUtils
import com.lanmefen.widgetFramework.utils.deeplink.VstDeeplinkRoutes
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetModuleDeeplink
import com.lanmefen.widgetFramework.utils.deeplink.handleWidgetRootDeepLink
import io.radar.sdk.Radar
import io.radar.sdk.model.RadarEvent
import io.radar.sdk.model.RadarUser
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import unnamed.VstAppsflyerManager

/**
 * Holds mutable process-wide state in a Kotlin object, so every caller sees the same
 * configuration, flows and link settings until they are overwritten.
 */
object WidgetFwkManager {

    /**
     * Stays null while auto login is unfinished; a non-null value is its outcome, and runAutoLogin
     * suspends until this flow holds one.
     */
    internal val autologinDoneFlow = MutableStateFlow<Boolean?>(null)

    /**
     * Kept private so only updateAppSponsor can change the sponsor; readers get the read-only
     * StateFlow below or its current value through sppSponsor.
     */
    private val _appSponsorFlow: MutableStateFlow<VzMenuItem?> = MutableStateFlow(null)
    val appSponsorFlow: StateFlow<VzMenuItem?> = _appSponsorFlow.asStateFlow()

    /**
     * Each fragment-returning function hands back a new fragment, either directly or through
     * listener.onLoad, and the host app does the transaction; composable functions pass their
     * arguments on to the matching content composable.
     */
    object Widgets {


        // WidgetProfileConfig.init stores the menu ids before the fragment is created, so they are
        // in place when the profile fragment reads its config; sponsorLogo is not passed on.
        fun VzGetProfileWidget(sponsorLogo: String = "", menuIdArray: List<Int>): Fragment {
            WidgetProfileConfig.init(menuIdArray)
            return VstProfileMainFragment()
        }

        @Composable
        fun VzGetCarouselWidget(
            modifier: Modifier = Modifier,
            activity: FragmentActivity,
            menuIdList: List<Int>,
            refreshTimestamp: Long? = null
        ) {
            VisibilityHomeCarousel(
                modifier,
                activity,
                menuIdList,
                refreshTimestamp
            )
        }

        @Composable
        fun VzGetQuickBugWidget(
            modifier: Modifier = Modifier,
            activity: FragmentActivity,
            menuId: Int,
            mainButtonPadding: PaddingValues = PaddingValues(0.dp),
        ) {
            VisibilityQuickBugContent(
                modifier,
                activity,
                menuId,
                mainButtonPadding
            )
        }

        @Composable
        fun VzGetCTAListWidget(
            modifier: Modifier = Modifier,
            activity: FragmentActivity,
            menuId: Int,
            refreshTimestamp: Long? = null
        ) {
            VisibilityCTAContent(
                modifier,
                activity,
                menuId,
            )
        }

        @Composable
        fun VzMoreMenuWidget(
            activity: FragmentActivity,
            menuIdList: List<Int>,
            isOpen: Boolean,
            addStatusBarPadding: Boolean = false,
            onCloseMenu: () -> Unit,
        ) {
            VisibilityMoreMenuContent(
                modifier = Modifier.fillMaxSize(),
                activity,
                menuIdList,
                isOpen,
                addStatusBarPadding,
                onCloseMenu = onCloseMenu,
                gearSettingsClicked = {
                    "app://profile".toUriSafe()?.let {
                        activity.handleWidgetModuleDeeplink(it)
                    }
                },
            )
        }


        @Composable
        fun VzGetEventListWidget(
            modifier: Modifier = Modifier,
            sponsorBannerId: Int = 0,
            activity: FragmentActivity
        ) {
            EventsContent(modifier, activity, sponsorBannerId)
        }

        // delivers the profile fragment to the given listener
        fun VzGetProfileWidget(
            sponsorLogo: String = "",
            menuIdArray: List<Int>,
            listener: VstWidgetNotifier
        ) {
            // log analytics event and init the profile module
            VstMParticleManager.logEvent(VstMParticleManager.AnalyticsEvent.ProfileClicked())

            // The map carries two entries, "tag" naming the widget and "value" naming the action;
            // every listener-based widget here sends the same shape at LEVEL_2 and INFO.
            WidgetLoggingManager.loggingEvent(
                buildMap {
                    put("tag", "Profile Widget")
                    put("value", "Profile Clicked")
                },
                LogLevel.LEVEL_2,
                LogType.INFO
            )

            WidgetProfileConfig.init(menuIdArray)

            listener.onLoad(VstProfileMainFragment())
        }

        fun VzGetMemberLoginWidget(
            sponsorLogo: String = "",
            deeplink: String? = null,
            listener: VstWidgetNotifier
        ) {
            // A non-null deeplink is wrapped in a VzMenuItem and stored in
            // NavigatorUtils.delayedMenuItem before the sign-in fragment is delivered; a null
            // deeplink leaves whatever is already stored untouched.
            deeplink?.let { NavigatorUtils.delayedMenuItem.set(VzMenuItem(deepLink = it)) }
            // log analytics event and init the sign in/sign up module
            WidgetLoggingManager.loggingEvent(
                buildMap {
                    put("tag", "Member Login Widget")
                    put("value", "Member Login Clicked")
                },
                LogLevel.LEVEL_2,
                LogType.INFO
            )
            listener.onLoad(VstSignInSingnUpFragment())
        }

        fun VzGetScheduleWidget(
            sponsorLogo: String = "",
            sponsorBannerId: Int = 0,
            listener: VstWidgetNotifier
        ) {
            // log analytics event and load the events module
            WidgetLoggingManager.loggingEvent(
                buildMap {
                    put("tag", "Event Schedule Widget")
                    put("value", "Schedule Widget Clicked")
                },
                LogLevel.LEVEL_2,
                LogType.INFO
            )

            // The sponsor banner id goes to the fragment through newInstance; the default 0 is
            // passed on unchanged.
            listener.onLoad(VstEventsFragment.newInstance(sponsorBannerId))
        }

        @Composable
        fun VzGetPoiListView(
            modifier: Modifier = Modifier,
            activity: FragmentActivity,
            sponsorBannerId: Int = 0,
            sponsorLogo: String = "",
            locationId: String,
            categoryId: String,
        ) {
            // The argument order differs from this function's own parameters: categoryId comes
            // before locationId, and sponsorLogo is not passed.
            WidgetMapPOIContent(
                modifier,
                activity,
                categoryId,
                locationId,
                sponsorBannerId
            )
        }

        fun VzGetMapPOIListWidget(
            sponsorBannerId: Int = 0,
            sponsorLogo: String = "",
            locationId: String,
            categoryId: String,
            listener: VstWidgetNotifier
        ) {
            // log analytics event and load the POI list module
            WidgetLoggingManager.loggingEvent(
                buildMap {
                    put("tag", "Map Poi List Widget")
                    put("value", "Map Poi List Clicked")
                },
                LogLevel.LEVEL_2,
                LogType.INFO
            )

            // The banner, location and category ids are bundled by VstPOIListFragment.newInstance
            // in that order, so the fragment gets them as arguments instead of through a shared
            // config object.
            listener.onLoad(
                VstPOIListFragment.newInstance(
                    sponsorBannerId,
                    locationId,
                    categoryId
                )
            )
        }

        // delivers a web page fragment to the given listener
        fun VzWebPageWidget(
            url: String = "",
            customTitle: String = "",
            sponsorLogo: String = "",
            listener: VstWidgetNotifier
        ) {
            // log analytics event and init the web page module
            WidgetLoggingManager.loggingEvent(
                buildMap {
                    put("tag", "WebView Widget")
                    put("value", "WebView Clicked")
                },
                LogLevel.LEVEL_2,
                LogType.INFO
            )

            // The URL and title go through WidgetProfileConfig.webview_init, not fragment
            // arguments, so this call has to come before the WebViewFragment is created and shown.
            WidgetProfileConfig.webview_init(url, customTitle)

            listener.onLoad(WebViewFragment())
        }


        // builds the force upgrade dialog from the given json response
        fun VzGetForcedAppUpgrade(
            jsonResponse: String,
            activity: FragmentActivity,
            onUpdateNowClicked: (isMandatoryUpgrade: Boolean) -> Unit,
            onDismiss: () -> Unit = {},
            onLater: () -> Unit
        ): Dialog? {
            WidgetLoggingManager.loggingEvent(
                buildMap {
                    put("tag", "Force Upgrade Widget")
                    put("value", "Force Upgrade Clicked")
                },
                LogLevel.LEVEL_2,
                LogType.INFO
            )

            // Returns whatever processUpgradeData builds from the JSON, which may be null; the
            // three callbacks are passed in a different order from this function's parameters.
            return ForceUpgradeManager.processUpgradeData(
                activity,
                jsonResponse,
                onLater,
                onUpdateNowClicked,
                onDismiss
            )
        }


        @Composable
        fun FeedSponsor1(modifier: Modifier = Modifier, activity: FragmentActivity) {
            // The banner id is read from the live appConfiguration at composition time, with 0
            // when there is no menuConfig or feedSponsor1; taps are routed through the root
            // deep-link handler.
            FeedSponsorBannerById(
                modifier,
                appConfiguration.menuConfig?.feedSponsor1
                    ?: 0
            ) { deeplink -> activity.handleWidgetRootDeepLink(deeplink) }
        }

        @Composable
        fun FeedSponsor2(modifier: Modifier = Modifier, activity: FragmentActivity) {
            // Same as FeedSponsor1, but reads feedSponsor2 for the banner id.
            FeedSponsorBannerById(
                modifier,
                appConfiguration.menuConfig?.feedSponsor2
                    ?: 0
            ) { deeplink -> activity.handleWidgetRootDeepLink(deeplink) }
        }

        // Removes the messageCount attribute from the Airship channel in the activity's
        // lifecycleScope, so the edit is cancelled if the activity is destroyed first; navigation
        // to the messages deep link starts at once without waiting for the edit.
        fun VzAirshipInboxWidget(activity: FragmentActivity) {
            // Clear overall messages count
            activity.lifecycleScope.launch {
                // editAttributes returns an editor, and nothing changes on the channel until apply
                // is called.
                Airship.channel.editAttributes().removeAttribute("messageCount").apply()
            }

            activity.handleWidgetDeepLink(VstDeeplinkRoutes.getMessagesDeeplink())
        }

        // @param inboxIcon - Resource id for bell icon
        @Composable
        fun VzGetAirshipInboxIconWidget(
            modifier: Modifier = Modifier.size(32.dp),
            activity: FragmentActivity,
            inboxIcon: Int = R.drawable.vst_ic_inbox,
        ) {
            InboxIconContent(
                activity,
                modifier,
                inboxIcon
            )
        }

        /**
         * Displays the stories widget with a large horizontal carousel.
         *
         * @param modifier Composable modifier
         * @param activity Required to handle deep links
         * @param sectionName single section name
         * @param extraParams additional parameters you pass to emkit
         */
        @Composable
        fun StoriesLargeWidget(
            modifier: Modifier = Modifier,
            activity: FragmentActivity,
            sectionName: String,
            contentTag: String? = null,
            contentType: String? = null,
            extraParams: Map<String, String>? = null,
            count: Int = 6,
            refreshTimestamp: Long? = null
        ) {
            // Passes contentTag and contentType ahead of sectionName, which is not the order of
            // this function's parameters; count defaults to 6 items.
            StoryWidgetMainWithCarousel(
                modifier,
                activity,
                contentTag,
                contentType,
                sectionName,
                extraParams,
                count,
                refreshTimestamp,
            )
        }

        /**
         * Displays the stories widget with a small horizontal carousel.
         *
         * @param modifier Composable modifier
         * @param activity Required to resolve and handle the story deep link
         * @param sectionName single section name
         * @param extraParams additional parameters you pass to emkit
         */
        @Composable
        fun StoriesSmallWidget(
            modifier: Modifier = Modifier,
            activity: FragmentActivity,
            sectionName: String,
            contentTag: String? = null,
            contentType: String? = null,
            count: Int = 6,
            extraParams: Map<String, String>? = null,
            refreshTimestamp: Long? = null
        ) {
            // Takes the same arguments as StoriesLargeWidget, but count comes before extraParams
            // in this signature, so positional callers must follow this order.
            StoryWidgetCarousel(
                modifier,
                activity,
                contentTag,
                contentType,
                sectionName,
                extraParams,
                count,
                refreshTimestamp,
            )
        }

        /**
         * Displays a countdown timer widget
         * @param modifier Composable modifier
         * @param countDownSponsorMenuId menu id for power by
         * @param activity Required to resolve and handle the deep link
         */
        @Composable
        fun VzGetCountDownTimerWidget(
            modifier: Modifier = Modifier,
            activity: FragmentActivity,
            countDownSponsorMenuId: Int,
        ) {
            CountdownTimerWidgetContent(
                modifier,
                activity,
                countDownSponsorMenuId,
            )
        }
    }

    /**
     * Holds helpers that need no widget UI: signed-in checks, menu and profile lookups, emkit
     * callbacks turned into suspend Results, and Airship, Radar and emkit settings.
     */
    object Utils {

        /**
         * A MutableSharedFlow created with no arguments has no replay and no buffer, so an emit
         * suspends until every current collector has the value, and a logout emitted while nobody
         * collects is lost.
         */
        internal val _logoutFlow = MutableSharedFlow<Boolean>()
        val logoutFlow: SharedFlow<Boolean> = _logoutFlow.asSharedFlow()

        internal val _newAirshipMsgFlow = MutableSharedFlow<Boolean>()
        private val newAirshipMsgFlow: SharedFlow<Boolean> = _newAirshipMsgFlow.asSharedFlow()

        /**
         * Loads the nav-bar menu for the venue, using menu id 0 when menuConfig or navBar is
         * missing, and returns the first item's iconUrl. An empty list or a null icon gives "", a
         * failed lookup stays a failure, and mapCatching turns an exception thrown here into a
         * failure as well.
         */
        internal suspend fun getSponsorLogo(application: AppConfiguration): Result<String> =
            WidgetProvider.useCaseProvider.getMenuUseCase.invoke(
                application.venueId,
                application.menuConfig?.navBar ?: 0
            ).mapCatching {
                it.getOrNull(0)?.iconUrl ?: ""
            }

        fun isUserSignedIn(
            context: Context
        ): Boolean {
            // Builds a new ThirdPartyProvider on each call and reads the signed-in flag from its
            // emkitMaster.
            return ThirdPartyProvider(context).emkitMaster.isUserSignedIn
        }

        /**
         * Returns null when the user is not signed in; otherwise it returns the emkitMaster
         * profile, which can also be null.
         */
        fun getUserProfile(context: Context): VzUserProfile? {
            var vzUserProfile: VzUserProfile? = null

            if (isUserSignedIn(context)) {
                vzUserProfile = ThirdPartyProvider(context).emkitMaster.userProfile
            }
            return vzUserProfile
        }

        suspend fun vzGetUserProfile(): Result<ProfileHolder> {
            // Unlike getUserProfile, this skips the signed-in check and reports the outcome as a
            // Result through the getUserProfileSuspend extension.
            return EmkitMaster.getInstance().getUserProfileSuspend()
        }


        /**
         * Returns null while signed out; once signed in it returns the sdkUserId from emkit.
         */
        fun getVzUserId(context: Context): String? {
            var vzUserId: String? = null

            if (isUserSignedIn(context)) {
                vzUserId = ThirdPartyProvider(context).emkitMaster.sdkUserId
            }
            return vzUserId
        }

        // return a list of menu items based on the menu id you pass here
        fun getMenuList(context: Context, menuId: String, listener: VstMenuNotifier) {

            // The app and venue ids come from the current appConfiguration, so after changeApp the
            // same menuId is looked up under the new app.
            ThirdPartyProvider(context).emkitMaster.getMenuListById(
                appConfiguration.appId,
                appConfiguration.venueId,
                menuId,
                object : MenuListNotifier {
                    // A null response is still passed to onSuccess as a null list, so the listener
                    // must handle a successful call with null.
                    override fun onMenuListSuccess(response: EmVenueMenuResponse?) {
                        listener.onSuccess(response?.menuList)
                    }

                    override fun onMenuListFailure() {
                        listener.onFailure()
                    }
                }
            )
        }

        // return a list of menu items based on the menu id you pass here
        suspend fun getMenuList(
            context: Context,
            menuId: String
        ): Result<EmVenueMenuResponse> = suspendCancellableCoroutine { continuation ->
            ThirdPartyProvider(context).emkitMaster.getMenuListById(
                appConfiguration.appId,
                appConfiguration.venueId,
                menuId,
                object : MenuListNotifier {
                    // The suspend form turns a null response into a failure, which the callback
                    // overload does not; each callback resumes the continuation exactly once.
                    override fun onMenuListSuccess(response: EmVenueMenuResponse?) {
                        continuation.resume(
                            if (response != null) Result.success(response)
                            else Result.failure(IllegalStateException("Empty menu response"))
                        )
                    }

                    override fun onMenuListFailure() {
                        continuation.resume(Result.failure(IllegalStateException("Menu list request failed")))
                    }
                }
            )
        }

        // waits until auto login has finished and returns its status
        suspend fun runAutoLogin(): Result<Boolean> {
            // A StateFlow always replays its current value, so this returns at once when auto
            // login has already finished, and otherwise suspends until a non-null value arrives.
            return Result.success(
                autologinDoneFlow.buffer().first { it != null } ?: false
            )
        }

        // checks on the IO dispatcher whether today is an event day
        suspend fun checkIsEventDay(): Boolean = withContext(Dispatchers.IO) {
            // Runs the use case on the IO dispatcher, so it can be called from the main thread.
            WidgetProvider.useCaseProvider.checkIsEventDayUseCase()
        }

        fun setupMparticleAttributes(attriMap: Map<String, Any>) {
            EmkitMaster.getInstance().setMparticleAttributes(attriMap)
        }

        fun setupAirshipUserNotifications(enable: Boolean = true) {
            // Turning notifications off only sets the flag; channel creation is enabled only on
            // the true path.
            Airship.push.userNotificationsEnabled = enable
            if (enable) {
                Airship.channel.enableChannelCreation()
            }
        }

        /**
         * Runs the block synchronously with the Airship singleton, so callers can reach Airship
         * without importing it themselves.
         */
        fun runWithAirship(function: (Airship) -> Unit) = function(Airship)

        /**
         * Reads the current channel id from the Airship singleton; it can be null while no channel
         * exists yet.
         */
        fun getAirshipChannelId() = Airship.channel.id

        fun setPlayerId(context: Context, playerId: String) {
            // The player id is set on a new provider's emkitMaster, so it does not depend on any
            // earlier provider instance.
            ThirdPartyProvider(context).emkitMaster.setPlayerId(playerId)
        }

        fun getRadarLocation(onSuccess: (Radar.RadarStatus, Location?, Array<RadarEvent>?, RadarUser?) -> Unit) {
            // Asks the Radar SDK for a single location update and passes the status, location,
            // events and user to onSuccess unchanged; onSuccess is called for failed statuses as
            // well, so callers should check the status.
            Radar.trackOnce { status, location, events, user ->
                onSuccess(status, location, events, user)
            }
        }

        // returns the user's current geofence
        suspend fun VZGetUserLocation(
            context: Context,
        ): Result<UserGeofence?> = suspendCancellableCoroutine { continuation ->
            ThirdPartyProvider(context).emkitMaster
                .getUserGeofence(object : EmkitLocationNotifier {
                    override fun onLocationSuccess(location: String?) {
                        // The location string is parsed as UserGeofence JSON with Gson; a null
                        // string gives a success holding null, while malformed JSON makes fromJson
                        // throw inside the callback.
                        continuation.resume(Result.success(Gson().fromJson(location, UserGeofence::class.java)))
                    }

                    // The emkit error text becomes the exception message, which can be null.
                    override fun onLocationFailure(error: String?) {
                        continuation.resume(Result.failure(Exception(error)))
                    }
                })
        }

        // registers the given notifier for radar location events
        fun VZSetUserLocationNotifier(context: Context, vzRadarNotifier: VstRadarNotifier?) {

            // A non-null notifier is wrapped in RadarNotifierForwarder before it reaches emkit; a
            // null one is passed on as null.
            val radarNotifier = if (vzRadarNotifier != null) {
                RadarNotifierForwarder(vzRadarNotifier)
            } else {
                null
            }

            ThirdPartyProvider(context).emkitMaster.radarNotifier(radarNotifier)

        }

        // lets the app listen to logout events
        fun VzRegisterLogoutFlow(): SharedFlow<Boolean> {
            // Returns the same shared flow as logoutFlow, so collectors only get logouts emitted
            // after they start collecting.
            return logoutFlow
        }

        suspend fun updateUserProfile(
            context: Context,
            map: Map<String, String?>,
        ): Result<String> = suspendCancellableCoroutine { cont ->
            ThirdPartyProvider(context).emkitMaster.updateUserInfo(
                map,
                object : EmkitUpdateUserNotifier {
                    override fun onUpdateUserSuccess(message: String?) {
                        // A null success message becomes "" so the Result always holds a non-null
                        // string.
                        cont.resume(Result.success(message ?: ""))
                    }

                    override fun onUpdateUserError() {
                        // The failure carries a plain Exception with no message, since the emkit
                        // callback gives no detail.
                        cont.resume(Result.failure(Exception()))
                    }
                }
            )
        }

        /**
         * Clears enroll_status by setting it to "". The local profile is updated synchronously
         * first; the remote update then runs in a new IO scope and the method returns without
         * waiting for it.
         */
        fun resetIdVerificationStatus(context: Context) {
            val map = hashMapOf<String, String>(
                "enroll_status" to ""
            )

            UpdateLocalUserProfileUseCase().byProperties(
                map
            )

            CoroutineScope(Dispatchers.IO).launch {
                updateUserProfile(context, map)
            }
        }

        /**
         * The activity goes to the logout use case, and its Result is returned unchanged.
         */
        suspend fun logout(
            activity: FragmentActivity
        ): Result<Unit> = WidgetProvider.useCaseProvider.logoutUseCase.invoke(activity)

        fun getIdentityGUID(
            context: Context
        ): String? {
            // The GUID comes from the IdentityUtility singleton for this context and can be null.
            val identityUtility = IdentityUtility.getInstance(context)
            return identityUtility.getIdentityGUID()
        }

        /**
         * Writes every entry to both the Airship channel and the contact. For example, the key "
         * favoriteTeam " is trimmed to "favoriteTeam" and rewritten with toSnakeCase only when
         * isSnakeConvRequired says so. A Boolean true has no typed branch, so it is stored as the
         * string "true".
         */
        fun setAirshipUserAttributes(attriMap: Map<String, Any>) {

            // Both editors collect changes and only apply them at the end, so all attributes are
            // committed in one batch per target.
            val channelAttribute = Airship.channel.editAttributes()
            val contractAttribute = Airship.contact.editAttributes()

            attriMap.entries.forEach {

                val that = it.key.trim()
                val key = if (that.isSnakeConvRequired()) that.toSnakeCase() else that
                // String, Float, Int, Long, Double and Date keep their own setAttribute types; any
                // other value, such as a Boolean or a list, is stored through toString.
                when (val thatValue = it.value) {
                    is String -> {
                        channelAttribute.setAttribute(key, thatValue)
                        contractAttribute.setAttribute(key, thatValue)
                    }

                    is Float -> {
                        channelAttribute.setAttribute(key, thatValue)
                        contractAttribute.setAttribute(key, thatValue)
                    }

                    is Int -> {
                        channelAttribute.setAttribute(key, thatValue)
                        contractAttribute.setAttribute(key, thatValue)
                    }

                    is Long -> {
                        channelAttribute.setAttribute(key, thatValue)
                        contractAttribute.setAttribute(key, thatValue)
                    }

                    is Double ->  {
                        channelAttribute.setAttribute(key, thatValue)
                        contractAttribute.setAttribute(key, thatValue)
                    }
                    is Date -> {
                        channelAttribute.setAttribute(key, thatValue)
                        contractAttribute.setAttribute(key, thatValue)
                    }

                    else -> {
                        channelAttribute.setAttribute(key, thatValue.toString())
                        contractAttribute.setAttribute(key, thatValue.toString())
                    }
                }

            }
            // Nothing reaches Airship until these two applies run; an exception thrown inside the
            // loop means neither editor is applied.
            channelAttribute.apply()
            contractAttribute.apply()
        }
    }

    /**
     * Outside this module the flow is exposed only as a read-only Flow; only this module can emit
     * trace-id exceptions.
     */
    object Notifier {
        /**
         * Like the other no-argument shared flows here, it has no replay, so exceptions emitted
         * before collection starts are lost.
         */
        internal val _exceptionTraceIdFlow = MutableSharedFlow<ExceptionWithTraceIdMessage>()
        val exceptionTraceIdFlow: Flow<ExceptionWithTraceIdMessage> =
            _exceptionTraceIdFlow.asSharedFlow()
    }

    /**
     * When set, this override wins over the foundation manager's configuration; while it is null,
     * every read falls back to WidgetFoundationManager.appConfiguration.
     */
    internal var _appConfiguration: AppConfiguration? = null
    /**
     * This getter is read each time, so widgets that read it see the latest app after changeApp
     * without needing to be re-created.
     */
    val appConfiguration
        get() = _appConfiguration ?: WidgetFoundationManager.appConfiguration

    /**
     * Builds the auth screen state from the current colour config and app logo, using "" when
     * there is no logo.
     */
    fun getAuthScreenConfig(): WidgetAuthScreenState {
        return WidgetAuthScreenState(
            appConfiguration.colorConfig,
            appConfiguration.appLogo ?: ""
        )
    }

    /**
     * These keys name the Bundle entries that onSaveInstanceState writes and onRestoreState reads,
     * so both sides must use the same strings.
     */
    private val emkitConfigSaveInstanceKey = "com.lanmefen.vzsportsapp.managers.-emkit"
    private val profileDataSaveInstanceKey = "com.lanmefen.vzsportsapp.managers.-profileData"

    /**
     * Reads the sponsor StateFlow's current value without suspending.
     */
    val sppSponsor get() = appSponsorFlow.value

    /**
     * StateFlow skips values equal to its current one, so emitting an equal item does not notify
     * collectors again.
     */
    internal suspend fun updateAppSponsor(item: VzMenuItem?) {
        _appSponsorFlow.emit(item)
    }

    /**
     * Saves the foundation and framework state first, then the emkit config; the profile is
     * written only when profileDataFlow holds one.
     */
    fun onSaveInstanceState(outState: Bundle) {
        WidgetFoundationConfigurator.onSaveInstanceState(outState)
        WidgetFoundationManager.onSaveInstanceState(outState)
        WidgetFwkConfigurator.onSaveInstanceState(outState)
        outState.putParcelable(emkitConfigSaveInstanceKey, WidgetFwkConfigurator.emkitConfig)
        val profileData = WidgetUserManager.profileDataFlow.value
        profileData?.let { outState.putParcelable(profileDataSaveInstanceKey, it) }
    }

    /**
     * Runs the three configurator and manager restores and initProviders even when the Bundle is
     * null. The emkit config and profile are then read only from a non-null Bundle, and the
     * profile is restored only when a coroutineScope is given.
     */
    fun onRestoreState(
        application: Application,
        outState: Bundle?,
        coroutineScope: CoroutineScope? = null
    ) {
        WidgetFwkConfigurator.onRestoreState(outState, application)
        WidgetFoundationManager.onRestoreState(outState)
        WidgetFoundationConfigurator.onRestoreState(application, outState)
        WidgetProvider.initProviders(application)

        outState?.let {
            WidgetFoundationManager.onRestoreState(it)
            // From API 33 (TIRAMISU) the typed getParcelable is used and older versions use the
            // untyped one; a missing entry falls back to a default VstEmkitConfig.
            WidgetFwkConfigurator.emkitConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    emkitConfigSaveInstanceKey,
                    VstEmkitConfig::class.java
                )
            } else {
                (it.getParcelable<VstEmkitConfig>(emkitConfigSaveInstanceKey))
            } ?: VstEmkitConfig()

            // restore the saved user profile data
            coroutineScope?.launch {
                // Reads the profile with the same API-level split as the emkit config; a missing
                // entry gives null and nothing is updated.
                val profileData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(
                        profileDataSaveInstanceKey,
                        IdentityUserObjectLocal::class.java
                    )
                } else {
                    it.getParcelable<IdentityUserObjectLocal>(profileDataSaveInstanceKey)
                }
                profileData?.let { profile -> WidgetUserManager.updateProfileData(profile) }
            }
        }
    }

    /**
     * Suspends for the whole app change, so widgets created after this returns see the new
     * configuration.
     */
    suspend fun VzInitializeWidgets(appInfo: AppConfiguration) {
        changeApp(appInfo)
    }

    /**
     * The JSONObject is turned into a string and parsed with Gson into AppRemoteConfigDto. After
     * the foundation manager loads it, each link setting is copied out, and a missing
     * globalSettings leaves every link "" and every flag false.
     */
    fun VzInitializeWidgets(configJson: JSONObject) {
        val config = Gson().fromJson(configJson.toString(), AppRemoteConfigDto::class.java)
        WidgetFoundationManager.loadConfiguration(config)
        signupAppUrl = config.globalSettings?.signupAppUrl ?: ""
        privacyPolicyLink = config.globalSettings?.privacyPolicy ?: ""
        termsOfServicesLink = config.globalSettings?.termsOfService ?: ""
        preferenceCenterId = config.globalSettings?.preferenceCenterId ?: ""
        tmWeblink = config.globalSettings?.tmWebLink ?: ""
        tmEnabled = config.globalSettings?.tmLinkingEnabled ?: false
        axsWeblink = config.globalSettings?.axsWebLink ?: ""
        axsEnabled = config.globalSettings?.axsLinkingEnabled ?: false
        seatGeekWeblink = config.globalSettings?.seatGeekWebLink ?: ""
        seatGeekEnabled = config.globalSettings?.seatGeekLinkingEnabled ?: false
    }

    suspend fun changeApp(app: AppConfiguration) {
        // The whole change of app (AppChangeHandler): the configuration that appConfiguration returns
        // from now on, here and in WidgetFoundationManager, its style, and its tickets team and key.
        AppChangeHandler(app)()
    }

    suspend fun changeApp(appId: String) {
        // The app is looked up by selectionId and the first match is used; if no app matches,
        // nothing happens and the current app stays.
        WidgetFoundationManager.widgetConfiguration.apps.firstOrNull {
            it.selectionId == appId
        }?.let {
            changeApp(it)
        }
    }

    /**
     * These settings are replaced on each VzInitializeWidgets(JSONObject) call; idMissionUrl is
     * not set by that call.
     */
    var signupAppUrl = ""
    var privacyPolicyLink = ""
    var idMissionUrl = ""
    var termsOfServicesLink = ""
    var preferenceCenterId: String = ""
    /**
     * The ticketing link and enable flag work as pairs, and the is*Available checks below read
     * both fields of a pair.
     */
    internal var tmWeblink = ""
    internal var tmEnabled = false
    internal var axsWeblink = ""
    internal var axsEnabled = false
    internal var seatGeekWeblink = ""
    internal var seatGeekEnabled = false

    /**
     * A provider counts as available only when it is enabled and its link is not blank; for
     * example, enabled with a link of "  " gives false.
     */
    fun isAxsAvailable() = axsEnabled && axsWeblink.isNotBlank()
    fun isTmAvailable() = tmEnabled && tmWeblink.isNotBlank()
    fun isSeatGeekAvailable() = seatGeekEnabled && seatGeekWeblink.isNotBlank()

    fun startAppsFlyerActivity(context: FragmentActivity) {
        VstAppsflyerManager.start(context)
    }

    /**
     * Arguments are passed straight to VstAppsflyerManager; key may be null.
     */
    fun initAppsFlyer(isProduction: Boolean, application: Context, key: String?) {
        VstAppsflyerManager.initAppsFlyer(isProduction, application, key)

    }

    fun shutDownAppsFlyer() {
        VstAppsflyerManager.shutdown()
    }

    /**
     * Exposes the manager's deep-link flow as-is, so its replay and buffering follow
     * VstAppsflyerManager.
     */
    val deepLinkValueFlow: SharedFlow<Uri> = VstAppsflyerManager.deepLinkValueFlow
}
