package com.lanmefen.widgetFramework.managers

import com.mparticle.MParticle
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.models.VzMenuItem

object VstMParticleManager {

	// general outgoing params
	private const val EVENT_NAME_PARAM = "event name"
	private const val CUSTOM_EVENT_TYPE_PARAM = "Event Type"

	private fun logEvent(attributes: Map<String, Any>) {
		printToLog(attributes, "#MParticle", "Attributes: ")
		VzAnalyticsManager.logEventFwk(attributes)
	}

	private fun logScreenView(screenName: String, attributes: Map<String, String>) {
		printToLog(attributes, "#MParticle", "ScreenView $screenName Attributes: ")
		// If MParticle has no instance yet, the screen view is dropped and nothing signals it.
		MParticle.getInstance()?.logScreen(screenName, attributes)
	}

	fun logScreenViewEvent(event: AnalyticsScreenView) {
		logScreenView(event.screenName, event.params)
	}

	fun logEvent(event: AnalyticsEvent) {
		logEvent(event.params)
	}

	private fun buildParamsMap(
		eventName: String,
		customEventType: MParticle.EventType = MParticle.EventType.Navigation,
		builderAction: MutableMap<String, Any>.() -> Unit = {}
	): Map<String, Any> = buildMap {
		put(EVENT_NAME_PARAM, eventName)
		put(CUSTOM_EVENT_TYPE_PARAM, customEventType)
		put("siteId", WidgetFwkManager.appConfiguration.venueId)
		put("tenantId", WidgetFwkConfigurator.emkitConfig.emkitApiKey)
		// Runs after the shared keys, so a subclass that puts the same key replaces the shared
		// value.
		builderAction()
	}


	/**
	 * Params are built once, when the event is constructed, so siteId and tenantId are read at
	 * that moment, not when the event is logged.
	 */
	sealed class AnalyticsEvent(val params: Map<String, Any> = emptyMap()) {

		/**
		 * Appsflyer initialization Event Track
		 */
		data class AppsflyerStarted(
			val status: String,
			val message: String?
		) : AnalyticsEvent(
		 	buildParamsMap("Appsflyer_Started", MParticle.EventType.Other) {
				put("status", status)
				/**
				 * A null message is sent as "" so the key is always present.
				 */
				put("message", message ?: "")
			}
		)

		/**
		 * Appsflyer deeplink received Event Track
		 */
		data class AppsflyerDeeplinkReceived(
			val isDeferred: Boolean = false,
			val deeplinkValue: String = "" ,
			val deeplinkType: String = "",
			val status: String = "",
			val errorMessage: String = ""
		) : AnalyticsEvent(
			buildParamsMap("Appsflyer_Deeplink_Received", MParticle.EventType.Navigation) {
				put("is_deferred", isDeferred)
				put("deeplink_value", deeplinkValue)
				put("status", status)
				put("message", errorMessage)
			}
		)

		/**
		 * Banner Clicked
		 */
		data class BannerClicked(
			val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
			val screenName: String,
			val size: String = "",
			val bannerLocation: String = "Header",
			val menuItem: VzMenuItem
			) :	AnalyticsEvent(
			buildParamsMap("Banner_Click", MParticle.EventType.Navigation) {
				// card_size is left out entirely when blank, rather than sent empty.
				if (size.isNotBlank()) put("card_size", size)
				put("screen_name", screenName)
				put("position", bannerLocation)
				// Prefers webUrl when it is not blank, otherwise deepLink, otherwise "". A blank
				// webUrl falls through to deepLink.
				put("destination", if (!menuItem.webUrl.isNullOrBlank()) menuItem.webUrl ?: "" else menuItem.deepLink ?: "")
			}
		)

		/**
		 * Menu list CTA item selected
		 */
		data class CTAItemSelect(
			val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
			val index: Int,
			val screenName: String = "Home Screen",
			val item: VzMenuItem
		) :	AnalyticsEvent(
			buildParamsMap("Menu_List_Select", MParticle.EventType.Navigation) {
				put("index", index)
				put("screen_name", screenName)
				put("label", item.value ?: "")
				put("destination", if (!item.webUrl.isNullOrBlank()) item.webUrl ?: "" else item.deepLink ?: "")
			}
		)
	}

}
