/*
 * Declares suspending operations for sign-in, sign-up, sign-out, password reset, anonymous init
 * and reading or updating the profile. Most of them report success or failure through Result.
 */
package com.lanmefen.widgetFramework.network.authorization

import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.widgetFramework.models.user.ProfileHolder

interface AuthorizationRepository {

    suspend fun getUserData(): Result<ProfileHolder>

    suspend fun resetPassword(email: String): Result<Unit>

    /**
     * The sign-in variants wrap a nullable profile, so a successful result may still carry no
     * profile.
     */
    suspend fun callSignIn(userData: EmvUserData): Result<VzUserProfile?>

    suspend fun loginByTM(accessToken: String): Result<VzUserProfile?>

    suspend fun callSignUp(userData: EmvUserData): Result<VzUserProfile?>

    suspend fun logOut(): Result<Unit>

    suspend fun callAutoSignIn(reloadProfile: Boolean): Result<VzUserProfile?>

    suspend fun signInByIs7(isRegistration: Boolean): Result<VzUserProfile?>

    suspend fun updateUserData(userPropertyMap: Map<String, String>): Result<ProfileHolder>

    suspend fun callAnonymousInit(deviceToken: String): Result<String>

    /**
     * Unlike the other members, this returns no Result.
     */
    suspend fun updateInitValues(params: HashMap<String, Any?>)

}
