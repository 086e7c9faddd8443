/*
 * Lists the supported ticket providers as singleton objects. Each holds a string id, a pair of
 * confirmation-message resources and its own way of finding the team id. TM and SeatGeek both read
 * the team id through TmWrapper. AXS reads it from the app configuration.
 */
package com.lanmefen.widgetFramework.utils.linkingAccount

import android.content.Context
import androidx.annotation.StringRes
import com.lanmefen.vzsportsframework.R
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.utils.tm.TmWrapper

sealed class LinkType(val id: String, @StringRes val linkMessageRes: Int, @StringRes val unlinkMessageRes: Int) {
    abstract fun getTeamId(context: Context): String

    data object TM : LinkType("TM", R.string.widget_link_account_tm_confirm_message, R.string.widget_unlink_account_tm_confirm_message) {
        override fun getTeamId(context: Context) = TmWrapper.getCurrentTmTeamId(context)
    }

    data object AXS : LinkType("AXS", R.string.widget_link_account_axs_confirm_message, R.string.widget_unlink_account_axs_confirm_message) {
        /**
         * Returns "" when the configuration does not take as a sport, or when its teamId is null.
         */
        override fun getTeamId(context: Context) = WidgetFwkManager.appConfiguration.tryTakeAsSport()?.teamId.orEmpty()
    }

    data object SeatGeek : LinkType("SeatGeek", R.string.widget_link_account_seatgeek_confirm_message, R.string.widget_unlink_account_seatgeek_confirm_message) {
        override fun getTeamId(context: Context) = TmWrapper.getCurrentTmTeamId(context)
    }
}
