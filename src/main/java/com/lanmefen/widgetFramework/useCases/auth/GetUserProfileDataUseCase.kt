/*
 * Fetches the user's profile through the authorization repository and returns its Result
 * unchanged, so failures reach the caller as they are.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.lanmefen.widgetFramework.models.user.ProfileHolder
import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class GetUserProfileDataUseCase(private val repository: AuthorizationRepository) {
    suspend operator fun invoke(): Result<ProfileHolder> {
        return repository.getUserData()
    }
}
