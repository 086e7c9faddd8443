/*
 * Sends edits of the signed-in user's data to AuthorizationRepository and returns its Result;
 * invoke builds a fixed four-key map from trimmed fields, while updateByMap passes any map as
 * given.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.lanmefen.widgetFramework.models.user.ProfileHolder
import com.lanmefen.widgetFramework.network.authorization.AuthorizationRepository

class UpdateUserDataUseCase(
    private val repository: AuthorizationRepository
) {

    /**
     * Update the logged-in user data
     */
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
        dob: String = "",
        zip: String = ""
    ): Result<ProfileHolder> {
        val params = HashMap<String, String>()
        params["firstName"] = firstName.trim()
        params["lastName"] = lastName.trim()
        // All four keys are always sent, so an omitted dob or zip goes out as an empty string.
        params["dob"] = dob.trim()
        params["postalCode"] = zip.trim()

        return repository.updateUserData(params)
    }

    suspend fun updateByMap(map: Map<String, String>): Result<ProfileHolder> {
        return repository.updateUserData(map)
    }

}
