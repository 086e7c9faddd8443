/*
 * Routes deep links, given as menu items or as raw URIs, to fragments, activities, system settings
 * or the Emkit SDK. handleWidgetRootDeepLink first turns a menu item into a URI. It then checks
 * sign-up, location permission and identity verification, in that order; when a check stops it, it
 * parks a retry and hands the URI to handleWidgetDeepLink only once every check has passed.
 * handleWidgetModuleDeeplink switches on the URI host and either replaces the fragment in
 * R.id.container or starts an activity. The Emkit helpers pass links to EmkitMaster, whose
 * notifier callbacks show the returned fragment inside a host screen.
 * EmkitTrackingUtils.browserLocationTracking is the shared state: the root handler sets it and the
 * webview route reads it.
 */
package com.lanmefen.widgetFramework.utils.deeplink

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.urbanairship.Airship
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.logging.utils.LogLevel
import com.alnovex.logging.utils.LogType
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFoundation.extensions.isPermissionGranted
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFoundation.extensions.removeUriParameter
import com.lanmefen.widgetFoundation.extensions.replaceFragmentWithBaseAnimation
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.models.enums.StoryType
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.ui.browser.BrowserFragment
import com.lanmefen.widgetFoundation.utils.deeplink.WidgetActions
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFoundation.utils.deeplink.NavigatorUtils as FoundationNavigatorUtils
import com.lanmefen.widgetFoundation.utils.permissions.Permissions
import com.lanmefen.widgetFramework.Dialogs
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.extensions.encode
import com.lanmefen.widgetFramework.extensions.openEmkitHostScreen
import com.lanmefen.widgetFramework.extensions.toDeeplinkUri
import com.lanmefen.widgetFramework.extensions.getTmEventId
import com.lanmefen.widgetFramework.managers.VstMParticleManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetLoggingManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.ui.about.VstAboutFragment
import com.lanmefen.widgetFramework.ui.airship.airshipInbox.VstAirshipActivity
import com.lanmefen.widgetFramework.ui.airship.preference.VstPreferenceCenterActivity
import com.lanmefen.widgetFramework.ui.authorization.forgotPassword.VstForgotPasswordFragment
import com.lanmefen.widgetFramework.ui.authorization.login.VstLoginFragment
import com.lanmefen.widgetFramework.ui.authorization.signInSignUp.VstSignInSingnUpFragment
import com.lanmefen.widgetFramework.ui.authorization.signUp.VstSignUpFragment
import com.lanmefen.widgetFramework.ui.deleteAccount.WidgetDeleteAccountDialog
import com.lanmefen.widgetFramework.ui.emkitHost.WidgetEmkitHostScreenFragment
import com.lanmefen.widgetFramework.ui.eventDetails.VstEventDetailsFragment
import com.lanmefen.widgetFramework.ui.events.VstEventsFragment
import com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts.Manage3rdPartyAccountsFragment
import com.lanmefen.widgetFramework.ui.myInfo.VstMyInfoFragment
import com.lanmefen.widgetFramework.ui.partners.PartnersFragment
import com.lanmefen.widgetFramework.ui.poiDetails.VstPOIDetailsFragment
import com.lanmefen.widgetFramework.ui.poiList.VstPOIListFragment
import com.lanmefen.widgetFramework.ui.profile.VstProfileMainFragment
import com.lanmefen.widgetFramework.ui.vzecommerce.VzEcommerceBrowserActivity
import com.lanmefen.widgetFramework.ui.weblink.VzWeblinkBrowserActivity
import com.lanmefen.widgetFramework.utils.EmkitTrackingUtils
import com.lanmefen.widgetFramework.utils.base.IWidgetActivityDelegator
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType
import com.lanmefen.widgetFramework.utils.linkingAccount.toLinkType
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Substrings matched case-insensitively against a menu item's key; a match makes an http deep link
 * open in the external browser rather than the in-app one.
 */
private val externalBrowserKeys = listOf<String>()

/**
 * Runs in the activity's lifecycle coroutine scope, so the work is dropped if the lifecycle is
 * destroyed. A null menuItem is only logged. Each deferral path below re-enters this function with
 * the same item, so every check is evaluated again once the blocking condition may have changed.
 */
fun FragmentActivity.handleWidgetRootDeepLink(menuItem: VzMenuItem?) {
    Timber.tag("#VzMenuItem").d("deeplink -> ${menuItem?.deepLink}")
    lifecycle.coroutineScope.launch {
        // Both checks are read once, before the menu item is inspected, and are reused by the
        // branches below.
        val isEnrollVerified =
            WidgetUserManager.isEnrollStatusVerified()
        val isLocationEnabled =
            isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)

        menuItem?.let { item ->
            val uri = if (item.deepLink?.toUri()?.host?.contains("weburl") == true) {
                val url =
                    item.deepLink?.toUri()?.getQueryParameter("url") ?: ""
                if (url.isNotEmpty()) {
                    item.deepLink?.toUri()
                } else {
                    // When there is no usable url parameter and no webUrl, uri stays null; the
                    // gates below still run, and a null uri reaches handleWidgetDeepLink.
                    if (item.webUrl.isNullOrBlank()) null
                    else "app://webview?url=${item.webUrl?.encode()}".toUriSafe()
                }
            } else if (item.deepLink?.startsWith("http") == true) {
                // The launch block ends here only if deepLink became null after the startsWith
                // check.
                val url = item.deepLink ?: return@launch
                // Stops at the first key found inside item.key; a null item.key never matches, so
                // the link opens in the in-app browser.
                val useExternalBrowser = externalBrowserKeys.run {
                    var isExternalBrowser = false
                    forEach {
                        if (item.key?.contains(it, true) == true) {
                            isExternalBrowser = true
                            return@run isExternalBrowser
                        }
                    }
                    return@run isExternalBrowser
                }
                VstDeeplinkRoutes.getBrowserScreenRoute(
                    url = url,
                    useExternalBrowser = useExternalBrowser,
                )
            } else {
                // A parse failure yields null instead of aborting the coroutine.
                runCatching {
                    item.deepLink?.trim()?.toString()?.toUri()
                }.getOrNull()
            }

            when {
                // Checks run in this order and only the first match acts. A required sign-up with
                // no loaded profile wins even when location or KYC is also missing.
                item.isSignUpRequired == true && WidgetUserManager.profileDataFlow.value == null -> {
                    // Parks the item in NavigatorUtils.delayedMenuItem before the authorization
                    // screen opens.
                    NavigatorUtils.delayedMenuItem.set(item)
                    if (item.locationServiceEnabled) {
                        // The location request is deferred as well, and the browser-tracking flag
                        // is set now, while the target URI is known.
                        EmkitTrackingUtils.delayedLocationService.set(true)
                        // String?.equals returns false for a null host, so a null uri gives false
                        // here rather than throwing.
                        EmkitTrackingUtils.browserLocationTracking = uri?.host.equals("webview") || uri?.host.equals("weburl")
                    }
                    openAuthorizationScreen()
                }

                item.locationServiceEnabled && !isLocationEnabled -> {
                    // Rationale is checked across every location permission; a single true is
                    // enough to skip the explanatory dialog.
                    val needShowRationale = Permissions.Location.permissions.any {
                        ActivityCompat.shouldShowRequestPermissionRationale(this@handleWidgetRootDeepLink, it)
                    }

                    if (!needShowRationale) {
                        // Without a pending rationale, the explanatory dialog is shown first, and
                        // its confirm callback both queues the retry and starts the permission
                        // request.
                        Dialogs.showDialogLocationServicesNeeded(this@handleWidgetRootDeepLink) {
                            (this@handleWidgetRootDeepLink as? IWidgetActivityDelegator)?.let {
                                // The retry is stored before the request starts, so it is already
                                // in place when the permission result arrives. Activities that do
                                // not implement IWidgetActivityDelegator get neither a retry nor a
                                // request.
                                FoundationNavigatorUtils.delayedAction.set {
                                    handleWidgetRootDeepLink(item)
                                }
                                it.requestLocationPermissionsForGatedFeature()
                            }
                        }
                    } else {
                        // With a rationale pending, the request starts directly, again with the
                        // retry queued first.
                        FoundationNavigatorUtils.delayedAction.set {
                            handleWidgetRootDeepLink(item)
                        }
                        (this@handleWidgetRootDeepLink as? IWidgetActivityDelegator)?.requestLocationPermissionsForGatedFeature()
                    }
                }

                // A null verification result counts as unverified, because only an exact true
                // passes.
                item.kycRequired && isEnrollVerified != true -> {
                    Dialogs.showDialogIdentityVerificationNeeded(this@handleWidgetRootDeepLink) {
                        // Resume the link once the identity verification has finished
                        FoundationNavigatorUtils.delayedAction.set {
                            handleWidgetDeepLink(uri)
                        }
                        openIdMission()
                    }
                }

                // OIC links skip URI routing entirely and go to Emkit with the item's clientId,
                // scope and webUrl.
                item.deeplinkType == "oiclink" -> {
                    handleLiveLikeRootDeepLink(this@handleWidgetRootDeepLink, item)
                }

                else -> {
                    // Tracking follows the item that was last opened. An item that needs location
                    // starts it; any other item stops tracking that is already running.
                    if (item.locationServiceEnabled) {
                        EmkitTrackingUtils.startTracking(applicationContext)
                        EmkitTrackingUtils.browserLocationTracking = uri?.host.equals("webview") || uri?.host.equals("weburl")
                    } else if (EmkitTrackingUtils.locationTrackingStarted) {
                        EmkitTrackingUtils.stopTracking(applicationContext)
                    }
                    handleWidgetDeepLink(uri)
                }
            }
        }
    }
}

/**
 * Returns true when the host was handled, and false when a required parameter is missing, the host
 * is unknown or a step throws. A branch that finds nothing to open, for example an event link
 * without an id, still falls through to true.
 */
fun FragmentActivity.handleWidgetModuleDeeplink(uriDeeplink: Uri): Boolean {
    return runCatching {
        Timber.tag("#Deeplink").d("deeplink -> $uriDeeplink")
        WidgetLoggingManager.loggingEvent(
            mapOf(
                "tag" to (uriDeeplink.host ?: ""),
                "value" to "Deeplink : $uriDeeplink"
            ), LogLevel.LEVEL_2, LogType.INFO
        )
        // kyc=true reroutes the link through the menu-item path with sign-up and KYC both
        // required. The kyc parameter is removed first, so the resumed link does not trigger this
        // branch again.
        if (uriDeeplink.getQueryParameter("kyc").toBoolean()) {
            val uri = uriDeeplink.removeUriParameter("kyc")
            handleWidgetRootDeepLink(
                VzMenuItem(
                    deepLink = uri.toString(),
                    isSignUpRequired = true,
                    kycRequired = true,
                )
            )
            return@runCatching true
        }

        when (uriDeeplink.host) {
            "calendar", "schedule" -> {
                // A missing sponsorBannerId becomes "0". A non-numeric value makes toInt throw,
                // and the outer runCatching turns that into a false result.
                val sponsorId = uriDeeplink.getQueryParameter("sponsorBannerId") ?: "0"
                // The second argument is 1 for calendar and 0 for schedule.
                supportFragmentManager.replaceFragmentWithBaseAnimation(
                    R.id.container,
                    VstEventsFragment.newInstance(sponsorId.toInt(), if (uriDeeplink.host == "calendar") 1 else 0),
                    null,
                    "schedule_fragment"
                )
            }

            // open changeMode 
            "changeMode" -> {
                openChangeModeScreen()
            }

            "webview", "weburl" -> {
                // Without a url parameter the link is reported as unhandled.
                val url = uriDeeplink.getQueryParameter("url") ?: return@runCatching false
                // Ticket URLs on this domain go to the Emkit purchase flow instead of a web page,
                // but only when the retail option is on and an event id can be extracted.
                // Otherwise they fall through to normal browsing.
                if (url.contains("dranotix.com") && WidgetFwkManager.appConfiguration.allowUseRetailForTickets) {
                    val eventId = url.getTmEventId()
                    if (!eventId.isNullOrBlank()) {
                        openPurchaseActivity(eventId)
                        return@runCatching true
                    }
                }
                // useExternalBrowser defaults to false when the parameter is absent.
                if (uriDeeplink.getBooleanQueryParameter("useExternalBrowser", false)) {
                    openExternalBrowser(uriDeeplink.getQueryParameter("url"))
                    WidgetLoggingManager.loggingEvent(
                        mapOf(
                            "tag" to "handle webview deeplink",
                            "value" to "open external browser webview"
                        ), LogLevel.LEVEL_2, LogType.INFO
                    )
                } else {
                    WidgetLoggingManager.loggingEvent(
                        mapOf(
                            "tag" to "handle webview deeplink",
                            "value" to "open webview activity"
                        ), LogLevel.LEVEL_2, LogType.INFO
                    )
                    // A missing sponsor gives an empty menu image. The tracking flag passed here
                    // is whatever handleWidgetRootDeepLink last set.
                    val menuImage = WidgetFwkManager.sppSponsor?.menuImage ?: ""
                    supportFragmentManager.replaceFragmentWithBaseAnimation(
                        R.id.container,
                        BrowserFragment.newInstance(menuImage, url, EmkitTrackingUtils.browserLocationTracking),
                        null,
                        "browser"
                    )
                }
            }

            "article", "gallery", "video" -> {
                val mediaId = uriDeeplink.lastPathSegment

                if (!mediaId.isNullOrBlank()) {
                    // Any host other than video or gallery reaches this point only as "article",
                    // so the else maps to Article.
                    val type = when (uriDeeplink.host) {
                        "video" -> StoryType.Video
                        "gallery" -> StoryType.Gallery
                        else -> StoryType.Article
                    }

                    with(WidgetActions) { this@handleWidgetModuleDeeplink.openMediaScreen(
                        mediaId,
                        type.type,
                        WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                        WidgetFwkManager.appConfiguration
                    ) }
                    return@runCatching true
                }
                return@runCatching false
            }

            "story" -> {
                // Unlike article, gallery and video, the type is passed through as a raw string,
                // empty when absent. A missing id is logged and still counts as handled.
                val mediaId = uriDeeplink.getQueryParameter("id")
                val type = uriDeeplink.getQueryParameter("type") ?: ""
                if (!mediaId.isNullOrBlank()) {
                    with(WidgetActions) { this@handleWidgetModuleDeeplink.openMediaScreen(
                        mediaId,
                        type,
                        WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                        WidgetFwkManager.appConfiguration
                    ) }
                } else {
                    WidgetLoggingManager.loggingEvent(
                        mapOf(
                            "tag" to "handle story deeplink",
                            "value" to "mediaId is null"
                        ), LogLevel.LEVEL_2, LogType.INFO
                    )
                }
            }

            "externalbrowser", "externalBrowser" -> {
                val url = uriDeeplink.getQueryParameter("url")
                if (url.isNullOrBlank()) return@runCatching false
                // Only a non-blank url is opened; a blank or missing one returns false.
                url.also { openExternalBrowser(it) }

                return@runCatching true
            }

            "profile" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container,
                VstProfileMainFragment(),
                null,
                "profile"
            )

            "manageThirdPartyAccounts" -> {
                supportFragmentManager.replaceFragmentWithBaseAnimation(
                    R.id.container,
                    Manage3rdPartyAccountsFragment(),
                    null,
                    "3rdPartyManage"
                )
            }

            "myinfo" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container,
                VstMyInfoFragment(),
                null,
                "myinfo"
            )

            "emkit_accountmanager" -> handleEmkitDeeplink(
                uriDeeplink.toString().replace("emkit_", "").toDeeplinkUri()
            )

            "event" -> {
                // Without an id nothing opens, but the link still counts as handled.
                val eventId = uriDeeplink.getQueryParameter("id")
                eventId?.run {
                    supportFragmentManager.replaceFragmentWithBaseAnimation(
                        R.id.container,
                        VstEventDetailsFragment.newInstance(id = this),
                        null,
                        "event"
                    )
                }
            }

            "events" -> {
                // A missing sponsorBannerId gives 0, while a non-numeric one throws and is
                // reported as false.
                supportFragmentManager.replaceFragmentWithBaseAnimation(
                    R.id.container,
                    VstEventsFragment.newInstance(
                        sponsorBannerId = uriDeeplink.getQueryParameter("sponsorBannerId")
                            ?.toInt() ?: 0
                    ),
                    null,
                    "events"
                )
            }

            "poi" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container,
                VstPOIDetailsFragment(),
                null,
                "poi"
            )

            "PoiListView", "pois" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container,
                VstPOIListFragment.newInstance(
                    sponsorBannerId = uriDeeplink.getQueryParameter("sponsorBannerId")
                        ?.toInt() ?: 0,
                    categoryId = uriDeeplink.getQueryParameter("categoryId") ?: "",
                    locationId = uriDeeplink.getQueryParameter("locationId") ?: ""
                ),
                null,
                "pois"
            )

            "PoiDescriptionView" -> {
                supportFragmentManager.replaceFragmentWithBaseAnimation(
                    R.id.container,
                    VstPOIDetailsFragment.newInstance(
                        locationId = uriDeeplink.getQueryParameter("locationId") ?: "",
                        categoryId = uriDeeplink.getQueryParameter("categoryId") ?: "",
                        poiId = uriDeeplink.getQueryParameter("poiId") ?: ""
                    ),
                    null,
                    "poi"
                )
            }

            "feedback" -> {
                // The address comes from the email parameter; the subject is fixed and the body is
                // empty.
                val mail = uriDeeplink.getQueryParameter("email") ?: return@runCatching false
                sendEmail(mail, "App Feedback", "")
            }

            "about" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container,
                VstAboutFragment(),
                null,
                "about"
            )
            "login" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container, VstLoginFragment(), "login_fragment",
                "login_fragment"
            )
            "signUp" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container,
                VstSignUpFragment(),
                null,
                "signUp"
            )
            "authorization", "signInSignUp" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container, VstSignInSingnUpFragment(), "authorization_fragment",
                "authorization_fragment"
            )

            "call" -> {
                (uriDeeplink.getQueryParameter("phone")
                    ?: uriDeeplink.lastPathSegment ?: "")
                    .also { openDialer(it) }
            }

            "location" -> openLocationSettings()
            "myinbox", "inbox", "messages", "mymessages" -> if (Airship.isFlying) {
                // The inbox opens only while Airship is flying; otherwise the link is silently
                // counted as handled. A missing mId opens the inbox without a selected message.
                uriDeeplink
                    .getQueryParameter("mId").also { openAirshipInbox(it) }
            }

            "forgotPassword" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container,
                VstForgotPasswordFragment(),
                null,
                "forgotPassword"
            )

            "accountdelete", "deleteaccount" -> when {
                // Signed-in users get the delete dialog; everyone else goes to the authorization
                // screen.
                WidgetFwkManager.Utils.isUserSignedIn(this@handleWidgetModuleDeeplink) -> WidgetDeleteAccountDialog()
                    .also { it.show(supportFragmentManager, "delete_account") }

                else -> openAuthorizationScreen()
            }

            "partners" -> supportFragmentManager.replaceFragmentWithBaseAnimation(
                R.id.container,
                PartnersFragment(),
                null,
                "partners"
            )

            "link3rd" -> when (val linkType = uriDeeplink.getQueryParameter("type")?.toLinkType()) {
                // Both an unknown type and an activity that is not an IWidgetActivityDelegator are
                // only logged, and the link still returns true.
                null -> Timber.tag("#Deeplink").d("link type for link3rdParty not found")
                else -> {
                    val linkListener = (this@handleWidgetModuleDeeplink as? IWidgetActivityDelegator)
                    linkListener?.linkTo3rdParty(linkType) ?: Timber.tag("#Deeplink").d("link type for link3rdParty not found")
                }
            }

            "notifications" -> openNotificationSettings(this@handleWidgetModuleDeeplink)

            "tmLink" -> {
                // The tmLink, axs and seatGeek hosts map to fixed link types. A missing team_id
                // becomes an empty string.
                tryOpenLinkingDialogFromDeeplink(LinkType.TM, uriDeeplink.getQueryParameter("team_id") ?: "")
            }

            "axs" ->
                tryOpenLinkingDialogFromDeeplink(LinkType.AXS, uriDeeplink.getQueryParameter("team_id") ?: "")

            "seatGeek" ->
                tryOpenLinkingDialogFromDeeplink(LinkType.SeatGeek, uriDeeplink.getQueryParameter("team_id") ?: "")

            "accountmanager" -> when (val linkType = uriDeeplink.getQueryParameter("provider")?.toLinkType()) {
                // Unlike link3rd, an unknown or missing provider is reported as unhandled.
                null -> return@runCatching false
                else -> tryOpenLinkingDialogFromDeeplink(linkType, uriDeeplink.getQueryParameter("team_id") ?: "")
            }

            "buy" -> {
                val type = uriDeeplink.getQueryParameter("type")
                val provider = uriDeeplink.getQueryParameter("provider")
                // Only TM ticket purchases with an event parameter open anything; every other
                // combination does nothing yet returns true.
                if(type == "ticket" && provider == "tm"){
                    uriDeeplink.getQueryParameter("event")?.let { eventId -> openPurchaseActivity(eventId) }
                }
            }

            "idverify" -> {
                // The inner runCatching swallows a failed start, so the outer result stays true.
                runCatching {
                    startActivity(Intent(Intent.ACTION_VIEW, uriDeeplink))
                }
            }
            "transport" -> {
                // A non-blank url parameter becomes the Emkit link after "emkit_" is removed;
                // otherwise the transport link itself is passed on. The analytics event is logged
                // and the theme is set before the link is handled.
                uriDeeplink.getQueryParameter("url").also {
                    (if (!it.isNullOrBlank()) it.replace("emkit_", "").toDeeplinkUri() else uriDeeplink).also { uri ->
                        VstMParticleManager.logScreenViewEvent(VstMParticleManager.AnalyticsScreenView.DirectionsClicked())
                        setAppThemeToEmkit(WidgetFwkManager.appConfiguration)
                        handleEmkitDeeplink(uri)
                    }
                }

            }

            "vzcommerce" -> handleEcommerceDeeplink(uriDeeplink)
            "launchWeblink" -> handleWeblinkDeeplink(uriDeeplink)
            "nativelogin_websso" -> handleNativeWebssoDeeplink(uriDeeplink)
            "oiclink" -> handleOicLinkDeeplink(uriDeeplink)

            // Unknown or missing hosts are passed to Emkit when the scheme belongs to it
            else -> {
                // Any scheme starting with emkit or emvenue is handed to Emkit; every other
                // unmatched host returns false.
                if (listOf("emkit", "emvenue").any { uriDeeplink.scheme?.startsWith(it) == true }) {
                    handleEmkitDeeplink(uriDeeplink)
                } else return@runCatching false
            }
        }

        return@runCatching true
    }.getOrElse { exception ->
        exception.printStackTrace()
        // Any exception from the routes above is printed and reported as false.
        return false
    }
}

/**
 * Does nothing when the fragment is not attached to an activity.
 */
fun Fragment.handleWidgetRootDeepLink(menuItem: VzMenuItem?) {
    activity?.handleWidgetRootDeepLink(menuItem)
}

/**
 * Skips the menu-item checks and routes the URI directly; a detached fragment does nothing.
 */
fun Fragment.handleWidgetRootDeepLink(deepLinkUri: Uri?) {
    activity?.handleWidgetDeepLink(deepLinkUri)
}

/**
 * Passes the main text color and background color to Emkit as ARGB ints. A failure leaves the
 * Emkit theme unchanged.
 */
private fun FragmentActivity.setAppThemeToEmkit(appConfiguration: AppConfiguration) {
    runCatching {
        EmkitMaster.getInstance(this).setAppTheme(
            appConfiguration.colorConfig.mainTextColor.toArgb(),
            appConfiguration.colorConfig.backgroundColor.toArgb()
        )
    }
}

/**
 * A null deeplinkUri is sent as the string "null". Exceptions thrown by the call are printed and
 * not rethrown.
 */
private fun FragmentActivity.handleEmkitDeeplink(deeplinkUri: Uri?) {
    runCatching {
        EmkitMaster.getInstance(this).handleDeepLink(
            deeplinkUri.toString(),
            object : EmkitDeeplinkNotifier {
                // Emkit may succeed without a fragment. That case is only logged, so nothing
                // opens.
                override fun onSuccess(deepLink: String, fragment: Fragment?) {
                    if (fragment == null) {
                        Logger.d("#Deeplink Emkit fragment is NULL")
                        WidgetLoggingManager.loggingEvent(mapOf("tag" to "handle Emkit deeplink", "value" to "Deeplik Emkit fragment is NULL"), LogLevel.LEVEL_2, LogType.WARNING)
                        return@onSuccess
                    }
                    // The fragment is passed to the host screen by class name and arguments.
                    this@handleEmkitDeeplink.openEmkitHostScreen(
                        fragment::class.java.name, fragment.arguments
                    )
                    WidgetLoggingManager.loggingEvent(mapOf("tag" to "handle emkit deeplink", "value" to "open emkit deeplink"), LogLevel.LEVEL_2, LogType.INFO)
                }

                // Failures are logged at a higher level than success, but nothing is shown to the
                // user.
                override fun onFailure(errorCode: EmkitErrorCode) {
                    Logger.d("#Deeplik Emkit error: $errorCode")
                    WidgetLoggingManager.loggingEvent(mapOf("tag" to "Deeplik Emkit error", "value" to "Error: $errorCode"), LogLevel.LEVEL_3, LogType.ERROR)
                }
            }
        )
    }.onFailure { exception ->
        exception.printStackTrace()
    }
}

/**
 * Opens this app's details page in system settings, built from a package: URI of the app's own
 * package name.
 */
private fun FragmentActivity.openLocationSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

private fun FragmentActivity.sendEmail(email: String, subject: String, message: String) {
    // The message/rfc822 type limits the chooser to apps that accept mail.
    Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        putExtra(Intent.EXTRA_TEXT, message)
        putExtra(Intent.EXTRA_SUBJECT, subject)
        type = "message/rfc822"
    }.runCatching {
        startActivity(this)
    }.recoverCatching {
        MaterialAlertDialogBuilder(this).setMessage(getString(R.string.vst_no_action_send_app) + email)
            .setCancelable(false).setPositiveButton(getString(R.string.vst_ok)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }
}

/**
 * A blank preference center id falls back to the system notification settings for this package;
 * otherwise the Airship preference center opens with that id.
 */
fun openNotificationSettings(activity: FragmentActivity) {
    WidgetFwkManager.preferenceCenterId.printToLog("#PreferenceCenter", "Id: ")
    val preferenceCenterId = WidgetFwkManager.preferenceCenterId
    if (preferenceCenterId.isBlank()) {
        // The NEW_TASK flag lets the settings screen start as its own task.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
        return
    }
    VstPreferenceCenterActivity.open(activity, preferenceCenterId)
}

/**
 * The message id goes into the "mID" extra only when one is given.
 */
private fun FragmentActivity.openAirshipInbox(messageId: String? = null) {
    Intent(this, VstAirshipActivity::class.java).apply {
        messageId?.let { putExtra("mID", it) }
    }.also { startActivity(it) }
}

/**
 * Adds "tel:" only when it is missing, so "tel:123" and "123" both dial 123. ACTION_DIAL only
 * pre-fills the number and does not place the call.
 */
private fun Context.openDialer(phoneNumber: String) {
    val correctedPhoneNumber =
        if (!phoneNumber.startsWith("tel:")) "tel:$phoneNumber" else phoneNumber
    val dialIntent = Intent(Intent.ACTION_DIAL, correctedPhoneNumber.toUri())
    try {
        // Only a SecurityException is caught here; any other failure reaches the caller.
        startActivity(dialIntent)
    } catch (exception: SecurityException) {
        // Handle potential security exceptions
        exception.printStackTrace()
    }
}

private fun FragmentActivity.handleEcommerceDeeplink(uri: Uri) {
    openEcommerceWeb(uri)
}

private fun FragmentActivity.openEcommerceWeb(deeplinkUri: Uri) {
    startActivity(VzEcommerceBrowserActivity.getIntent(this, deeplinkUri))
}

fun FragmentActivity.handleWeblinkDeeplink(deeplinkUri: Uri): Boolean {
    val queryParams = deeplinkUri.queryParameterNames.associateWith { deeplinkUri.getQueryParameter(it) }

    return queryParams["link"]?.takeIf { it.isNotBlank() }?.let {
        val parameter = queryParams.filter { l -> l.key != "link" }
        startActivity(
            VzWeblinkBrowserActivity.getIntent(
                context = this@handleWeblinkDeeplink,
                params = HashMap(parameter.mapValues { p -> p.value.orEmpty() }),
                url = it
            )
        )
        true
    } ?: false
}

/**
 * Builds an Emkit purchase link whose scheme includes the configured API key, with the event id as
 * the last parameter, and routes it like any other Emkit link.
 */
private fun FragmentActivity.openPurchaseActivity(eventId: String) {
    handleEmkitDeeplink(
        "emvenue${WidgetFwkConfigurator.emkitConfig.emkitApiKey}://buy/mobileorder?location=0&type=ticket&provider=tm&native=false&event=$eventId".toUriSafe()
    )
}

/**
 * Does nothing when the activity is not an IWidgetActivityDelegator.
 */
private fun FragmentActivity.tryOpenLinkingDialogFromDeeplink(type: LinkType, teamId: String) {
    (this@tryOpenLinkingDialogFromDeeplink as? IWidgetActivityDelegator)?.handleLinkingTicketingFlowFromDeeplink(type, teamId)
}

//region LiveLike
fun FragmentActivity.handleLiveLikeRootDeepLink(
    activity: FragmentActivity,
    menuItem: VzMenuItem?
) {
    // Works on the activity argument, not on the receiver, for both the Emkit instance and the
    // host screen. Both are the same activity at the call site above, and any exception is
    // swallowed.
    runCatching {
        val emkitMaster = EmkitMaster.getInstance(activity.application)
        emkitMaster.handleOicLink(
            menuItem?.clientId,
            menuItem?.scope,
            menuItem?.webUrl,
            object : EmkitDeeplinkNotifier {
                override fun onSuccess(deepLink: String, fragment: Fragment?) {
                    if (fragment == null) {
                        Logger.d("#Deeplik Emkit fragment is NULL")
                        return
                    }
                    activity.openEmkitHostScreen(
                        fragment::class.java.name,
                        fragment.arguments
                    )
                }

                override fun onFailure(errorCode: EmkitErrorCode) {
                    Logger.d("#LiveLike Error: $errorCode")
                }
            }
        )
    }
}

/**
 * Sends the identity-verification start through the same URI routing as other links.
 */
fun FragmentActivity.openIdMission() {
    handleWidgetDeepLink("app://openIdMission".toUriSafe())
}

//endregion

private fun FragmentActivity.handleOicLinkDeeplink(deeplinkUri: Uri) {
    // Missing client_id, scope or redirect_uri parameters are sent to Emkit as empty strings.
    // Exceptions are swallowed without logging.
    runCatching {
        EmkitMaster.getInstance(this)
            .handleOicLink(
                deeplinkUri.getQueryParameter("client_id") ?: "",
                deeplinkUri.getQueryParameter("scope") ?: "",
                deeplinkUri.getQueryParameter("redirect_uri") ?: "",
                object : EmkitDeeplinkNotifier {

                    override fun onSuccess(deepLink: String, fragment: Fragment?) {
                        if (fragment == null) {
                            Logger.d("#Deeplik Emkit fragment is NULL")
                            return
                        }
                        WidgetLoggingManager.loggingEvent(
                            mapOf(
                                "tag" to "Oic Link success response",
                                "value" to deepLink
                            ), LogLevel.LEVEL_3, LogType.INFO
                        )
                        // Unlike handleEmkitDeeplink, success replaces the container with a
                        // WidgetEmkitHostScreenFragment directly instead of calling
                        // openEmkitHostScreen.
                        supportFragmentManager.replaceFragmentWithBaseAnimation(
                            R.id.container,
                            WidgetEmkitHostScreenFragment.newInstance(
                                emkitFragmentClassName = fragment.javaClass.name,
                                emkitFragmentArgs = fragment.arguments
                            ),
                            null,
                            "emkit"
                        )
                    }

                    override fun onFailure(errorCode: EmkitErrorCode) {
                        WidgetLoggingManager.loggingEvent(
                            mapOf(
                                "tag" to "Oic Link failure response",
                                "value" to errorCode
                            ), LogLevel.LEVEL_3, LogType.WARNING
                        )
                    }
                }
            )
    }
}

/**
 * The target is read from the weburl parameter, with empty as the default. A successful result is
 * hosted in R.id.container the same way as OIC links, and exceptions are swallowed.
 */
private fun FragmentActivity.handleNativeWebssoDeeplink(deeplinkUri: Uri) {
    runCatching {
        EmkitMaster.getInstance(this)
            .handleNativeWebSsoLink(
                deeplinkUri.getQueryParameter("weburl") ?: "",
                object : EmkitDeeplinkNotifier {

                    override fun onSuccess(deepLink: String, fragment: Fragment?) {
                        if (fragment == null) {
                            Logger.d("#Deeplik Emkit fragment is NULL")
                            return
                        }
                        WidgetLoggingManager.loggingEvent(
                            mapOf(
                                "tag" to "Native Websso success response",
                                "value" to deepLink
                            ), LogLevel.LEVEL_3, LogType.INFO
                        )
                        supportFragmentManager.replaceFragmentWithBaseAnimation(
                            R.id.container,
                            WidgetEmkitHostScreenFragment.newInstance(
                                emkitFragmentClassName = fragment.javaClass.name,
                                emkitFragmentArgs = fragment.arguments
                            ),
                            null,
                            "emkit"
                        )
                    }

                    override fun onFailure(errorCode: EmkitErrorCode) {
                        WidgetLoggingManager.loggingEvent(
                            mapOf(
                                "tag" to "Native Websso failure response",
                                "value" to errorCode
                            ), LogLevel.LEVEL_3, LogType.WARNING
                        )
                    }
                }
            )
    }
}
