package com.dranotix.tickets.mfa

import android.content.Context
import org.koin.core.annotation.Single

/**
 * The device verification tokens (DVT) that a member's multi-factor verification leaves, kept per member.
 */
@Single
class MFATokenVerifier(private val context: Context) {

    private val preferences by lazy { context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }

    fun getDVT(userId: String): String? = preferences.getString(userId, null)

    private companion object {
        const val PREFERENCES = "tickets_mfa_dvt"
    }
}
