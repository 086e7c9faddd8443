/*
 * Starts the app process in order: it registers the activity lifecycle handler, forwards App Check
 * errors to ErrorKeeper, and then, on the main thread, initializes the core configurator, runs the
 * Firebase fetch, initializes the widget framework and reports the fetch result to
 * FirebaseFlowManager. It also provides WorkManager's configuration through
 * Configuration.Provider.
 */
package com.evdera.sports

import android.app.Application
import android.util.Log
import androidx.work.Configuration
import com.evdera.sports.utils.managers.ErrorKeeper
import com.evdera.sportsCore.configurator.CoreSportConfigurator
import com.alnovex.emvenue.model.TMMemberDetails
import com.lanmefen.widgetFoundation.appcheck.FirebaseDataFetcher
import com.lanmefen.widgetFoundation.appcheck.FirebaseFlowManager
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

@HiltAndroidApp(Application::class)
class SportsApplication: Hilt_SportsApplication(), Configuration.Provider {

    /**
     * SupervisorJob stops one failed child, such as the error collector or the startup sequence,
     * from cancelling the other. The scope is never cancelled, so it lasts as long as the process.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * This is rebuilt on each read and only sets WorkManager's minimum log level to INFO.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler(this))
        Timber.tag("#SportApplication").d("OnCreate")

        // Runs for the whole process on Dispatchers.Default and stores each emitted error. It is
        // started before the startup coroutine below is launched.
        FirebaseFlowManager.errorFlow.onEach {
            ErrorKeeper.keepAppCheckError(it)
        }.launchIn(applicationScope)

        // Each step runs in turn inside one coroutine on the main dispatcher.
        applicationScope.launch(Dispatchers.Main) {
            CoreSportConfigurator.initialize(this@SportsApplication)

            // The widget framework reads its keys from the Firebase fetch, so the fetch comes first;
            // its success opens the init screen's gate (FirebaseFlowManager.successFlow).
            val keysResult = FirebaseDataFetcher.fetchDataAndSaveAsync("production", "release")
            // The fetch result is held here and reported only after initializeWidgetFwk returns.
            WidgetFwkConfigurator.initializeWidgetFwk(this@SportsApplication, "production", "release")
            keysResult
                .onSuccess { FirebaseFlowManager.showSuccess(it) }
                .onFailure { FirebaseFlowManager.showError(it.message.orEmpty()) }
        }
    }

    /**
     * EventBus delivers posted TMMemberDetails events to this method only while this object is
     * registered with it.
     */
    @Subscribe
    fun onEvent(tmMemberDetails: TMMemberDetails) {
    }
}
