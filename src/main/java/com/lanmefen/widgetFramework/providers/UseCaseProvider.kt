/*
 * Builds the widget framework's use cases on demand from the repository, third-party and manager
 * providers passed in. Most are held in lazy properties, so each is constructed on first access
 * and that same instance is returned afterwards, with Kotlin's default lazy synchronizing that
 * first construction across threads. The constructor arguments context, thirdPartyProvider and
 * managerProvider are not stored as properties but are captured by the lazy initializers that use
 * them. Only autoLoginUseCase depends on another property here, reusing logoutUseCase.
 */
package com.lanmefen.widgetFramework.providers

import android.content.Context

import com.lanmefen.widgetFramework.managers.EventDayChecker
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.useCases.about.GetAboutInformationUseCase
import com.lanmefen.widgetFramework.useCases.auth.DeleteUserUseCase
import com.lanmefen.widgetFramework.useCases.auth.ForgotPasswordUseCase
import com.lanmefen.widgetFramework.useCases.auth.GetFCMTokenUseCase
import com.lanmefen.widgetFramework.useCases.auth.GetUserProfileDataUseCase
import com.lanmefen.widgetFramework.useCases.auth.LoginByIs7UseCase
import com.lanmefen.widgetFramework.useCases.auth.LoginByTMUseCase
import com.lanmefen.widgetFramework.useCases.auth.LogoutUseCase
import com.lanmefen.widgetFramework.useCases.auth.SigInUseCase
import com.lanmefen.widgetFramework.useCases.auth.SignUpUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateEmkitInitDataUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateLocalUserProfileUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateUserDataUseCase
import com.lanmefen.widgetFramework.useCases.countdown.GetCountDownEventsUseCase
import com.lanmefen.widgetFramework.useCases.events.GetEventCategoriesUseCase
import com.lanmefen.widgetFramework.useCases.events.GetEventDetailsUseCase
import com.lanmefen.widgetFramework.useCases.events.GetEventsUseCase
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase
import com.lanmefen.widgetFramework.useCases.menu.GetNavbarSponsorUseCase
import com.lanmefen.widgetFramework.useCases.splash.AnonymousLoginUseCase
import com.lanmefen.widgetFramework.useCases.splash.AutoLoginUseCase
import com.lanmefen.widgetFramework.useCases.splash.EmkitAutoLoginUseCase

class UseCaseProvider constructor(
        context: Context,
        private val repositoryProvider: RepositoryProvider,
        thirdPartyProvider: ThirdPartyProvider,
        managerProvider: ManagerProvider
) {
    /**
     * Shares thirdPartyProvider.emkitMaster with getNavbarSponsorUseCase, deleteUserUseCase and
     * getAboutInformationUseCase; the value is read when each use case is first built.
     */
    val getMenuUseCase: GetMenuUseCase by lazy {
        GetMenuUseCase(thirdPartyProvider.emkitMaster)
    }
    val getNavbarSponsorUseCase: GetNavbarSponsorUseCase by lazy {
        GetNavbarSponsorUseCase(thirdPartyProvider.emkitMaster)
    }

    val getUserProfileDataUseCase: GetUserProfileDataUseCase by lazy { 
        GetUserProfileDataUseCase(repositoryProvider.authorizationRepository)
    }
    /**
     * Takes no dependencies, and autoLoginUseCase builds its own separate
     * UpdateLocalUserProfileUseCase rather than reusing this one.
     */
    val updateLocalUserProfileDataUseCase: UpdateLocalUserProfileUseCase by lazy {
        UpdateLocalUserProfileUseCase()
    }
    val getEventsUseCase: GetEventsUseCase by lazy{
        GetEventsUseCase(repositoryProvider.venueFwkRepository)
    }

    val getCategoriesUseCase: GetEventCategoriesUseCase by lazy {
        GetEventCategoriesUseCase(repositoryProvider.venueFwkRepository)
    }

    val loginByTMUseCase: LoginByTMUseCase by lazy {
        LoginByTMUseCase(repositoryProvider.authorizationRepository)
    }

    // A new instance on every access, not cached
    val loginByIs7UseCase: LoginByIs7UseCase
        get() = LoginByIs7UseCase(repositoryProvider.authorizationRepository)

    val forgotPasswordUseCase: ForgotPasswordUseCase by lazy {
        ForgotPasswordUseCase(repositoryProvider.authorizationRepository)
    }
    val signInUseCase: SigInUseCase by lazy {
        SigInUseCase(repositoryProvider.authorizationRepository)
    }
    val signUpUseCase: SignUpUseCase by lazy {
        SignUpUseCase(repositoryProvider.authorizationRepository)
    }
    val deleteUserUseCase: DeleteUserUseCase by lazy {
        // Receives the WidgetUserManager object itself rather than something obtained from
        // managerProvider.
        DeleteUserUseCase(thirdPartyProvider.emkitMaster, WidgetUserManager)
    }
    val logoutUseCase: LogoutUseCase by lazy {
        // The only use case here that is given managerProvider's tmPrefs, and autoLoginUseCase
        // receives this same cached instance.
        LogoutUseCase(repositoryProvider.authorizationRepository, managerProvider.tmPrefs)
    }
    val getAboutInformationUseCase: GetAboutInformationUseCase by lazy {
        // The only use case here that receives the Context passed to the constructor.
        GetAboutInformationUseCase(thirdPartyProvider.emkitMaster, context)
    }
    val getEventDetailsUseCase: GetEventDetailsUseCase by lazy {
        GetEventDetailsUseCase(repositoryProvider.venueFwkRepository)
    }
    val updateUserDataUseCase: UpdateUserDataUseCase by lazy {
        UpdateUserDataUseCase(repositoryProvider.authorizationRepository)
    }

    /**
     * Composed of five freshly constructed helper use cases plus the cached logoutUseCase, so the
     * first access to this property also initializes logoutUseCase if it has not been built yet.
     * The helpers belong to this instance alone and are not reachable through any other property
     * of this class.
     */
    val autoLoginUseCase: AutoLoginUseCase by lazy {
        AutoLoginUseCase(
                EmkitAutoLoginUseCase(repositoryProvider.authorizationRepository),
                GetFCMTokenUseCase(),
                UpdateEmkitInitDataUseCase(repositoryProvider.authorizationRepository),
                AnonymousLoginUseCase(repositoryProvider.authorizationRepository),
                UpdateLocalUserProfileUseCase(),
                logoutUseCase)
    }

    val getCountDownEventsUseCase: GetCountDownEventsUseCase by lazy {
        GetCountDownEventsUseCase(repositoryProvider.venueFwkRepository)
    }

    /**
     * Internal, so it is visible only inside this module; it takes no dependencies and is created
     * on first access like the others.
     */
    internal val checkIsEventDayUseCase: EventDayChecker by lazy {
        EventDayChecker()
    }
}
