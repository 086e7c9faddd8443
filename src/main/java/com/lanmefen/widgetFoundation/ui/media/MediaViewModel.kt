/*
 * Loads a story for the media screen and turns user actions into one-off effects. getMedia picks
 * an API schema, calls GetStoryDetailsUseCase, keeps the story in storyData and reports Success or
 * Error on mediaDetailsFlow. handleAction maps each MediaAction to a MediaEffect on effectFlow.
 * Both are shared flows without replay, so values emitted while nothing collects are lost, and
 * collectors should be active before getMedia runs.
 */
package com.lanmefen.widgetFoundation.ui.media

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.extensions.getErrorMessageOrUniversalMessage
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.useCases.story.GetStoryDetailsUseCase
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MediaViewModel(
    savedStateHandle: SavedStateHandle,

    private val getStoryDetailsUseCase: GetStoryDetailsUseCase
) : WidgetBaseViewModel() {

    /**
     * Read from the navigation saved state; when the key is absent the screen behaves as VenueApp.
     * The same value seeds MediaStateHolder and goes with every gallery effect.
     */
    private val appConfiguration =
        savedStateHandle.get<AppConfiguration>("com.lanmefen.widgetFoundation.ui.media.-mediaType")
            ?: AppConfiguration.VenueApp()


    /**
     * May be null or blank, in which case getMedia asks WidgetFoundationConfigurator for the
     * schema on each call.
     */
    private val apiAppSchema =  savedStateHandle.get<String>("com.lanmefen.widgetFoundation.ui.media.-apiAppSchemaKey")


    private val _mediaDetailsFlow: MutableSharedFlow<MediaViewState> = MutableSharedFlow()
    val mediaDetailsFlow: Flow<MediaViewState> get() = _mediaDetailsFlow

     /**
      * Compose state written only after a successful load; PhotoItemClick reads it, so photo
      * clicks emit nothing until a story has loaded.
      */
     var storyData: StoryDataModel? by mutableStateOf(null)
        private set

    val state = MediaStateHolder(appConfiguration)

    private val _effectFlow = MutableSharedFlow<MediaEffect>()
    val effectFlow: SharedFlow<MediaEffect> = _effectFlow.asSharedFlow()


    fun getMedia(id: String) {
        launchOnIODispatcher(::error) {
            // Progress is switched on here and switched off only through
            // MediaAction.YtContentReady.
            _effectFlow.emit(MediaEffect.ProgressChange(true))

            // Falls back to the globally configured schema when none was passed in
            val schema = if (apiAppSchema.isNullOrBlank()) WidgetFoundationConfigurator.getApiAppSchema()
            else apiAppSchema
            val result = getStoryDetailsUseCase.invoke( schema, id)

            // A Result is either a failure or a success, so exactly one of the two emissions below
            // runs per call.
            result.exceptionOrNull()?.let { error ->
                _mediaDetailsFlow.emit(
                    MediaViewState.Error(
                        error.getErrorMessageOrUniversalMessage()
                    )
                )
            }

            if (result.isSuccess) {
                // Stored before emitting so a collector reacting to Success already sees the same
                // story in storyData.
                storyData = result.getOrThrow()
                _mediaDetailsFlow.emit(MediaViewState.Success(storyData!!))
            }
        }
    }

    /**
     * Lets the screen push its own error message into the same state stream as load failures.
     */
    fun sendErrorEvent(message: String) {
        viewModelScope.launch {
            _mediaDetailsFlow.emit(MediaViewState.Error(message))
        }
    }

    fun handleAction(action: MediaAction) {
        launchOnMainDispatcher {
            when (action) {
                is MediaAction.OnBackClicked -> {
                    _effectFlow.emit(MediaEffect.GoBack)
                }

                is MediaAction.ShareClicked -> {
                    _effectFlow.emit(MediaEffect.ShareStory(action.story))
                }

                is MediaAction.OpenBrowser -> {
                    _effectFlow.emit(MediaEffect.OpenBrowser(action.url))
                }

                is MediaAction.PhotoItemClick -> {
                    // The photo's position is found by equality in the loaded list and passed,
                    // with the whole list, to the gallery.
                    storyData?.photos?.let { photos ->
                        val index = storyData?.photos?.indexOf(action.photo) ?: return@let
                        _effectFlow.emit(
                            MediaEffect.ShowPagerGalleryScreen(
                                photos,
                                index,
                                appConfiguration
                            )
                        )
                    }
                }

                MediaAction.ShowProgress -> {
                    _effectFlow.emit(MediaEffect.ProgressChange(true))
                }

                MediaAction.YtContentReady -> {
                    _effectFlow.emit(MediaEffect.ProgressChange(false))
                }
            }
        }
    }


}
