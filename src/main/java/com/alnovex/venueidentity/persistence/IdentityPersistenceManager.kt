/*
 * Stores the signed-in user's profile and auth token in a private SharedPreferences file, each
 * serialized to JSON with Gson under its own key. The save methods write through an editor
 * committed with apply(). The read methods parse the stored string back and return null when it is
 * missing, empty or not valid JSON. The header, access, refresh and ID-token getters each re-read
 * and re-parse the stored token through getAuthToken on every call, so they reflect the last save
 * or delete.
 */
package com.alnovex.venueidentity.persistence

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.utils.logs.Logger

class IdentityPersistenceManager(val context: Context) : IdentityPersistence {
    companion object {
        private val IDENTITY_PREFERENCES_NAME = "VenueIdentity"

        private val AUTHORIZATION_TOKEN_PREF = "AccessToken"
        private val USER_PROFILE_PREF = "UserProfileData"
        private val EM_KIT_USER_ID_PREF = "emp2UserId"

        private val IDENTITY_PERSISTENCE_TAG = "IdentityPersistenceTAG"
    }

    /**
     * Opened once per instance; MODE_PRIVATE limits the file to this app.
     */
    private val preferences = context.getSharedPreferences(IDENTITY_PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun getUserProfile(): VzUserProfile? {
        val userData = preferences.getString(USER_PROFILE_PREF, null)
        if (userData.isNullOrEmpty()) return null
        try {
            Logger.d(IDENTITY_PERSISTENCE_TAG, userData)
            // A stored "null" string, which is written when saveUserProfile gets null, parses back
            // to null here.
            return Gson().fromJson(userData, VzUserProfile::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.d(IDENTITY_PERSISTENCE_TAG, e.message!!)
        }
        return null
    }

    override fun saveUserProfile(profile: VzUserProfile?) {
        val edit = preferences.edit()
        edit.putString(USER_PROFILE_PREF, Gson().toJson(profile))
        // A null profile still overwrites the profile entry with "null" but leaves the stored
        // user-id entry as it was.
        if(profile != null)
            edit.putString(EM_KIT_USER_ID_PREF, profile.vzUserId)
        edit.apply()
    }

    override fun getAuthToken(): AuthorizeToken? {
        val userAuthToken = preferences.getString(AUTHORIZATION_TOKEN_PREF, null)
        if(userAuthToken.isNullOrEmpty()) return null
        try {
            return Gson().fromJson(userAuthToken, AuthorizeToken::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.d(IDENTITY_PERSISTENCE_TAG, e.message!!)
        }
        return null
    }

    override fun saveAuthToken(token: AuthorizeToken) {
        val edit = preferences.edit()
        edit.putString(AUTHORIZATION_TOKEN_PREF, Gson().toJson(token))
        edit.apply()
    }

    override fun deleteAuthToken() {
        val edit = preferences.edit()
        // Putting null on a SharedPreferences editor removes the key, so the next getAuthToken
        // returns null.
        edit.putString(AUTHORIZATION_TOKEN_PREF, null)
        edit.apply()
    }

    override fun getAuthHeader(): String? {
        val authToken = getAuthToken()
        authToken?.let {
            // For example, tokenType "Bearer" and accessToken "abc" give "Bearer abc".
            return authToken.tokenType + " " + authToken.accessToken
        }

        return null
    }

    override fun getAccessToken(): String? {
        val authToken = getAuthToken()
        authToken?.let {
            return authToken.accessToken
        }

        return null
    }

    override fun getRefreshToken(): String? {
        val authToken = getAuthToken()
        authToken?.let {
            return authToken.refreshToken
        }

        return null
    }

    override fun getJwt(): String? {
        val authToken = getAuthToken()
        authToken?.let {
            return authToken.idToken
        }

        return null
    }
}
