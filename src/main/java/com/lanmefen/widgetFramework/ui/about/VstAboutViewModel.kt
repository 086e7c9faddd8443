/*
 * Loads the about details once when the view model is created and exposes them through a Compose
 * state holder, and turns screen events into one-shot effects. The init block runs the use case on
 * the IO dispatcher, then clears the loading flag and swaps in a new data model. Copy events
 * become effects that are emitted on the main dispatcher to whichever fragment is collecting.
 */
package com.lanmefen.widgetFramework.ui.about

import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.dataModels.VstAboutDataModel
import com.lanmefen.widgetFramework.useCases.about.GetAboutInformationUseCase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VstAboutViewModel(
    getAboutInformation: GetAboutInformationUseCase
) : WidgetBaseViewModel() {

    val state = AboutViewState(
        logo = WidgetFwkManager.appConfiguration.appLogo ?: ""
    )

    /**
     * There is no replay buffer, so an effect emitted while nothing is collecting is dropped.
     */
    private val _effect = MutableSharedFlow<AboutEffect>()
    val effect: SharedFlow<AboutEffect> = _effect.asSharedFlow()


    private fun notifyEffect(effect: AboutEffect) {
        launchOnMainDispatcher {
            _effect.emit(effect)
        }
    }

    init {
        launchOnIODispatcher {
            getAboutInformation().also {
                state.isLoading = false
                // The user GUID is read at load time and becomes an empty string when none is
                // available.
                state.about = VstAboutDataModel(
                    version = it.version,
                    emkitId = it.emkitId,
                    userGUID = WidgetUserManager.getUserGUUID() ?: ""
                )
            }
        }
    }

    fun handleEvent(event: AboutEvent) {
        when (event) {
            is AboutEvent.CopyEmkitIdToClipboard -> notifyEffect(AboutEffect.CopyToClipboard(event.value))
        }
    }
}
