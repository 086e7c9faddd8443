/*
 * Keeps one JSON-encoded AuthToken per backend, the sid and bid session ids, and one
 * device-verified MFA token per API key in a private SharedPreferences file. Tokens are encoded
 * and decoded with the SDK-wide Moshi from RetrofitClient, so the stored form follows AuthToken's
 * fields. Writers use apply(), so readers in the same process see new values at once while the
 * disk write finishes in the background. clearTokens drops tokens and session ids but leaves MFA
 * tokens, so a device stays verified across sign-outs.
 */
package com.dranotix.authenticationsdk.internal.login.data

import android.content.Context
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.internal.networking.RetrofitClient

/**
 * Stores the tokens of each backend, the session ids and the verified MFA token in the SDK's
 * private preferences.
 */
class AuthRepository(context: Context) {

    /**
     * Every instance opens the same named file, so separately created repositories, as in
     * LoginActivity and MFAActivity, share one store.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val tokenAdapter = RetrofitClient.moshi.adapter(AuthToken::class.java)

    /**
     * The key is the prefix plus the enum name, for example "token_HOST". It is null when nothing
     * is stored, and a stored value that is not valid token JSON makes Moshi throw here.
     */
    fun getSecureToken(source: AuthSource): AuthToken? =
        preferences.getString(KEY_TOKEN + source.name, null)?.let { tokenAdapter.fromJson(it) }

    /**
     * Only the sources in the map are written and any other stored backend is left as it was; an
     * empty map writes nothing. All puts land in one editor, so they are applied together.
     */
    fun saveSecureTokens(tokens: Map<AuthSource, AuthToken>) {
        preferences.edit().apply {
            tokens.forEach { (source, token) -> putString(KEY_TOKEN + source.name, tokenAdapter.toJson(token)) }
        }.apply()
    }

    /**
     * Walks every AuthSource, so no backend's token survives. Keys under the MFA prefix are not
     * touched.
     */
    fun clearTokens() {
        preferences.edit().apply {
            AuthSource.entries.forEach { remove(KEY_TOKEN + it.name) }
            remove(KEY_SID)
            remove(KEY_BID)
        }.apply()
    }

    /**
     * Assigning null removes the key, because SharedPreferences treats putString with null as a
     * removal.
     */
    var sid: String?
        get() = preferences.getString(KEY_SID, null)
        set(value) = preferences.edit().putString(KEY_SID, value).apply()

    var bid: String?
        get() = preferences.getString(KEY_BID, null)
        set(value) = preferences.edit().putString(KEY_BID, value).apply()

    /**
     * MFA tokens are keyed per API key, for example "mfa_token_" plus the key, so each API key
     * keeps its own.
     */
    fun getDeviceVerifiedMFAToken(apiKey: String): String? = preferences.getString(KEY_MFA + apiKey, null)

    fun saveDeviceVerifiedMFAToken(apiKey: String, token: String) {
        preferences.edit().putString(KEY_MFA + apiKey, token).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "tm_auth_sdk_tokens"
        const val KEY_TOKEN = "token_"
        const val KEY_SID = "sid"
        const val KEY_BID = "bid"
        const val KEY_MFA = "mfa_token_"
    }
}
