/*
 * Bridges a host AppCompatActivity to the widget framework's services: account linking, location
 * and notification permissions, Airship push and contact identity, the proximity SDK and
 * autologin. initializeWidgetDelegator must run first, because it stores the activity, wires the
 * module and profile hooks and calls setupAirship. Once Airship is ready, setupAirship registers
 * permission delegates and a status listener; that listener logs analytics, starts proximity
 * services or turns notifications on. Most work reads the activity reference again inside its
 * coroutine or callback and skips the activity-bound part when that reference is null, so work
 * left pending after clearWidgetDelegator does not reach the activity. Shared mutable state is the
 * activity, the one visible dialog, and flags that throttle permission analytics and the one-time
 * notification settings screen.
 */
package com.lanmefen.widgetFramework.delegates

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.urbanairship.Airship
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.permission.OnPermissionStatusChangedListener
import com.urbanairship.permission.Permission
import com.urbanairship.permission.PermissionStatus
import com.urbanairship.permission.SinglePermissionDelegate
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitproximity.manager.ProximityController
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.appcheck.FirebaseFlowManager
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import com.lanmefen.widgetFoundation.extensions.weakReference
import com.lanmefen.widgetFoundation.utils.WidgetEmkitUtils
import com.lanmefen.widgetFoundation.utils.permissions.PermissionManager
import com.lanmefen.widgetFoundation.utils.permissions.Permissions
import com.lanmefen.widgetFramework.extensions.makeToast
import com.lanmefen.widgetFramework.utils.deeplink.openAuthorizationScreen
import com.lanmefen.widgetFramework.utils.deeplink.openNotificationSettings
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.sealed.AutologinStatus
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.utils.WidgetModuleConnector
import com.lanmefen.widgetFramework.utils.base.IWidgetActivityDelegator
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkAccountManager
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class WidgetActivityDelegate : IWidgetActivityDelegator {

    /**
     * Read anew at each use rather than captured, so code running after clearWidgetDelegator sees
     * null and stops.
     */
    private var activityWeak by weakReference<AppCompatActivity?>(null)
    private var permissionsManager: PermissionManager? = null

    override fun initializeWidgetDelegator(activity: AppCompatActivity) {

        // Stored before setupAirship and the observer below, because both reach the activity
        // through this property.
        activityWeak = activity

        WidgetFoundationManager.moduleConnector = WidgetModuleConnector()
        permissionsManager = PermissionManager.from(activity)
        // Calls getInstance with the activity before any other use here; updateAirshipContact and
        // the channel listener later use the no-argument form.
        EmkitMaster.getInstance(activity)
        setupAirship()
        // Updates the local profile first and the framework profile second. If the first throws,
        // the second is skipped, and the error is only printed, never rethrown to the caller.
        WidgetEmkitUtils.updateProfileFun = { context, data ->
            try {
                WidgetProvider.useCaseProvider.updateLocalUserProfileDataUseCase.byProperties(data)
                WidgetFwkManager.Utils.updateUserProfile(context, data)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        activity.lifecycle.addObserver(
            InitializeWidgetDelegatorObserver(activity, this),
        )
    }

    /**
     * Clears the references before clear() unregisters the Airship listener, so callbacks that
     * still arrive find no activity to act on.
     */
    override fun clearWidgetDelegator() {
        permissionsManager = null
        activityWeak = null
        clear()
    }

    /**
     * The action runs in the activity lifecycle's coroutine scope, so it is cancelled with that
     * lifecycle. It gets the activity as read when the coroutine starts, not when delegateWork was
     * called; if the activity is gone by then, the action never runs.
     */
    override fun delegateWork(action: suspend (FragmentActivity) -> Unit) {
        activityWeak?.let {
            it.lifecycle.coroutineScope.launchOnDefaultDispatcher {
                activityWeak?.let { activity ->
                    action.invoke(activity)
                }
            }
        }
    }

    override fun showLinkedDialogAfterAuthorization() {
        // The post-auth flow is set up synchronously, before the coroutine below shows the dialog
        // that depends on it.
        linkAccountManager.initializePostAuthFlow()
        activityWeak?.lifecycleScope?.launch {
            activityWeak?.let { activity ->
                linkAccountManager.showLinkDialogForAuthorization(activity)
            }
        }
    }

    override fun handleLinkingTicketingFlowFromDeeplink(type: LinkType, teamId: String?) {
        activityWeak?.lifecycleScope?.launch {
            activityWeak?.let { activity ->
                linkAccountManager.handleLinkingTicketingFlowFromDeeplink(activity, type, teamId)
            }
        }
    }

    /**
     * openSdkToLinkAccount yields a nullable result. Null does nothing, true shows a confirmation
     * dialog with an empty title, and false only logs the link type id.
     */
    override fun linkTo3rdParty(type: LinkType) {
        activityWeak?.let { activity ->
            activityWeak?.lifecycleScope?.launch {
                activityWeak?.let { currentActivity ->
                    val linkSuccess = linkAccountManager.openSdkToLinkAccount(currentActivity, type)
                    linkSuccess?.let {
                        if (linkSuccess) {
                            val dialogTitle =
                                activity.getString(R.string.widget_you_ve_successfully_linked_account)
                            val dialogBtnText = activity.getString(R.string.vst_continue)
                            showAlertDialog(
                                title = "",
                                message = dialogTitle,
                                positiveButtonText = dialogBtnText
                            )
                        } else {
                            Timber.tag("#LinkAccount3rdParty").d("Link account failure for ${type.id}")
                        }
                    }
                }
            }
        }
    }

    override fun requestLocationPermissionsForGatedFeature() {
        // Chains the rationale and permanently-denied texts before checkAndRequestPermission. If
        // the permission manager or the activity is null, no request is made and the callback
        // never fires.
        activityWeak?.let { activity ->
            permissionsManager?.request(Permissions.Location)
                ?.rationale(
                    activity.getString(com.lanmefen.widgetFoundationFramework.R.string.vst_to_access_you_need_to_enable_location),
                    activity.getString(R.string.vst_location_services),
                )
                ?.permissionPermanentlyDeniedContent(activity.getString(R.string.vst_to_access_this_feature_need_permission_provide_access_to_app_from_settings))
                ?.checkAndRequestPermission { isGranted ->
                    if (isGranted) {
                        // Foreground location is already granted at this point. Background
                        // location decides the label: granted gives "Allow always", not granted
                        // gives "While Using".
                        val isAlwaysGranted = ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                        // Log Event
                        VstMParticleManager.logEvent(
                            VstMParticleManager.AnalyticsEvent.PermissionModified(
                                "Location",
                                if (isAlwaysGranted) "Allow always" else "While Using"
                            )
                        )
                        // Launched in the lifecycle scope, so the proximity start is dropped if
                        // the activity is destroyed first.
                        activity.lifecycle.coroutineScope.launch {
                            grantLocationBackgroundAction(activity)
                        }
                    } else {
                        // Log Event
                        VstMParticleManager.logEvent(
                            VstMParticleManager.AnalyticsEvent.PermissionModified(
                                "Location",
                                "Never"
                            )
                        )
                        // A denial logs "Never" and shows a toast; nothing is retried.
                        activity.makeToast(
                            activity.getString(R.string.widget_permission_required)
                        )
                    }
                }
        }
    }


    /**
     * Shows at most one dialog at a time. A call made while currentAlertDialog is non-null is
     * dropped, not queued.
     */
    private fun showAlertDialog(
        title: String,
        message: CharSequence,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        dialogStyle: Int = getMaterialAlertDialogStyle(),
        positiveButtonListener: ((DialogInterface) -> Unit)? = null,
        negativeButtonListener: ((DialogInterface) -> Unit)? = null
    ) {
        activityWeak?.let {
            if (currentAlertDialog == null) {
                // The default style follows the app's light or dark theme setting through
                // getMaterialAlertDialogStyle.
                val dialogBuilder = MaterialAlertDialogBuilder(it, dialogStyle)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText) { dialog, _ ->
                        dialog.dismiss()
                        if (positiveButtonListener != null) {
                            positiveButtonListener(dialog)
                        }
                    }

                // The negative button is added only for non-blank text, so null, "" or "  " gives
                // a single-button dialog.
                if (!negativeButtonText.isNullOrBlank()) {
                    dialogBuilder.setNegativeButton(negativeButtonText) { dialog, _ ->
                        dialog.dismiss()
                        if (negativeButtonListener != null) {
                            negativeButtonListener(dialog)
                        }
                    }
                }

                // The dismiss listener clears the slot, so the next showAlertDialog call can show
                // a new dialog. This includes dismissals by either button.
                currentAlertDialog = dialogBuilder
                    .setOnDismissListener { currentAlertDialog = null }
                    .show()
            }
        }
    }


    /**
     * Created on first use and reused by every link flow in this class.
     */
    internal val linkAccountManager by lazy { LinkAccountManager() }
    private val locationPermissionDelegate =
        SinglePermissionDelegate(Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * POST_NOTIFICATIONS exists only from API 33 (TIRAMISU). Below that, null is passed as the
     * notification delegate.
     */
    private val notificationPermissionDelegate =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) SinglePermissionDelegate(Manifest.permission.POST_NOTIFICATIONS)
        else null
    private var currentAlertDialog: AlertDialog? = null
    /**
     * Not read or set in this class.
     */
    internal var airshipReady = false
    /**
     * Throttle flags: while one is true, further status changes for that permission log no
     * analytics event. The matching enable function sets it back to false 2000 ms later.
     */
    private var airLocationEventSent = false
    private var airNotificationEventSent = false
    /**
     * Starts true, so the first notification grant seen by the listener opens the system
     * notification settings once. It is set false before that when notifications are already
     * granted at startup.
     */
    private var openNotificationScreen = true
    private var permissionStatusListener: OnPermissionStatusChangedListener? = null

    /**
     * Everything inside runs only after Airship reports ready, which may be after
     * initializeWidgetDelegator returns.
     */
    internal fun setupAirship() {
        Airship.onReady {
            Airship.permissionsManager.apply {
                setPermissionDelegate(Permission.LOCATION, locationPermissionDelegate)
                setPermissionDelegate(
                    Permission.DISPLAY_NOTIFICATIONS,
                    notificationPermissionDelegate
                )
                // Each callback is wrapped in runCatching, so an exception while logging or
                // starting services is swallowed. It does not reach Airship.
                val listener = OnPermissionStatusChangedListener { permission, status ->
                    kotlin.runCatching {
                        Timber.tag("#PermissionUpdate").d("$permission -> ${status.value}")
                        when (status) {
                            PermissionStatus.GRANTED -> {
                                when (permission) {
                                    Permission.LOCATION -> {
                                        if (!airLocationEventSent) {
                                            airLocationEventSent = true
                                            activityWeak?.let { activity ->
                                                // Log Event
                                                val isAlwaysGranted =
                                                    ContextCompat.checkSelfPermission(
                                                        activity,
                                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                                    ) == PackageManager.PERMISSION_GRANTED
                                                VstMParticleManager.logEvent(
                                                    VstMParticleManager.AnalyticsEvent.PermissionModified(
                                                        "Location",
                                                        if (isAlwaysGranted) "Allow always" else "While Using"
                                                    )
                                                )
                                                enableLocationEvent()
                                            }
                                        }
                                        // Runs on every LOCATION grant, even when the analytics
                                        // event was throttled.
                                        runLocationServices()
                                    }

                                    Permission.DISPLAY_NOTIFICATIONS -> {
                                        if (!airNotificationEventSent) {
                                            airNotificationEventSent = true
                                            // Log Event
                                            VstMParticleManager.logEvent(
                                                VstMParticleManager.AnalyticsEvent.PermissionModified(
                                                    "Notification",
                                                    "Allow always"
                                                )
                                            )
                                            enableNotificationEvent()
                                        }
                                        // Runs on every notification grant, even when the
                                        // analytics event was throttled.
                                        onNotificationPostPermissionGranted()
                                    }
                                }
                            }

                            else -> {
                                // Any status other than GRANTED is logged as "Never". Proximity
                                // services are not stopped and notifications are not turned off.
                                when (permission) {
                                    Permission.LOCATION -> {
                                        if (!airLocationEventSent) {
                                            airLocationEventSent = true
                                            VstMParticleManager.logEvent(
                                                VstMParticleManager.AnalyticsEvent.PermissionModified(
                                                    "Location",
                                                    "Never"
                                                )
                                            )
                                            enableLocationEvent()
                                        }
                                    }

                                    Permission.DISPLAY_NOTIFICATIONS -> {
                                        if (!airNotificationEventSent) {
                                            airNotificationEventSent = true
                                            VstMParticleManager.logEvent(
                                                VstMParticleManager.AnalyticsEvent.PermissionModified(
                                                    "Notification",
                                                    "Never"
                                                )
                                            )
                                            enableNotificationEvent()
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                addOnPermissionStatusChangedListener(listener)
                // Kept so clear() can unregister exactly this listener instance.
                permissionStatusListener = listener
                // The listener only reports later changes. This first check starts proximity when
                // location was already granted before launch.
                checkPermissionStatus(Permission.LOCATION) {
                    Timber.tag("#PermissionCheck").d("LOCATION -> ${it?.value}")
                    if (it == PermissionStatus.GRANTED) {
                        runLocationServices()
                    }
                }
                checkPermissionStatus(Permission.DISPLAY_NOTIFICATIONS) {
                    Timber.tag("#PermissionCheck").d("DISPLAY_NOTIFICATIONS -> ${it?.value}")
                    if (it == PermissionStatus.GRANTED) {
                        // Cleared first, so a grant that already existed turns notifications on
                        // without opening the settings screen.
                        openNotificationScreen = false
                        onNotificationPostPermissionGranted()
                    }
                }
            }
        }
    }

    private fun enableLocationEvent() {
        activityWeak?.lifecycleScope?.launch {
            // Example: a LOCATION grant at t=0 logs an event and sets the flag. A second change at
            // t=1000 ms logs nothing. A change after t=2000 ms is logged again. If the lifecycle
            // scope is cancelled during the delay, the flag stays true.
            delay(2000)
            airLocationEventSent = false
        }
    }

    private fun enableNotificationEvent() {
        activityWeak?.lifecycleScope?.launch {
            delay(2000)
            airNotificationEventSent = false
        }
    }

    private fun onNotificationPostPermissionGranted() {
        // Turns on user notifications and channel creation on every call. Only the settings screen
        // is guarded by openNotificationScreen.
        Airship.push.userNotificationsEnabled = true
        Airship.channel.enableChannelCreation()
        if (openNotificationScreen) {
            activityWeak?.let {
                openNotificationSettings(it)
                // Cleared only after the screen opens. With no activity the flag stays true and a
                // later grant tries again.
                openNotificationScreen = false
            }
        }
    }

    private fun runLocationServices() {
        activityWeak?.let {
            // Failures while starting proximity are discarded. The proximity controller starts
            // before EmkitMaster's proximity.
            runCatching {
                ProximityController.getInstance(it)
                    .initiateProximity()
                EmkitMaster.getInstance(
                    it
                ).startProximity(it)
            }
        }
    }

    /**
     * Runs once location is granted for a gated feature: the proximity services start. The gated
     * link itself waits in NavigatorUtils.delayedAction and runs when the activity resumes.
     */
    private fun grantLocationBackgroundAction(activity: FragmentActivity) {
        Timber.tag("#ActivityDelegate").d("Location granted on ${activity.localClassName}")
        runLocationServices()
    }

    /**
     * Work repeated while the activity is started once Airship is ready: the inbox is fetched
     * again and again, so the inbox badge stays current.
     */
    private suspend fun repeatedAirshipFeatures() {
        refreshInbox()
    }

    private fun getMaterialAlertDialogStyle(): Int {
        // Light theme config maps to the light dialog style; any other value maps to the dark one.
        return if (WidgetFwkManager.appConfiguration.useLightTheme)
            R.style.AlertDialogThemeLight
        else R.style.AlertDialogThemeDark
    }


    private fun clear() {
        // Dismisses the visible dialog and drops the reference directly, so no dialog outlives the
        // delegate.
        currentAlertDialog?.dismiss()
        currentAlertDialog = null
        permissionStatusListener?.let {
            Airship.permissionsManager.removeOnPermissionStatusChangedListener(it)
        }
        permissionStatusListener = null
    }

    internal suspend fun handleAutologin() {
        // Proceeds only when the flow's value is exactly true; null or false returns before
        // autologinDoneFlow is emitted.
        if (FirebaseFlowManager.successFlow.value != true) return
        val activity = activityWeak ?: return
        // A thrown use-case error is printed and treated as a null status. Autologin then counts
        // as done without any prompt.
        val autologinState = runCatching {
            WidgetProvider.useCaseProvider.autoLoginUseCase.invoke(activity, true)
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
        // Only an expired token sends the user to authorization, after a toast; every other status
        // falls through.
        if (autologinState is AutologinStatus.TokenExpired) {
            activity.makeToast(activity.getString(R.string.widget_session_expired))
            activity.openAuthorizationScreen()
        }
        // Emitted after any attempt that got past the guards, whether it succeeded, failed or
        // found an expired token.
        WidgetFwkManager.autologinDoneFlow.emit(true)
    }

    private fun removeAirshipChannelListener() {
        Airship.channel.removeChannelListener(airshipChannelListener)
    }

    /**
     * All errors end up in the returned Result. The result is success with null when the activity
     * is gone, after the radar call has still run.
     */
    internal fun updateAirshipContact(guid: String?): Result<Unit?> =
        kotlin.runCatching {
            // A channel that does not exist yet is passed to setRadarAirship as "".
            val airshipId = Airship.channel.id ?: ""
            EmkitMaster.getInstance().setRadarAirship(airshipId, Airship.analytics.sessionId)
            activityWeak?.let { activity ->
                val useGUUID =
                    activity.resources.getBoolean(com.lanmefen.vzsportsframework.R.bool.martech_identityguid)
                // With the bool resource true, a non-blank guid wins: guid "g1" identifies as
                // "g1", while guid "" with sdkUserId "u1" identifies as "u1". With the resource
                // false, the guid is ignored and sdkUserId is used, which may be null.
                val identityToLog = if (useGUUID) {
                    if (!guid.isNullOrBlank()) guid else EmkitMaster.getInstance(activity)?.sdkUserId ?: ""
                } else {
                    EmkitMaster.getInstance(activity)?.sdkUserId
                }
                // Airship.contact.identify is skipped for a null or blank identity, so the contact
                // stays as it was.
                if (!identityToLog.isNullOrBlank()) {
                    Airship.contact.identify(identityToLog)
                }
                Timber.tag("#ActivityDelegate").d("Use martech_identityguid: $useGUUID")
                Timber.tag("#ActivityDelegate").d("Vz userID: ${EmkitMaster.getInstance(activity)?.sdkUserId}")
                Timber.tag("#ActivityDelegate").d("GUID: $guid")
                Timber.tag("#ActivityDelegate").d("Airship Channel id: $airshipId")
                Timber.tag("#ActivityDelegate").d("Identity to log: $identityToLog")
            }
        }

    /**
     * Passes the new channel id to the radar SDK, then enables the features. It removes itself
     * afterwards, so this runs once for each time the listener is added.
     */
    internal val airshipChannelListener = AirshipChannelListener {
        Timber.tag("#ActivityDelegate").d("Channel listener id: $it")
        EmkitMaster.getInstance().setRadarAirship(it, Airship.analytics.sessionId)
        enableAirshipFeatures()
        removeAirshipChannelListener()
    }

    internal fun enableAirshipFeatures() {
        Timber.tag("#ActivityDelegate").d("enableAirshipFeatures")
        // The contact is updated immediately, outside the lifecycle coroutine, so it happens even
        // if the activity is gone.
        updateAirshipContact(WidgetUserManager.getUserGUUID())
        activityWeak?.lifecycleScope?.launch {
            activityWeak?.let { activity ->
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    repeatedAirshipFeatures()
                }
            }
        }
    }
}
