/*
 * Builds the ViewModelProvider.Factory objects for the framework's screens, each by wrapping a
 * construction lambda in viewModelFactory. Dependencies are read from WidgetProvider,
 * WidgetFoundationProvider and the managers when a view model is created, not when its factory is
 * made. Four factories are lazy vals shared for the whole process; the rest are functions that
 * return a new factory on every call.
 */
package com.lanmefen.widgetFramework.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.providers.WidgetProvider
import com.lanmefen.widgetFramework.ui.about.VstAboutViewModel
import com.lanmefen.widgetFramework.ui.allStories.AllStoriesViewModel
import com.lanmefen.widgetFramework.ui.authorization.forgotPassword.VstForgotPasswordViewModel
import com.lanmefen.widgetFramework.ui.authorization.login.VstLoginViewModel
import com.lanmefen.widgetFramework.ui.authorization.signInSignUp.VstSignInSignUpViewModel
import com.lanmefen.widgetFramework.ui.authorization.signUp.VstSignUpViewModel
import com.lanmefen.widgetFramework.ui.eventDetails.VstEventDetailsViewModel
import com.lanmefen.widgetFramework.ui.events.VstEventsViewModel
import com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts.Manage3rdPartyAccountsViewModel
import com.lanmefen.widgetFramework.ui.myInfo.VstMyInfoViewModel
import com.lanmefen.widgetFramework.ui.partners.PartnersViewModel
import com.lanmefen.widgetFramework.ui.poiDetails.VstPoiDetailsViewModel
import com.lanmefen.widgetFramework.ui.poiList.VstPOIListViewModel
import com.lanmefen.widgetFramework.ui.profile.WidgetProfileViewModel

/**
 * Each factory ignores modelClass and always builds its own view model from the providers, which
 * must be initialized first (WidgetFwkConfigurator.initializeWidgetFwk).
 */
private fun viewModelFactory(block: (CreationExtras) -> ViewModel): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        // The result is cast to T without checking modelClass, so asking a factory for another
        // class fails at the caller, not here.
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            @Suppress("UNCHECKED_CAST")
            return block(extras) as T
        }
    }

/**
 * A getter, so each use reads the manager provider again instead of keeping a value from when the
 * file was first loaded.
 */
private val connectivityService: NetworkConnectivityService
    get() = WidgetFoundationProvider.getManagerProvider().connectivityService

/**
 * Also read on each access, so the use case provider only has to exist by the time a view model is
 * built.
 */
private val useCases get() = WidgetProvider.useCaseProvider

/**
 * lazy creates the factory object once; the provider still builds one view model per owner and
 * key.
 */
val aboutViewModelFactory: ViewModelProvider.Factory by lazy {
    viewModelFactory { VstAboutViewModel(useCases.getAboutInformationUseCase) }
}

val eventsViewModelFactory: ViewModelProvider.Factory by lazy {
    // createSavedStateHandle needs the extras to carry a saved state registry owner and a view
    // model store owner, which activities, fragments and navigation entries supply.
    viewModelFactory {
        VstEventsViewModel(
            it.createSavedStateHandle(),
            useCases.getEventsUseCase,
            useCases.getCategoriesUseCase,
            connectivityService
        )
    }
}

val myInfoViewModelProvider: ViewModelProvider.Factory by lazy {
    viewModelFactory {
        VstMyInfoViewModel(
            useCases.updateUserDataUseCase,
            useCases.getUserProfileDataUseCase,
            useCases.updateLocalUserProfileDataUseCase
        )
    }
}

/**
 * The profile follows the app configuration current when the view model is made.
 */
val profileViewModelFactory: ViewModelProvider.Factory by lazy {
    viewModelFactory {
        // WidgetUserManager is passed as an object itself, while the menu and connectivity come
        // from providers.
        WidgetProfileViewModel(
            WidgetFwkManager.appConfiguration,
            WidgetUserManager,
            WidgetProvider.getMenuProvider(),
            connectivityService
        )
    }
}

/**
 * Unlike most factories here, this one takes its use case from the foundation provider rather than
 * WidgetProvider.
 */
fun getAllStoriesViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    AllStoriesViewModel(
        it.createSavedStateHandle(),
        WidgetFoundationProvider.baseUseCaseProvider.getStoriesUseCase,
        connectivityService
    )
}

fun getEventDetailsViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    VstEventDetailsViewModel(it.createSavedStateHandle(), useCases.getEventDetailsUseCase, connectivityService)
}

fun getForgotPasswordViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    VstForgotPasswordViewModel(useCases.forgotPasswordUseCase, connectivityService)
}

/**
 * This view model and the partners one below take only the connectivity service.
 */
fun getManager3rdPartyAccountsViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    Manage3rdPartyAccountsViewModel(connectivityService)
}

fun getPartnersViewModelProvider(): ViewModelProvider.Factory = viewModelFactory {
    PartnersViewModel(connectivityService)
}

fun getPoiDetailsViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    VstPoiDetailsViewModel(it.createSavedStateHandle(), connectivityService)
}

fun getPoiListViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    VstPOIListViewModel(connectivityService, it.createSavedStateHandle())
}

/**
 * The only factory that also passes tmPrefs from WidgetProvider's manager provider, alongside two
 * login use cases.
 */
fun getSignInSignUpViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    VstSignInSignUpViewModel(
        useCases.loginByTMUseCase,
        useCases.loginByIs7UseCase,
        useCases.updateLocalUserProfileDataUseCase,
        useCases.updateUserDataUseCase,
        useCases.getUserProfileDataUseCase,
        WidgetProvider.getManagerProvider().tmPrefs,
        connectivityService
    )
}

fun getSignInViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    VstLoginViewModel(
        useCases.signInUseCase,
        useCases.getUserProfileDataUseCase,
        useCases.updateLocalUserProfileDataUseCase,
        connectivityService
    )
}

fun getSignUpViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
    VstSignUpViewModel(
        useCases.signUpUseCase,
        useCases.getUserProfileDataUseCase,
        useCases.updateLocalUserProfileDataUseCase,
        connectivityService
    )
}
