/*
 * Plugs NHL support into the core sport configurator: initModule registers a deep-link handler and
 * a live-activity handler, both keyed by SportType.NHL.
 */
package com.evdera.widgetsdkSportsNhl.configurator

import androidx.fragment.app.FragmentActivity
import com.evdera.sportsCore.configurator.CoreSportConfigurator
import com.evdera.sportsCore.configurator.deeplink.sportDeeplinkHandler.CoreSportDeeplinkHandler
import com.evdera.sportsCore.configurator.liveActivity.LiveActivityHandler
import com.evdera.sportsCore.utils.module.SportModule
import com.evdera.widgetsdkSportsNhl.utils.liveActivities.NhlLiveActivities
import com.lanmefen.widgetFoundation.models.sealed.SportType

object NhlModule : SportModule {
	/**
	 * The extension reference lets the configurator call handleNhlDeeplink with an activity as
	 * receiver and the link as its argument.
	 */
	override fun initModule() {
		// Register deep links
		CoreSportConfigurator.registerDeeplinkHandler(
			CoreSportDeeplinkHandler(
				type = SportType.NHL,
				handler = FragmentActivity::handleNhlDeeplink
			)
		)
		CoreSportConfigurator.registerLiveActivityHandler(
			LiveActivityHandler(
				sportType = SportType.NHL,
				handler = NhlLiveActivities::crateLiveActivity
			)
		)
	}
}
