/*
 * Hosts the launch screen: it shows a splash and a loading fragment, applies the remote app
 * configuration's theme, then asks the view model for force-update data. The view model answers
 * through an effect flow that drives the upgrade dialog, deeplink logging, error popups and the
 * route to Home, while a loading flow toggles the progress view. Deep links from the launch intent
 * are always parked in AppUtils.pendingDeepLink. Links from new intents and the widget delegate
 * are parked there too until AppUtils.isHomeReady, and after that they are handled at once, first
 * switching the active app when the scheme belongs to another configured app. Widget framework
 * state follows the activity's saved instance state.
 */
package com.evdera.sports.ui.main

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationManagerCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.evdera.designSystem.DesignSystem
import com.evdera.sports.R
import com.evdera.sports.databinding.ActivityMainBinding
import com.evdera.sports.route.routeToHome
import com.evdera.sports.ui.init.InitLoadingFragment
import com.evdera.sports.utils.AppUtils
import com.evdera.sports.utils.extensions.displayOKErrorPopup
import com.evdera.sports.utils.logging.event.DetectBackgroundLifecycleObserver
import com.evdera.sports.utils.logging.event.logDeeplink
import com.evdera.sports.utils.managers.AppVenueManager
import com.evdera.sportsCore.utils.CoreSportManager
import com.google.android.gms.ads.MobileAds
import com.urbanairship.Airship
import com.urbanairship.UAirship
import com.urbanairship.push.notifications.NotificationChannelCompat
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.deeplink.NavigatorUtils
import com.lanmefen.widgetFoundation.utils.deeplink.handleWidgetDeepLink
import com.lanmefen.widgetFramework.delegates.LocalBaseActivity
import com.lanmefen.widgetFramework.delegates.WidgetActivityDelegate
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.base.IWidgetActivityDelegator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONException
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), IWidgetActivityDelegator by WidgetActivityDelegate(), LocalBaseActivity {

    private val viewModel: MainViewModel by viewModels()

    @Inject
    lateinit var appVenueManager: AppVenueManager

    lateinit var biding: ActivityMainBinding

    @Inject
    lateinit var coreSportManager: CoreSportManager

    /**
     * Holds the current force-upgrade dialog, so a new one can replace it and onDestroy can
     * dismiss it.
     */
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen API requires.
        installSplashScreen()
        // Widget framework state is restored before super.onCreate recreates fragments;
        // onRestoreInstanceState calls this again with the same bundle.
        WidgetFwkManager.onRestoreState(this.application, savedInstanceState, lifecycleScope)
        initializeWidgetDelegator(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupAirshipLiveActivities()
        // Keep the launch deeplink until the home screen is ready to handle it
        if (savedInstanceState == null || intent.data != null) {
            // On a fresh launch with no data this sets the pending link to null, which drops any
            // older pending link.
            AppUtils.pendingDeepLink.set(intent.data?.toString())
        }
        // Clearing the data means a recreated activity (savedInstanceState non-null, data null)
        // skips the block above and does not queue the same link twice.
        intent.data = null
        biding = ActivityMainBinding.inflate(layoutInflater)
        val splashView = biding.root
        // Null configs are skipped. Collection stops below STARTED and restarts when the activity
        // starts again, so these steps can run again if the flow re-emits a config.
        WidgetFoundationManager.appConfigurationFlow
            .onEach { config ->
                config?.let { configuration ->
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    biding.root.setBackgroundColor(
                        configuration.colorConfig.backgroundColor.toArgb()
                    )
                    DesignSystem.init(
                        useLightMode = configuration.useLightTheme,
                        clientColor = configuration.colorConfig.clientPrimaryColor
                    )
                    // The pause runs inside the collector, so a newer config waits until this one
                    // has finished.
                    delay(1.seconds)
                    viewModel.handleEvent(MainEvent.GetForceUpdateData)
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        setContentView(splashView)
        // Only a fresh launch adds the loading fragment; after recreation the fragment manager
        // restores the fragments it already had.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                disallowAddToBackStack()
                replace(R.id.container, InitLoadingFragment())
            }
        }
        // Links emitted by the widget navigator go to the view model, which later reports whether
        // it handled them through SendDeeplinkHandledLog.
        NavigatorUtils.deeplinkFlow
            .onEach { link ->
                viewModel.handleEvent(MainEvent.DeeplinkReceived(link))
            }.flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        lifecycle.addObserver(DetectBackgroundLifecycleObserver(applicationContext))
        MobileAds.initialize(this)
        // Effects are one-off instructions from the view model; each one maps to a single UI
        // action.
        viewModel.effect.onEach { effect ->
            when (effect) {
                is MainEffect.CheckForceUpgrade -> handleForceUpgrade(effect.data)
                is MainEffect.SendDeeplinkHandledLog -> logDeeplink(
                    url = effect.link,
                    handled = effect.deeplinkHandled
                )

                is MainEffect.ShowErrorPopup -> displayOKErrorPopup(
                    effect.title, effect.message
                )

                // ShowHomeScreen is matched by equality, not with is, because it is written as a
                // single object.
                MainEffect.ShowHomeScreen -> routeToHome()
            }
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
        viewModel.stateHolder.isLoading
            .onEach { shouldShowLoading ->
                biding.mainProgress.isVisible = shouldShowLoading
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

    }

    /**
     * Unlike onCreate, this leaves intent.data as it is. Before Home is ready, each new intent
     * overwrites the pending link, which becomes null when the intent has no data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!AppUtils.isHomeReady) {
            AppUtils.pendingDeepLink.set(intent.data?.toString())
        } else
            switchAppAndHandleDeeplink(intent.data)
    }

    /**
     * Deep links collected by the widget delegate (AppsFlyer): only a scheme of a configured app is
     * the app's own; it waits for Home like a link from onNewIntent.
     */
    override fun handleDeepLink(deepLink: Uri): Boolean {
        // A scheme that matches no configured app returns false and is neither stored nor handled.
        if (WidgetFoundationManager.widgetConfiguration.apps.none { it.schema == deepLink.scheme }) return false
        if (!AppUtils.isHomeReady) {
            AppUtils.pendingDeepLink.set(deepLink.toString())
        } else
            switchAppAndHandleDeeplink(deepLink)
        return true
    }

    private fun setupAirshipLiveActivities() {
        // The callback form runs once Airship is ready, so the channel is registered only after
        // takeoff.
        UAirship.shared { airship ->
            val liveUpdateChannel = NotificationChannelCompat(
                Airship.application.getString(R.string.airship_app_id) + "_live_activities",
                "Live Updates",
                NotificationManagerCompat.IMPORTANCE_HIGH
            )
            airship.pushManager.notificationChannelRegistry.createNotificationChannel(liveUpdateChannel)
            coreSportManager.setupLiveActivities(channelId = liveUpdateChannel.id)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        WidgetFwkManager.onSaveInstanceState(outState = outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        WidgetFwkManager.onRestoreState(this.application, savedInstanceState, lifecycleScope)
    }

    /**
     * The dialog is dismissed before destruction so its window does not outlive the activity.
     */
    override fun onDestroy() {
        clearWidgetDelegator()
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    /**
     * Any earlier dialog is dismissed before a new one is built from the update JSON. onLater
     * always reports ForceUpgradePassed, while onUpdateNowClicked reports it only when its flag is
     * false. If parsing throws JSONException, no dialog is shown and no event is sent.
     */
    private fun handleForceUpgrade(data: String) {
        Timber.tag("#ForceUpdate").d("Data: $data")
        try {
            dialog?.dismiss()
            dialog = null
            dialog =
                WidgetFwkManager.Widgets.VzGetForcedAppUpgrade(data, activity = this, onUpdateNowClicked = {
                    if (!it)
                        viewModel.handleEvent(
                            MainEvent.ForceUpgradePassed
                        )
                }, onLater = {
                    viewModel.handleEvent(
                        MainEvent.ForceUpgradePassed
                    )

                })
        } catch (e: JSONException) {
            e.printStackTrace()
            Timber.tag("#ForceUpdate").d("Not able to fetch android json from update config")
        }
    }

    /**
     * A null uri does nothing. The current app's own scheme is handled in place. Any other scheme
     * first switches to the configured app with that scheme, and if none matches, nothing happens.
     */
    private fun switchAppAndHandleDeeplink(uri: Uri?) {
        uri?.let {
            if (WidgetFoundationManager.appConfiguration.schema == uri.scheme) {
                handleWidgetDeepLink(uri)
            } else {
                WidgetFoundationManager.widgetConfiguration.apps.find { it.schema == uri.scheme }?.let {
                    // The order matters here: changeApp suspends until the switch completes, the
                    // new app id is then saved, and only then is the link handled under the new
                    // app.
                    lifecycleScope.launch {
                        WidgetFwkManager.changeApp(it)
                        appVenueManager.saveCurrentAppId(appId = it.selectionId)
                        handleWidgetDeepLink(uri)
                    }
                }
            }
        }
    }
}
