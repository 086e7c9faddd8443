package com.lanmefen.widgetFramework.managers

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.lanmefen.utils.logs.Logger
import com.lanmefen.widgetFramework.extensions.set

/**
 * Perform all operations on secured info shared preferences such as [VstTMPrefs]
 */
class VstTMPrefs(context: Context) {
    /**
     * Must stay above preferences: initializers run in order, and createPreferences reads
     * masterKey.
     */
    private val masterKey: MasterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    /**
     * Null if encrypted storage could not be opened; getters then return empty strings and setters
     * do nothing.
     */
    private val preferences: SharedPreferences? = createPreferences(context)

    /**
     * Creates the encrypted shared preferences.
     *
     * @return instance of [SharedPreferences], or null if they could not be created
     */
    @Synchronized
    private fun createPreferences(context: Context): SharedPreferences? =
            try {
                EncryptedSharedPreferences.create(
                        context,
                        PREFERENCES_NAME,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } catch (ignored: Throwable) {
                // Catching Throwable means construction never fails here; callers see only null
                // preferences.
                null
            }

    /**
     * This method gets the user's token.
     *
     * @return A String that is the user's token.
     */
    var token: String
        get() = preferences?.let { it.getString(TOKEN, "") as String } ?: ""
        set(value) = preferences?.set(TOKEN, value) ?: Unit

    /**
     * This method gets the user id
     *
     * @return A String that is the user's user id.
     */
    var tmUserId: String
        get() = preferences?.let { it.getString(TM_USER_ID, "") as String } ?: ""
        set(value) = preferences?.set(TM_USER_ID, value) ?: Unit

    /**
     * This method gets the user email
     *
     * @return A String that is the user's user email.
     */
    var tmUserEmail: String
        get() = preferences?.let { it.getString(TM_USER_EMAIL, "") as String } ?: ""
        set(value) = preferences?.set(TM_USER_EMAIL, value) ?: Unit

    /**
     * Clears all saved data stored in shared preferences
     */
    fun clear() {
        Logger.d("#TM prefs", "clear")
        // Wipes every entry in this file, not just the three keys below.
        preferences?.edit { clear() }
    }

    companion object {
        /**
         * Renaming any of these keys orphans values already stored on the device.
         */
        private const val PREFERENCES_NAME = "tm_encrypted_prefs"
        private const val TOKEN = "tm_token"
        private const val TM_USER_ID = "tm_user_id"
        private const val TM_USER_EMAIL = "tm_user_email"
    }
}
