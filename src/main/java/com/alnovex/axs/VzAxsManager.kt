package com.alnovex.axs

import android.content.Context
import com.alnovex.axs.notifiers.AXSSignInNotifier

/**
 * The AXS ticket account of the user, kept on the device once signed in. The AXS module itself
 * (its sign-in and ticket screens) is not part of this app, so no sign-in starts here: callers
 * hear back with the stored account, or null when there is none.
 */
object VzAxsManager {
    private const val PREFERENCES = "vz_axs"
    private const val ACCOUNT_ID = "accountId"
    private const val ACCOUNT_EMAIL = "accountEmail"

    private var context: Context? = null

    fun isAxsAuthorized(): Boolean? = context?.let { account(it) != null }

    fun axsSignOut() {
        context?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }

    fun linkAccountNow(context: Context, notifier: AXSSignInNotifier) {
        this.context = context.applicationContext ?: context
        notifier.onSuccess(account(context))
    }

    fun openMyTickets(context: Context, notifier: AXSSignInNotifier) {
        this.context = context.applicationContext ?: context
        notifier.onSuccess(account(context))
    }

    private fun account(context: Context): HashMap<String, String>? {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val id = preferences.getString(ACCOUNT_ID, null) ?: return null
        return hashMapOf(ACCOUNT_ID to id).apply {
            preferences.getString(ACCOUNT_EMAIL, null)?.let { put(ACCOUNT_EMAIL, it) }
        }
    }
}
