/*
 * Implements AuthorizationRepository by handing each sign-in, sign-up, password reset, profile and
 * sign-out request to a suspend extension on the one EmkitMaster given to the constructor. Each
 * method returns that extension's Result as it is, and no failure is caught or mapped here. The
 * anonymous init path is different: it calls a top-level suspend function instead of one on
 * emkitMaster, and adds the status bar icon taken from the global WidgetFwkConfigurator resource
 * config. The class keeps no state between calls apart from the injected emkitMaster.
 */
package com.lanmefen.widgetFramework.network.authorization

import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.extensions.autoSignInSuspend
import com.lanmefen.widgetFramework.extensions.callAnonymousSuspend
import com.lanmefen.widgetFramework.extensions.callSignInIS7suspend
import com.lanmefen.widgetFramework.extensions.getUserInfoSuspend
import com.lanmefen.widgetFramework.extensions.loginUserSuspend
import com.lanmefen.widgetFramework.extensions.loginWithTicketmasterSuspend
import com.lanmefen.widgetFramework.extensions.registerUserSuspend
import com.lanmefen.widgetFramework.extensions.resetPasswordSuspend
import com.lanmefen.widgetFramework.extensions.signOutSuspend
import com.lanmefen.widgetFramework.extensions.updateUserInfoSuspend
import com.lanmefen.widgetFramework.models.user.ProfileHolder
import java.util.HashMap

class AuthorizationRepositoryImpl(
    private val emkitMaster: EmkitMaster
) : AuthorizationRepository {

    override suspend fun callAnonymousInit(deviceToken: String): Result<String> {
        // The icon is read again on every call instead of being stored at construction, so the
        // value sent is whatever resourceConfig holds at that moment.
        val statusBarIcon = WidgetFwkConfigurator.resourceConfig.statusBarIcon
        return callAnonymousSuspend(deviceToken, statusBarIcon)
    }

    override suspend fun callAutoSignIn(reloadProfile: Boolean): Result<VzUserProfile?> {
        return emkitMaster.autoSignInSuspend(reloadProfile)
    }

    override suspend fun callSignIn(userData: EmvUserData): Result<VzUserProfile?> {
        return emkitMaster.loginUserSuspend(userData)
    }

    override suspend fun callSignUp(userData: EmvUserData): Result<VzUserProfile?> {
        return emkitMaster.registerUserSuspend(userData)
    }

    override suspend fun loginByTM(accessToken: String): Result<VzUserProfile?> {
        return emkitMaster.loginWithTicketmasterSuspend(accessToken)
    }

    override suspend fun resetPassword(email: String): Result<Unit> {
        return emkitMaster.resetPasswordSuspend(email)
    }

    /**
     * This is the only method that calls EmkitMaster directly instead of through a suspend
     * extension, and it returns no Result, so callers get no success or failure value from it.
     */
    override suspend fun updateInitValues(params: HashMap<String, Any?>) {
        emkitMaster.updateInitValues(params)
    }

    override suspend fun getUserData(): Result<ProfileHolder> {
        return emkitMaster.getUserInfoSuspend()
    }

    override suspend fun updateUserData(userPropertyMap: Map<String, String>): Result<ProfileHolder> {
        return emkitMaster.updateUserInfoSuspend(userPropertyMap)
    }

    override suspend fun logOut(): Result<Unit> {
        return emkitMaster.signOutSuspend()
    }

    override suspend fun signInByIs7(isRegistration: Boolean): Result<VzUserProfile?> {
        return emkitMaster.callSignInIS7suspend(isRegistration)
    }
}
