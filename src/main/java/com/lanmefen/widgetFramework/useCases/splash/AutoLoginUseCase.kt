/*
 * Runs the startup sign-in flow on Dispatchers.IO. It first tries a stored-session sign-in through
 * EmkitAutoLoginUseCase. On success it refreshes the init data with the push token and may seed
 * the local profile. On failure it logs out when the server answered 401, falls back to an
 * anonymous sign-in, and publishes a null profile. The outcome is mapped to an AutologinStatus of
 * Success, TokenExpired or Failure.
 */
package com.lanmefen.widgetFramework.useCases.splash

import androidx.fragment.app.FragmentActivity

import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.sealed.AutologinStatus
import com.lanmefen.widgetFramework.useCases.auth.GetFCMTokenUseCase
import com.lanmefen.widgetFramework.useCases.auth.LogoutUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateEmkitInitDataUseCase
import com.lanmefen.widgetFramework.useCases.auth.UpdateLocalUserProfileUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class AutoLoginUseCase(
    private val emkitAutoLoginUseCase: EmkitAutoLoginUseCase,
    private val getFCMTokenUseCase: GetFCMTokenUseCase,
    private val updateEmkitInitDataUseCase: UpdateEmkitInitDataUseCase,
    private val callAnonymousLoginUseCase: AnonymousLoginUseCase,
    private val updateLocalUserProfileUseCase: UpdateLocalUserProfileUseCase,
    private val logoutUseCase: LogoutUseCase,
) {

    suspend operator fun invoke(
        activity: FragmentActivity,
        reloadProfile: Boolean = false
    ): AutologinStatus = withContext(Dispatchers.IO) {
        val profileResult = emkitAutoLoginUseCase(reloadProfile)
        if (profileResult.isSuccess) {
            val profile = profileResult.getOrNull()
            Timber.tag("#Autologin")
                .d("Success profile -> ${profile?.uuid} ${profile?.firstName} ${profile?.lastName} ${profile?.profileProperties}")

            val fcmResult = getFCMTokenUseCase()
            // A failed token lookup becomes an empty string, so updateEmkitInitDataUseCase still
            // runs.
            val fcmToken = if (fcmResult.isFailure) "" else fcmResult.getOrThrow()
            updateEmkitInitDataUseCase(fcmToken)

            // The local profile is seeded only when none is held yet and the returned profile has
            // properties. An already loaded profile is left untouched, and nothing is emitted in
            // that case.
            if (WidgetUserManager.profileDataFlow.value == null && profile != null && profile.profileProperties.isNotEmpty()) {
                updateLocalUserProfileUseCase.byProfile(profile)
                // Republishes whatever byProfile left in profileDataFlow.
                WidgetUserManager.profileUpdateFlow.emit(WidgetUserManager.profileDataFlow.value)
            }
            return@withContext AutologinStatus.Success
        } else {
            Timber.tag("#Autologin").d("Fail -> ${profileResult.exceptionOrNull()?.localizedMessage}, ")
            val exception = profileResult.exceptionOrNull()
            var isTokenExpired = false
            if ( exception is ExceptionWithTraceIdMessage){
                Timber.tag("#Autologin").d("Fail, status: ${exception.status}")
                // Only a 401 carried by ExceptionWithTraceIdMessage counts as an expired token.
                // Any other status or exception type ends as Failure without a logout.
                if (exception.status == 401){
                    isTokenExpired = true
                    logoutUseCase(activity)
                }
            }
            // The anonymous login result is discarded, so its failure never changes the returned
            // status.
            callAnonymousLogin()
            WidgetUserManager.profileUpdateFlow.emit(null)
            return@withContext if (isTokenExpired) {
                AutologinStatus.TokenExpired
            } else {
                AutologinStatus.Failure
            }
        }
    }

    /**
     * Returns success(false) when the token lookup fails or the anonymous login succeeds. It fails
     * only with the anonymous login's exception.
     */
    private suspend fun callAnonymousLogin(): Result<Boolean> {
        val fcmResult = getFCMTokenUseCase()
        if (fcmResult.isSuccess) {
            val loginRes = callAnonymousLoginUseCase(fcmResult.getOrThrow())
            if (loginRes.isSuccess) {
                return Result.success(false)
            } else {
                loginRes.exceptionOrNull()?.let { return Result.failure(it) }
            }
        }
        return Result.success(false)
    }
}
