/*
 * Runs the startup loading sequence: it loads a config, initialises the widget layer, sets up one
 * selection, tries auto-login and then emits an effect that tells the screen to go home or show an
 * error. A load starts on a StartInitData or RetryButtonClick event, or whenever
 * FirebaseFlowManager's success flow emits true. App Check errors held by ErrorKeeper are
 * forwarded to the screen as effects. The outcome effect is also kept in an atomic reference so
 * that an OnResume event can re-send it once.
 */
package com.evdera.sports.ui.init

import androidx.lifecycle.viewModelScope
import com.evdera.sports.domain.common.InitializeWidgetUseCase
import com.evdera.sports.domain.common.SetupWidgetUseCase
import com.evdera.sports.domain.common.TryAutoLoginUserUseCase
import com.evdera.sports.domain.init.LoadConfigUseCase
import com.evdera.sports.ui.common.BaseViewModel
import com.evdera.sports.utils.AppUtils
import com.evdera.sports.utils.managers.AppVenueManager
import com.evdera.sports.utils.managers.ErrorKeeper
import com.lanmefen.widgetFoundation.appcheck.FirebaseFlowManager
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.toUriSafe
import com.lanmefen.widgetFoundation.extensions.launchOnDefaultDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class InitLoadingViewModel @Inject constructor(
    appVenueManager: AppVenueManager,
    private val initWidget: InitializeWidgetUseCase,
    private val setupApp: SetupWidgetUseCase,
    private val loadConfig: LoadConfigUseCase,
    private val tryAutoLoginUser: TryAutoLoginUserUseCase
) : BaseViewModel<InitLoadingEffect>() {

    /**
     * Read once when the ViewModel is built, so every later load, retries included, uses this same
     * value.
     */
    private val lastSelectionId = appVenueManager.getCurrentApp()

    /**
     * Holds the latest outcome of loadData. OnResume takes it with getAndSet(null), so it is
     * replayed at most once. Each new load clears it first.
     */
    private val lastEffectToEmit = AtomicReference<InitLoadingEffect?>(null)

     init {
        ErrorKeeper.appCheckErrorKeeper
            // the "FB-RCF-04" error code is never reported to the user
            .filter { it != "FB-RCF-04" }
            .onEach { error ->
                if (error.isNullOrBlank()) return@onEach

                notifyEffectChange(InitLoadingEffect.AppCheckError(error))

                // After the error is forwarded, this waits 200 ms and then clears the stored error
                // and FirebaseFlowManager's error.
                delay(200L)
                ErrorKeeper.clearAppCheckError()
                FirebaseFlowManager.showError("")
            }
            .launchIn(viewModelScope)

        FirebaseFlowManager.successFlow
            .onEach { isSuccess ->
                if (isSuccess == true) {
                    // Each true emission starts a new load; other values are ignored.
                    loadData()
                }
            }
            .launchIn(viewModelScope)
    }

    fun handleEvent(event: InitLoadingEvent) {
        launchOnDefaultDispatcher {
            when (event) {
                is InitLoadingEvent.StartInitData -> loadData()
                is InitLoadingEvent.RetryButtonClick -> loadData()
                is InitLoadingEvent.OnResume -> {
                    val lastEffect = lastEffectToEmit.getAndSet(null)
                    if (lastEffect != null) {
                        notifyEffectChange(lastEffect)
                    }
                }
            }
        }
    }

    private fun loadData() {
        Timber.tag("#Init").d("loadData()")

        lastEffectToEmit.set(null)

        // Any exception thrown inside the launched load ends it with InitError, which is stored
        // for replay like the null-config case.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            lastEffectToEmit.set(InitLoadingEffect.InitError)
            notifyEffectChange(InitLoadingEffect.InitError)
        }

        viewModelScope.launch((Dispatchers.IO + errorHandler)) {

            val configModel = loadConfig()
            if (configModel == null) {
                lastEffectToEmit.set(InitLoadingEffect.InitError)
                notifyEffectChange(InitLoadingEffect.InitError)
                return@launch
            }

            initWidget(configModel.jsonObject)
            // A selection chosen from a deep link takes priority, and the stored selection is then
            // skipped.
            val appSwitchedFromInitDeLink = switchAppBasedOnInitDeeplink()
            if (!appSwitchedFromInitDeLink) {
                // Uses the first config id when nothing was stored or the stored id is not in the
                // list. For example, stored "b" with ids [a, c] sets up "a". On an empty list,
                // first() throws and errorHandler reports InitError.
                if (lastSelectionId.isNullOrBlank() || !configModel.selectionIds.contains(lastSelectionId)) {
                    setupApp(configModel.selectionIds.first().toString())
                } else {
                    setupApp(lastSelectionId.toString())
                }
            }

            tryAutoLoginUser()

            // The effect is stored before it is emitted, so a screen that was paused can still get
            // it on OnResume.
            lastEffectToEmit.set(InitLoadingEffect.ShowHomeScreen)
            notifyEffectChange(InitLoadingEffect.ShowHomeScreen)

        }
    }

    /**
     * Returns true only when the pending deep link parses to a URI whose scheme matches a
     * configured app. That app is set up here; the first match wins.
     */
    private suspend fun switchAppBasedOnInitDeeplink(): Boolean {
        val initialDeepLink = AppUtils.pendingDeepLink.get()
        val uri = initialDeepLink?.toUriSafe() ?: return false
        val appAssociatedWithInitDeepLink = WidgetFoundationManager.widgetConfiguration.apps.firstOrNull {
            it.schema == uri.scheme
        } ?: return false

        setupApp(appAssociatedWithInitDeepLink.selectionId)
        return true
    }
}
