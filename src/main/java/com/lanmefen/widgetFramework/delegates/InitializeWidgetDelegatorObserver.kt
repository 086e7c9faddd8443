/*
 * Connects an activity's lifecycle to the widget framework. onCreate subscribes to several
 * framework flows in the activity's lifecycleScope and passes each emission to the
 * WidgetActivityDelegate. It also starts a coroutine that waits for configuration, then starts
 * AppsFlyer and routes its deep links. onResume reruns autologin, any pending deep-link action and
 * the link-account dialog, and onStop caches inbox badge data.
 */
package com.lanmefen.widgetFramework.delegates

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanmefen.widgetFoundation.appcheck.FirebaseDataManager
import com.lanmefen.widgetFoundation.appcheck.FirebaseFlowManager
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.deeplink.NavigatorUtils
import com.lanmefen.widgetFoundation.utils.sharedPreference.WidgetFoundationSharedPreference
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.ui.widget.inboxIcon.WidgetAirshipInboxBadgeProvider

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformWhile

import timber.log.Timber

/**
 * Lifecycle observer that handles the widget setup, app configuration
 * and resumption logic of an activity.
 *
 * @param activity The activity to which this observer is attached.
 * @param delegate The class instance containing core widget functionalities.
 */
class InitializeWidgetDelegatorObserver(
    private val activity: AppCompatActivity,
    private val delegate: WidgetActivityDelegate
) : DefaultLifecycleObserver {

    /**
     * Each subscription below lives in lifecycleScope. Those wrapped in flowWithLifecycle collect
     * only while the activity is at least STARTED.
     */
    override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
        /**
         *   Event 1
         */
        WidgetFwkConfigurator.initializedAirship
            .transformWhile { isInitialized ->
                if (isInitialized) emit(true)
                // The flow keeps collecting while values are false and stops after the first true.
                // For false, false, true, handleAirshipReady is called once, with true. There is
                // no flowWithLifecycle here, so this runs even while the activity is stopped.
                !isInitialized
            }.onEach {
                delegate.handleAirshipReady(it)
            }.launchIn(activity.lifecycleScope)

        /**
         *   Event 2
         */
        WidgetUserManager.profileUpdateFlow.onEach {
            // Profile updates reach the delegate only while the activity is at least STARTED.
            delegate.handleProfile(it)
        }.flowWithLifecycle(activity.lifecycle)
            .launchIn(activity.lifecycleScope)

        /**
         *   Event 3
         */
        delegate.linkAccountManager.continueLinkingFlow
            .onEach {
                // The dialog is shown on every emission of continueLinkingFlow, so a repeated
                // emission shows it again.
                delegate.showLinkDialog(activity)
            }.flowWithLifecycle(activity.lifecycle)
            .launchIn(activity.lifecycleScope)

        /**
         *   Event 4
         */
        FirebaseFlowManager.successFlow.filter { it == true }.take(1)
            .onEach {
                // filter plus take(1) reacts to the first true only. handleAutologin runs in its
                // own lifecycleScope coroutine, so flowWithLifecycle stopping collection on onStop
                // does not cancel it.
                activity.lifecycleScope.launch {
                    delegate.handleAutologin()
                }
            }.flowWithLifecycle(activity.lifecycle)
            .launchIn(activity.lifecycleScope)

        /**
         *   Event 5
         */
        WidgetFoundationManager.appConfigurationFlow.onEach { appConfig ->

            Timber.tag("#ActivityDelegate").d("App Changed, new sponsor getting for $appConfig")
            // A null configuration skips the sponsor update and leaves the previous sponsor in
            // place.
            appConfig ?: return@onEach

            try {
                // menuId falls back to 0 when menuConfig or navBar is null. A failed result
                // becomes null through getOrNull and is still passed to updateAppSponsor.
                WidgetProvider.useCaseProvider.getNavbarSponsorUseCase(
                    venueId = appConfig.venueId,
                    menuId = appConfig.menuConfig?.navBar ?: 0
                ).getOrNull().let {
                    WidgetFwkManager.updateAppSponsor(it)
                }
            } catch (th: Throwable) {
                th.printStackTrace()
                // The error is recorded to Crashlytics and swallowed, so one failed lookup does
                // not end the configuration subscription.
                FirebaseCrashlytics.getInstance().recordException(th)
            }

        }.flowWithLifecycle(activity.lifecycle).launchIn(activity.lifecycleScope)

        /**
         *   Event 6
         */

        // start appsFlyersKey activity
        owner.lifecycleScope.launch {
            // This coroutine uses no flowWithLifecycle, so the deep-link collection below
            // continues until the scope is cancelled on destroy.
            Timber.tag("#ActivityDelegate_AppsFlyer").d("Coroutine launched, waiting for config to be ready...")
            // Wait for the isConfigReady flow to emit 'true' just once.
            WidgetFoundationManager.isConfigReady.first { it }
            Timber.tag("#ActivityDelegate_AppsFlyer").d("Config is ready! Proceeding with AppsFlyer initialization.")

            // The key arrives with the remote keys; it is stored so the read below finds it.
            FirebaseDataManager.cachedData?.appsFlyerKey?.let { WidgetFoundationSharedPreference.setAppsFlyerKey(activity, it) }
            // The key is read back from preferences, so a key stored on an earlier run is still
            // used when cachedData is null.
            var appsFlyersKey: String = WidgetFoundationSharedPreference.getAppsFlyersKey(activity)
            if (appsFlyersKey.isBlank()) {
                Timber.tag("#ActivityDelegate_AppsFlyer").e("AppsFlyer key is blank after config! Cannot initialize.")
                // With an empty or blank key, AppsFlyer is neither initialized nor started, and no
                // deep links are observed.
                return@launch // Exit if the key is missing.
            }

            // Initialization has to come before startAppsFlyerActivity and before deep links are
            // collected.
            WidgetFwkManager.initAppsFlyer(WidgetFwkConfigurator.isProduction(), activity.application, appsFlyersKey)

            // Start the activity and launch the collector
            WidgetFwkManager.startAppsFlyerActivity(activity)
            Timber.tag("#ActivityDelegate_AppsFlyer").d("AppsFlyer initialized and started. Observing deepLinkValueFlow.")

            // collect suspends this coroutine until the flow completes or the scope is cancelled.
            WidgetFwkManager.deepLinkValueFlow
                .collect { myDeepLinkResult ->
                    Timber.tag("#ActivityDelegate_AppsFlyer").d("SUCCESS! Got deep link: " + myDeepLinkResult.toString()
                    )
                    // The activity must be a LocalBaseActivity. When it does not handle the link
                    // and isOpenAppsFlyersActivity is false, the activity finishes.
                    if (!(activity as LocalBaseActivity).handleDeepLink(myDeepLinkResult)) {
                        if (!WidgetFwkConfigurator.isOpenAppsFlyersActivity
                        ) activity.finish()
                    }
                }
        }
    }

    override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
    }

    /**
     * This runs on every resume, so autologin and the link-dialog check repeat each time the
     * activity returns to the foreground.
     */
    override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
        activity.lifecycle.coroutineScope.launch {
            /**
             * For AutoLogin
             */
            delegate.handleAutologin()
            /**
             * For Delayed action — run an action delayed by a deeplink
             */
            NavigatorUtils.delayedAction.getAndSet(null)?.let { action ->
                action(activity)
            }
            /**
             * For Continue Linking Account
             */
            delegate.linkAccountManager.showLinkDialogForAuthorization(activity)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
        // Badge data is cached whenever the activity leaves the foreground.
        WidgetAirshipInboxBadgeProvider.cacheBadgeData(activity)
    }

    /**
     * Coroutines launched in lifecycleScope are cancelled when the lifecycle is destroyed, so
     * nothing else is released here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

}
