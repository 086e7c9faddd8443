/*
 * Lazily built ViewModelProvider factories, one for each screen ViewModel. Each factory creates a
 * SavedStateHandle from the creation extras and passes it to its ViewModel's constructor. The
 * media factory also takes a story-details use case from the shared provider. None of them checks
 * modelClass, so each factory must be used only for its own ViewModel class.
 */
package com.lanmefen.widgetFoundation.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider
import com.lanmefen.widgetFoundation.ui.browser.BrowserViewModel
import com.lanmefen.widgetFoundation.ui.media.MediaViewModel
import com.lanmefen.widgetFoundation.ui.media.gallery.pager.GalleryPagerViewModel

val mediaViewModelFactory: ViewModelProvider.Factory by lazy {
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // createSavedStateHandle throws if the extras lack the saved-state and
            // view-model-store owner entries, which the default owners supply.
            val savedStateHandle = extras.createSavedStateHandle()

            // The use case is read from the provider on each create, so the provider must be ready
            // before the first MediaViewModel is requested.
            @Suppress("UNCHECKED_CAST")
            return MediaViewModel(
                savedStateHandle,
                WidgetFoundationProvider.baseUseCaseProvider.getStoryDetailsUseCase
            ) as T
        }
    }
}

val GalleryViewModelFactory: ViewModelProvider.Factory by lazy {
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras,
        ): T {
            // Gives the pager its navigation arguments through the handle.
            val savedStateHandle = extras.createSavedStateHandle()
            @Suppress("UNCHECKED_CAST")
            return GalleryPagerViewModel(savedStateHandle) as T
        }
    }
}

val browserViewModelFactory: ViewModelProvider.Factory by lazy {
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // The handle carries the browser's arguments and survives process recreation.
            val savedStateHandle = extras.createSavedStateHandle()

            @Suppress("UNCHECKED_CAST")
            return BrowserViewModel(savedStateHandle) as T
        }
    }
}
