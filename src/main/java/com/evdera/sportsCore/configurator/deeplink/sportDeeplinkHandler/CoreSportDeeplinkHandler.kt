package com.evdera.sportsCore.configurator.deeplink.sportDeeplinkHandler

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.lanmefen.widgetFoundation.models.sealed.SportType

/**Define handler for core to handle [type] [Deeplink] sports
 * */
data class CoreSportDeeplinkHandler(
    val type: SportType,
    val handler: (FragmentActivity, Uri) -> Boolean
)
