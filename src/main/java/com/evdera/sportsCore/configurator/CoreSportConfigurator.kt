/*
 * Holds the sport core's global setup. It reads the API and socket base URLs from string
 * resources. initialize sets up the providers, registers one SportModule deeplink handler with the
 * widget foundation, and then initializes the sport modules. That handler sends each incoming URI
 * to a registered CoreSportDeeplinkHandler whose type matches the sport type in the current app
 * configuration. Each handler list is changed only under a lock on that list. The deeplink lambda
 * reads the list when a deeplink arrives, so handlers registered after initialize are still found.
 */
package com.evdera.sportsCore.configurator

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.evdera.sportsCore.configurator.deeplink.sportDeeplinkHandler.CoreSportDeeplinkHandler
import com.evdera.sportsCore.configurator.liveActivity.LiveActivityHandler
import com.evdera.sportsCore.utils.analytics.Breadcrumbs
import com.evdera.sportsCore.utils.module.SportModules
import com.evdera.sportscore.R
import com.lanmefen.widgetFoundation.config.DeeplinkHandler
import com.lanmefen.widgetFoundation.config.DeeplinkType
import com.lanmefen.widgetFoundation.config.WidgetFoundationConfigurator
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.providers.WidgetFoundationProvider

object CoreSportConfigurator {
	fun getSportBaseUrl(context: Context): String =
		context.getString(R.string.core_sport_api_url)

	fun getSportBaseSocketUrl(context: Context): String =
		context.getString(R.string.core_sport_socket_url)

	internal fun onSaveInstanceState(outState: Bundle) {}
	internal fun onRestoreState(outState: Bundle?) {}
	internal val deeplinkHandlers: ArrayList<CoreSportDeeplinkHandler> = arrayListOf()
	internal val liveActivityHandlers: ArrayList<LiveActivityHandler> = arrayListOf()
	
	fun initialize(application: Application) {
		WidgetFoundationProvider.initProviders(application)

		WidgetFoundationConfigurator.registerDeeplinkHandler(
			DeeplinkHandler(
				type = DeeplinkType.SportModule,
				handler = { fragmentActivity, uri ->
					//run what is recorded even if invalid
					Breadcrumbs.record("Deeplink flow") {
						this["deeplink"] = uri.toString()
					}
					(WidgetFoundationManager.appConfiguration as? AppConfiguration.SportApp)?.let {
						// The first match wins, so a second handler registered for the same sport
						// type is never reached. If no handler matches, or the app configuration
						// is not SportApp, the result is false.
						deeplinkHandlers.firstOrNull { handler ->
							handler.type == it.sportType
						}?.handler?.invoke(fragmentActivity, uri)
					} ?: false
				}
			)
		)

		SportModules.initialize()
	}

	fun registerDeeplinkHandler(handler: CoreSportDeeplinkHandler) {
		synchronized(deeplinkHandlers) {
			deeplinkHandlers.add(handler)
		}
	}

	fun registerLiveActivityHandler(handler: LiveActivityHandler) {
		synchronized(liveActivityHandlers) {
			liveActivityHandlers.add(handler)
		}
	}
}
