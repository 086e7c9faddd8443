package com.dranotix.tickets.login

import android.content.Context
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.tickets.util.DeviceIdUtils
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * Access tokens of each backend the member is signed in to, taken from the authentication SDK.
 */
@Single
class TokenManager(private val context: Context) {

    private val tokens = mutableMapOf<TMLoginApi.BackendName, String>()
    private var tmAuthentication: TMAuthentication? = null

    /**
     * A SHA-256 digest (hex) of this installation's id, sent with analytics instead of the id.
     */
    val hmacId: String?
        get() = MessageDigest.getInstance("SHA-256")
            .digest(DeviceIdUtils.getUniqueUserId(context).toByteArray())
            .joinToString("") { "%02x".format(it) }

    /**
     * "" when the member is not signed in to the backend.
     */
    @Synchronized
    fun getAccessToken(backendName: TMLoginApi.BackendName): String = tokens[backendName] ?: ""

    /**
     * Takes the current token of every backend from the authentication SDK; a backend without
     * one is dropped.
     */
    suspend fun updateTokens(tmAuthentication: TMAuthentication) {
        this.tmAuthentication = tmAuthentication
        TMLoginApi.BackendName.entries.forEach { backendName ->
            setAccessToken(backendName, tmAuthentication.getToken(backendName.toAuthSource()))
        }
    }

    @Synchronized
    fun setAccessToken(backendName: TMLoginApi.BackendName, token: String?) {
        if (token.isNullOrEmpty()) tokens.remove(backendName) else tokens[backendName] = token
    }

    /**
     * Asks the authentication SDK for the backend's token again, in the background.
     */
    fun refreshAccessToken(backendName: TMLoginApi.BackendName) {
        val auth = tmAuthentication ?: return
        CoroutineScope(Dispatchers.IO).launch {
            setAccessToken(backendName, auth.getToken(backendName.toAuthSource()))
        }
    }

    @Synchronized
    fun clear() {
        tokens.clear()
    }

    private fun TMLoginApi.BackendName.toAuthSource() = when (this) {
        TMLoginApi.BackendName.HOST -> AuthSource.HOST
        TMLoginApi.BackendName.ARCHTICS -> AuthSource.ARCHTICS
        TMLoginApi.BackendName.MICROFLEX -> AuthSource.MFX
        TMLoginApi.BackendName.SPORTXR -> AuthSource.SPORTXR
    }

    companion object {
        @Deprecated("Hook up host class with Koin and inject in constructor instead. If not possible, use `by inject()`")
        fun getInstance(): TokenManager = TicketsSdkKoinContext.koin.get()
    }
}
