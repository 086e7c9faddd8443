package com.alnovex.seatgeek

import android.content.Context
import com.alnovex.seatgeek.model.VzSeatGeekUser
import com.alnovex.seatgeek.notifier.VzSGAuthNotifier
import com.lanmefen.utils.LanmefenContextProvider

/**
 * The SeatGeek account of the user, kept on the device once signed in. The SeatGeek module
 * itself (its sign-in screens) is not part of this app: opening it reports the stored account,
 * or a failure when there is none.
 */
object VzSeatGeekManager {
    private const val PREFERENCES = "vz_seatgeek"
    private const val USER_ID = "userId"
    private const val EMAIL = "email"

    private var context: Context? = null
        get() = field ?: LanmefenContextProvider.appContext

    @JvmStatic
    fun openSeatGeek(context: Context, notifier: VzSGAuthNotifier) {
        this.context = context.applicationContext ?: context
        val user = getSeatGeekUserDetails(context)
        if (user != null) notifier.onLoginSuccessful(user) else notifier.onLoginFailed("SeatGeek sign-in is not available")
    }

    @JvmStatic
    fun isAuthenticated(): Boolean = context?.let { getSeatGeekUserDetails(it) } != null

    @JvmStatic
    fun getSeatGeekUserDetails(context: Context): VzSeatGeekUser? {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val userId = preferences.getString(USER_ID, null) ?: return null
        return VzSeatGeekUser().apply {
            this.userId = userId
            email = preferences.getString(EMAIL, null)
        }
    }

    @JvmStatic
    fun logOut() {
        context?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }
}
