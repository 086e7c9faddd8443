/*
 * Turns user actions and screen displays into analytics payloads and forwards them to mParticle.
 * Each AnalyticsEvent subclass builds its attribute map once, in its superclass constructor call,
 * through buildParamsMap. That function seeds the event name, the MParticle.EventType, the venue
 * id and the configured API key, and then the subclass's block adds its own keys.
 * logEvent(AnalyticsEvent) prints that map and hands it to VzAnalyticsManager.logEventFwk. Each
 * AnalyticsScreenView subclass instead carries a screen name and a string-only map written out in
 * place, which logScreenViewEvent sends to MParticle.logScreen. WidgetFwkManager.appConfiguration
 * and WidgetFwkConfigurator.emkitConfig are read when an event or screen view is constructed, not
 * when it is logged.
 */
package com.lanmefen.widgetFramework.managers

import com.mparticle.MParticle
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.widgetFoundation.extensions.printToLog
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.models.VzMenuItem
import android.annotation.SuppressLint
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel
import com.lanmefen.widgetFramework.utils.linkingAccount.LinkType
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object VstMParticleManager {

	// general outgoing params
	private const val EVENT_NAME_PARAM = "event name"
	/**
	 * buildParamsMap writes these two keys first, so every AnalyticsEvent map carries them unless
	 * the builder block overwrites them. Their spaced, capitalised spelling differs from the
	 * snake_case keys the subclasses add, so "event name" and "event_name" can coexist in one map.
	 */
	private const val CUSTOM_EVENT_TYPE_PARAM = "Event Type"

	/**
	 * This private overload is chosen when the argument is a map, and the public
	 * logEvent(AnalyticsEvent) delegates here. The attributes are printed under the #MParticle tag
	 * before they are passed on, so the log shows exactly the map the analytics manager receives.
	 */
	private fun logEvent(attributes: Map<String, Any>) {
		attributes.printToLog("#MParticle", "Attributes: ")
		VzAnalyticsManager.logEventFwk(attributes)
	}

	/**
	 * Screen views bypass VzAnalyticsManager and go straight to the mParticle SDK. When
	 * MParticle.getInstance() returns null, as it does before the SDK is started, the ?. call
	 * drops the view without error. The log line above is still printed in that case.
	 */
	private fun logScreenView(screenName: String, attributes: Map<String, String>) {
		attributes.printToLog("#MParticle", "ScreenView $screenName Attributes: ")
		MParticle.getInstance()?.logScreen(screenName, attributes)
	}

	/**
	 * This is the public entry for screen views. The screen name and map were fixed when the
	 * AnalyticsScreenView was constructed, so logging the same instance twice sends identical
	 * data.
	 */
	fun logScreenViewEvent(event: AnalyticsScreenView) {
		logScreenView(event.screenName, event.params)
	}

	/**
	 * This is the public entry for custom events. Only the precomputed params map is sent, so a
	 * constructor property that the builder block does not write into the map never reaches
	 * analytics.
	 */
	fun logEvent(event: AnalyticsEvent) {
		logEvent(event.params)
	}

	/**
	 * Builds the read-only attribute map for every AnalyticsEvent subclass. The four base entries
	 * go in first, and builderAction runs last on the same mutable map, so any key the block puts
	 * again replaces the base value. For example, a LogCustomEvent whose valueMap contains
	 * "siteId" to 7 ends up with siteId 7 instead of the venue id. The Event Type entry holds the
	 * MParticle.EventType enum value itself, not its name. When no type is given, it defaults to
	 * Navigation.
	 */
	private fun buildParamsMap(
		eventName: String,
		customEventType: MParticle.EventType = MParticle.EventType.Navigation,
		builderAction: MutableMap<String, Any>.() -> Unit = {}
	): Map<String, Any> = buildMap {
		put(EVENT_NAME_PARAM, eventName)
		put(CUSTOM_EVENT_TYPE_PARAM, customEventType)
		// The venue id and the API key come from global configuration at the moment the map is
		// built, which is during the event's constructor.
		put("siteId", WidgetFwkManager.appConfiguration.venueId)
		put("tenantId", WidgetFwkConfigurator.emkitConfig.emkitApiKey)
		builderAction()
	}


	/**
	 * Base type of all custom events. params is evaluated in each subclass's superclass
	 * constructor call, so data-class events rebuild it for every instance. The plain object
	 * subclasses build it once, on first access, and keep the configuration values seen at that
	 * time. params is not a data-class property, so it plays no part in equals, hashCode or
	 * toString.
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
				/**
				 * status is passed as given. A null message is reported as an empty string, so the
				 * message key is always present.
				 */
				put("status", status)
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
				// is_deferred is stored as a Boolean, not as text. Every field has a default, so a
				// partial deeplink result can still be logged with empty strings in place of
				// missing values.
				put("is_deferred", isDeferred)
				put("deeplink_value", deeplinkValue)
				put("deeplink_type", deeplinkType)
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
				// card_size is added only when size contains non-whitespace text. Otherwise the
				// key is absent rather than empty.
				if (size.isNotBlank()) put("card_size", size)
				put("screen_name", screenName)
				put("position", bannerLocation)
				// The destination prefers webUrl and falls back to deepLink. For example, a blank
				// webUrl with deepLink "app/home" gives "app/home", and if both are null the
				// result is "". The inner ?: "" only satisfies the nullable type, because
				// isNullOrBlank has already ruled out null on that branch.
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
				// index is sent exactly as the caller passed it, as an Int with no +1 shift.
				put("index", index)
				put("screen_name", screenName)
				// label falls back to "" when the menu item has no value.
				put("label", item.value ?: "")
				put("destination", if (!item.webUrl.isNullOrBlank()) item.webUrl ?: "" else item.deepLink ?: "")
			}
		)


        data class CarouselSelect(
            val menuItem: VzMenuItem,
            val screenName: String = "Home Screen",
            val position: String = "Header",
            val heading: String = "",
        ) : AnalyticsEvent(
            buildParamsMap(
                "Carousel_Select",
                MParticle.EventType.Navigation,
            ) {
                // heading is added only when it is non-blank, so a carousel with no heading sends
                // no heading key.
                if (heading.isNotBlank()) put("heading", heading)
                put("screen_name", screenName)
                put("position", position)
                // indexInCollection is shifted to one-based, so 0 becomes 1. When it is null the
                // entry is the empty string, which means consumers may see either an Int or a
                // String under index.
                put("index", menuItem.indexInCollection?.plus(1) ?: "")
                // This uses the same web-first rule as BannerClicked, written with takeIf: a blank
                // webUrl becomes null, so the deepLink is used, or "" if that is null too.
                put(
                    "destination",
                    menuItem.webUrl?.takeIf { it.isNotBlank() } ?: menuItem.deepLink ?: "",
                )
            },
        )

        /**
         * The map carries only the four base entries, because the block adds nothing.
         * CalendarAccessGranted below has the same shape under its own event name.
         */
        data class CalendarAccessRequested(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Access_Requested",
                MParticle.EventType.Other,
            ) {
            },
        )

        data class CalendarAccessGranted(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Access_Granted",
                MParticle.EventType.Other,
            ) {
            },
        )

        data class CalendarEventAddedSuccessfully(
            val event: EventDataModel,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Event_Added_Successfully",
                MParticle.EventType.Other,
            ) {
                // event_name is a different key from the base "event name", so both are present.
                // One holds Calendar_Event_Added_Successfully and the other holds the event's own
                // name.
                put("event_name", event.name)
                // dateTimeFormatted is sent as EventDataModel provides it, with no date pattern
                // applied here.
                put("datetime", event.dateTimeFormatted)
            },
        )

        data class CalendarDateClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val type: String,
            val event: EventDataModel,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Select",
                MParticle.EventType.Navigation,
            ) {
                put("type", type)
                // A null startDate yields an empty date rather than a missing key. The yyyy-MM-dd
                // pattern keeps only the day.
                put("date", event.startDate?.displayDateWith("yyyy-MM-dd") ?: "")
            },
        )

        data class CalendarButtonClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val label: String,
            val index: Int,
            val type: String,
            val event: EventDataModel,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Selected_Button",
                MParticle.EventType.Navigation,
            ) {
                put("type", type)
                put("index", index)
                put("eventId", event.id)
                put("eventName", event.name)
                // startDate is nullable and falls back to "", while endDate is formatted without a
                // null check. Both use the minute-level pattern, and the date key below repeats
                // the start day at day level.
                put("eventStartDate", event.startDate?.displayDateWith("yyyy-MM-dd HH:mm") ?: "")
                put("eventEndDate", event.endDate.displayDateWith("yyyy-MM-dd HH:mm"))
                put("date", event.startDate?.displayDateWith("yyyy-MM-dd") ?: "")
                put("label", label)
                // The destination is the event name plus the part of the label after its first
                // space, lowercased with the device locale. For example, name "Finals" with label
                // "Buy Tickets" gives "/Finals/tickets". A label with no space, such as "Parking",
                // is kept whole and gives "/Finals/parking".
                put("destination", "/${event.name}/${label.substringAfter(" ").lowercase(Locale.getDefault())}")
            },
        )
    

        data class CarouselViewAllClicked(
            val heading: String = "",
            val screenName: String = "Home Screen",
            val position: String = "midpage",
            val destination: String,
        ) : AnalyticsEvent(
            params = buildParamsMap("Carousel_View_All", MParticle.EventType.Navigation) {
                // heading is added only when it is non-blank, as in CarouselSelect.
                if(heading.isNotBlank()) {
                    put("heading", heading)
                }
                put("screen_name", screenName)
                put("position", position)
                // Unlike the menu-item events, this destination is supplied by the caller rather
                // than derived from a VzMenuItem.
                put("destination", destination)

            },
        )

        data class CountdownSponsorClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val eventName: String,
            val eventDate: String,
            val menuItem: VzMenuItem,
            ): AnalyticsEvent(
            params = buildParamsMap("Countdown_Clock_Image_Click", MParticle.EventType.Navigation) {
                put("event_name", eventName)
                put("event_date", eventDate)
                // This uses the same web-first rule with the condition inverted: a null or blank
                // webUrl selects deepLink, and otherwise webUrl is sent.
                put("destination", if(menuItem.webUrl.isNullOrBlank()) menuItem.deepLink ?: "" else menuItem.webUrl ?: "")
            },
        )

        data class CreateAccountCreateClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
        ) : AnalyticsEvent(
            params = buildParamsMap("Create_Account_Create", MParticle.EventType.Navigation) {},
        )

        /**
         * This is a plain object, so its params are built once, when the object is first used, and
         * then shared by every log call. The venue id and key in the map are the ones current at
         * that moment.
         */
        object CreateAccountEmailConfirmed : AnalyticsEvent(
            params = buildParamsMap("Email_Confirmed", MParticle.EventType.Other) {},
        )

        /**
         * This is also an object, so its params are fixed on first access, as with
         * CreateAccountEmailConfirmed.
         */
        object CreateAccountPrivacy : AnalyticsEvent(
            params = buildParamsMap("Create_Account_Privacy", MParticle.EventType.Navigation) {},
        )

        data class CreateAccountSuccessful(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
        ) : AnalyticsEvent(
            params = buildParamsMap("Account_Created", MParticle.EventType.Other) {},
        )

        /**
         * This is also an object, so its params are fixed on first access, as with
         * CreateAccountEmailConfirmed.
         */
        object CreateAccountTerms : AnalyticsEvent(
            params = buildParamsMap("Create_Account_Terms", MParticle.EventType.Navigation) {},
        )

        data class EnrollmentAccountCreated(val mobileId: String): AnalyticsEvent(
            params = buildParamsMap("Enrollment_Account_Created", MParticle.EventType.Other) {
                // mobile_id is sent as given, next to the four base entries.
                put("mobile_id", mobileId)
            },
        )

        data class EventBuyParkingClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap("Detail_Menu_List_Select", MParticle.EventType.Navigation) {
                put("category", "Events")
                put("id", event.id)
                put("name", event.name)
                // Parking reports index 2 when a tickets URL exists, matching
                // EventBuyTicketsClicked, which always reports 1. When ticketsUrl is blank,
                // parking becomes 1.
                put("index", if(event.ticketsUrl.isBlank()) 1 else 2)
                // destination is parkingUrl as given, with no blank check.
                put("destination", event.parkingUrl)
                put("label", "Buy Parking")
            },
        )
    

        data class LinkAccountLink(val type: LinkType) : AnalyticsEvent(
                buildParamsMap("Link_Third_Party_Account_Link", MParticle.EventType.Navigation) {
                    // The comparison is exact and case-sensitive: only "TM" is renamed, and any
                    // other id, including "tm", is sent unchanged.
                    put("account", if (type.id == "TM") "TicketMaster" else type.id)
                }
        )

        data class LinkAccountSkip(val type: LinkType) : AnalyticsEvent(
                buildParamsMap("Link_Third_Party_Account_Skip", MParticle.EventType.Navigation) {
                    // This uses the same account mapping as LinkAccountLink; only the event name
                    // differs.
                    put("account", if (type.id == "TM") "TicketMaster" else type.id)
                }
        )

        /**
         * These four login-flow events carry only the base entries and differ solely in their
         * event name.
         */
        data class LoginCreateAccountClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
                buildParamsMap("Login_Create_Account", MParticle.EventType.Navigation) {}
        )

        data class LoginForgotPasswordClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
                buildParamsMap("Login_Forgot_Password", MParticle.EventType.Navigation) {}
        )

        data class LoginSignInClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
                buildParamsMap("Login_Sign_In", MParticle.EventType.Navigation) {}
        )

        data class ForgotPasswordResetPasswordClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
                buildParamsMap("Forgot_Password_Reset_Password", MParticle.EventType.Navigation) {}
        )

        data class LocationDialogButtonClick(val label: String) : AnalyticsEvent(
                buildParamsMap("Location_Services_Button", MParticle.EventType.Navigation) {
                    // label is sent as given, so the caller decides which dialog button text
                    // appears.
                    put("label", label)
                }
        )

        data class InboxIconClicked(
                val hasUnread: Boolean
        ) : AnalyticsEvent(
                buildParamsMap("Inbox", MParticle.EventType.Navigation) {
                    // has_unread stays a Boolean in the map, not a string.
                    put("has_unread", hasUnread)
                }
        )

        data class EventBuyTicketsClicked(
                val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
                val event: EventDataModel
        ) : AnalyticsEvent(
                buildParamsMap("Detail_Menu_List_Select", MParticle.EventType.Navigation) {
                    put("category", "Events")
                    put("id", event.id)
                    put("name", event.name)
                    // Buy Tickets always reports index 1. It shares the Detail_Menu_List_Select
                    // event name with parking and POI actions, and the label and destination tell
                    // them apart.
                    put("index", 1)
                    put("destination", event.ticketsUrl)
                    put("label", "Buy Tickets")
                }
        )

        data class LogCustomEvent(
                val name: String,
                val eventType: MParticle.EventType,
                val valueMap: Map<String, Any> = emptyMap()
        ) : AnalyticsEvent(
                buildParamsMap(name, eventType) {
                    // valueMap is copied after the base entries, so keys such as "event name" or
                    // "siteId" in valueMap override the values built from name and the
                    // configuration.
                    putAll(valueMap)
                }
        )
    

        /**
         * The More event carries only the base entries.
         */
        data class MoreOpen(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) : AnalyticsEvent(
            buildParamsMap("More", MParticle.EventType.Navigation) { }
        )

        data class MoreSelect(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
                              val data : VzMenuItem) : AnalyticsEvent(
            buildParamsMap("More_Select", MParticle.EventType.Navigation) { val params = this; params["label"] = data.value ?: ""
                // category is the menu item's sectionName, sent without a fallback.
                params["category"] = data.sectionName
                // This is the same web-first rule as BannerClicked.
                params["destination"] = if(!data.webUrl.isNullOrBlank()) data.webUrl ?: "" else data.deepLink ?: ""
            }
        )

        // The TM account code is reported as TicketMaster
        data class ManageThirdPartyAccountsLinkSuccess(val type: LinkType) : AnalyticsEvent(
            buildParamsMap("Manage_Third_Party_Accounts_Link", MParticle.EventType.Other) { val params = this; params["account"] = if(type.id == "TM") "TicketMaster" else type.id}
        )

        // The TM account code is reported as TicketMaster
        data class ManageThirdPartyAccountsUnlinkSuccess(val type: LinkType) : AnalyticsEvent(
            buildParamsMap("Manage_Third_Party_Accounts_Unlink", MParticle.EventType.Other) { val params = this; params["account"] = if(type.id == "TM") "TicketMaster" else type.id}
        )

        // The TM account code is reported as TicketMaster
        data class ManageThirdPartyAccountsLink(val type: LinkType) : AnalyticsEvent(
            buildParamsMap("Manage_Third_Party_Accounts_Link", MParticle.EventType.Navigation) { val params = this; params["account"] = if(type.id == "TM") "TicketMaster" else type.id}
        )

        // The TM account code is reported as TicketMaster
        data class ManageThirdPartyAccountsUnlink(val type: LinkType) : AnalyticsEvent(
            buildParamsMap("Manage_Third_Party_Accounts_Unlink", MParticle.EventType.Navigation) { val params = this; params["account"] = if(type.id == "TM") "TicketMaster" else type.id}
        )

        data class LogoutSuccessful(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
                                    val method: String) : AnalyticsEvent(
            buildParamsMap("Logout", MParticle.EventType.Other) { val params = this;
                // The logout method is sent under login_method, the same key that LoginSuccessful
                // uses.
                params["login_method"] = method
            }
        )

        data class LoginSuccessful(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
                                   val method: String) : AnalyticsEvent(
            buildParamsMap("Login", MParticle.EventType.Other) { val params = this;
                params["login_method"] = method
            }
        )

        data class POIActionClicked(val poiDetails: MapPoi?, val action: MapPoiAction) : AnalyticsEvent(
            buildParamsMap("Detail_Menu_List_Select", MParticle.EventType.Navigation) { val params = this;
                // poiDetails may be null, and then category and id fall back to empty strings
                // while the action fields are still sent.
                params["category"] = poiDetails?.categoryName ?: ""
                params["id"] = poiDetails?.id ?: ""
                params["name"] = action.actionName ?: ""
                // index is the action's ordinal rather than a list position passed by the caller.
                params["index"] = action.ordinal
                params["label"] = action.actionName ?: ""
                // Only an action whose type is exactly POI_WEBSITE uses the POI's websiteUrl.
                // Every other action reports its customUrl, or "" if that is null.
                params["destination"] = if(action.type == "POI_WEBSITE") poiDetails?.websiteUrl ?: "" else action.customUrl ?: ""
            }
        )
    


        data class PartnersClick(
            val appConfiguration: AppConfiguration?,
            val menuItem: VzMenuItem
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Partners_Click",
                customEventType = MParticle.EventType.Navigation
            ) {
                // This uses the same one-based shift as CarouselSelect. destination is webUrl
                // only, with no deepLink fallback, so a deep-link-only partner reports "".
                put("index", menuItem.indexInCollection?.plus(1) ?: "")
                put("destination", menuItem.webUrl ?: "")
            }
        )

        data class POIListItemClicked(
            val index: Int,
            val mapPoi: MapPoi
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "List_Tile_Click",
                customEventType = MParticle.EventType.Navigation
            ) {
                // index below is the caller's list position, sent without a shift, and category is
                // the POI's own category rather than a fixed label.
                put("id", mapPoi.id)
                put("name", mapPoi.title)
                put("index", index)
                put("category", mapPoi.categoryName)
            }
        )

        data class POIListActionClicked(
            val action: MapPoiAction,
            val index: Int,
            val mapPoi: MapPoi
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "List_Button_Click",
                customEventType = MParticle.EventType.Navigation
            ) {
                put("category", mapPoi.categoryName ?: "")
                put("index", index)
                // A missing id is reported as the number 0, while the text fields fall back to "".
                put("id", mapPoi.id ?: 0)
                put("name", mapPoi.title ?: "")
                put("label", action.actionName ?: "")
                put("destination", action.customUrl ?: "")
            }
        )

        data class POICarouselItemClicked(
            val mapPoi: MapPoi,
            val position: String = "midpage",
            val heading: String = "",
            val screenName: String = "Home Screen",
            val index: Int
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Carousel_Select",
                customEventType = MParticle.EventType.Navigation
            ) {
                put("screen_name", screenName)
                // heading is always the POI's category, whatever heading was passed. destination
                // is a built path: title "Gate A" gives "/Gate A detail".
                put("heading", mapPoi.categoryName)
                put("position", position)
                put("index", index)
                put("destination", "/${mapPoi.title} detail")
            }
        )

        /**
         * The profile event carries only the base entries.
         */
        data class ProfileClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) :
            AnalyticsEvent(
                buildParamsMap(
                    eventName = "Profile",
                    customEventType = MParticle.EventType.Navigation
                ) {
                }
            )

        /**
         * The profile login event carries only the base entries.
         */
        data class ProfileLoginClicked(val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()) :
            AnalyticsEvent(
                buildParamsMap(
                    eventName = "Profile_Login",
                    customEventType = MParticle.EventType.Navigation
                ) {
                }
            )

        data class PermissionModified(
            val permissionType: String,
            val permissionStatus: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Permissions_Modified",
                customEventType = MParticle.EventType.UserPreference
            ) {
                // This is the only event here with a fixed UserPreference type. Both values are
                // sent as given.
                put("permission_type", permissionType)
                put("permission_status", permissionStatus)
            }
        )
    


        data class ProfileMenuItemClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val menuItem: VzMenuItem
        ) : AnalyticsEvent(
            buildParamsMap("Profile_Select", MParticle.EventType.Navigation) {
                put("label", menuItem.value ?: "")
                put("category", menuItem.sectionName)
                // webUrl wins when it is non-blank. Otherwise deepLink is used, which may be null
                // and is then sent as "".
                val destination = if (!menuItem.webUrl.isNullOrBlank()) menuItem.webUrl else menuItem.deepLink
                put("destination", destination ?: "")
            }
        )

        data class ScheduleItemClicked(val event: EventDataModel, val index: Int) : AnalyticsEvent(
            buildParamsMap("List_Tile_Click", MParticle.EventType.Navigation) {
                put("id", event.id)
                put("name", event.name)
                // index is sent unshifted, and category is fixed to Events, as in the ticket and
                // parking events.
                put("index", index)
                put("category", "Events")
            }
        )

        data class ScheduleButtonClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val label: String,
            val index: Int,
            val type: String,
            val event : EventDataModel
        ) : AnalyticsEvent(
            buildParamsMap("Schedule_Button", MParticle.EventType.Navigation) {
                // The keys and date handling match CalendarButtonClicked, except that eventTitle
                // carries the name where that event uses eventName.
                put("type", type)
                put("index", index)
                put("eventId", event.id)
                put("eventTitle", event.name)
                put("eventStartDate", event.startDate?.displayDateWith("yyyy-MM-dd HH:mm") ?: "")
                put("eventEndDate", event.endDate.displayDateWith("yyyy-MM-dd HH:mm"))
                put("date", event.startDate?.displayDateWith("yyyy-MM-dd") ?: "")
                put("label", label)
                // This is the same destination rule as CalendarButtonClicked, built by
                // concatenation. For example, "Finals" with "Buy Parking" gives "/Finals/parking".
                put("destination", "/" + event.name + "/" + label.substringAfter(" ").lowercase(Locale.getDefault()))
            }
        )

        data class SaveCalendarClicked(
            val event: EventDataModel
        ) : AnalyticsEvent(
            buildParamsMap("Details_Save_to_Calendar", MParticle.EventType.Navigation) {
                // The keys and values match CalendarEventAddedSuccessfully; only the event name
                // differs.
                put("event_name", event.name)
                put("datetime", event.dateTimeFormatted)
            }
        )

        /**
         * Opening Quick Bug sends only the base entries.
         */
        data class QuickBugOpened(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsEvent(
            buildParamsMap("Quick_Bug", MParticle.EventType.Navigation) {}
        )

        data class QuickBugMenuItemSelect(
            val menuItem: VzMenuItem,
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsEvent(
            buildParamsMap("Quick_Bug_Select", MParticle.EventType.Navigation) {
                put("label", menuItem.value ?: "")
                val destination = if (!menuItem.webUrl.isNullOrBlank()) menuItem.webUrl else menuItem.deepLink
                // This uses the same web-first rule as ProfileMenuItemClicked, with "" when both
                // links are absent.
                put("destination", destination ?: "")
            }
        )

        /**
         * The profile logout event carries only the base entries.
         */
        data class ProfileLogoutClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsEvent(
            buildParamsMap("Profile_Logout", MParticle.EventType.Navigation) {}
        )
    

        
        /**
         * Triggered by user clicking on a schedule menu button
         * @param mode: which app is containing the widget
         * @param type: the type of the menu button
         * @param label: the title being clicked on
         */
        data class ScheduleMenuClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val type: String,
            val label: String
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap("Schedule_Menu_Select", MParticle.EventType.Navigation) {
                put("type", type)
                put("label", label)
                // The destination is the whole label lowercased, with no substring step:
                // "Upcoming" gives "/upcoming".
                put("destination", "/${label.lowercase(Locale.getDefault())}")
            }
        )
        
        /**
         * Triggered by user clicking on upcoming event card
         * @param screenName: the name of the screen. Defaults to "Home Screen"
         * @param position: the position on the screen. Defaults to "midpage"
         * @param index: the index in the dataset
         * @param event: The event object.
         */
        data class UpcomingEventClicked(
            val screenName: String = "Home Screen",
            val position: String = "midpage",
            val index: Int,
            val event: EventDataModel
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap("Carousel_Select", MParticle.EventType.Navigation) {
                put("screen_name", screenName)
                // heading is fixed. destination uses the plural "details", so "Finals" gives
                // "/Finals details".
                put("heading", "Upcoming Events")
                put("position", position)
                put("destination", "/${event.name} details")
                put("index", index)
            }
        )
        data class WidgetStoriesMediaSelect(
            val size : String,
            val story : StoryDataModel,
            val contentTag : String?,
            val contentType : String?
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap("Media_Select", MParticle.EventType.Navigation) {
                // siteId and tenantId are put again from the same sources buildParamsMap used, so
                // each second put replaces the first with an equal value.
                put("siteId", WidgetFwkManager.appConfiguration.venueId)
                put("tenantId", WidgetFwkConfigurator.emkitConfig.emkitApiKey)
                put("content_tag", contentTag?:"")
                put("content_type", contentType?:"")
                put("content_id",story.id)
                // content_url is story.url when it is non-null and non-blank, and otherwise
                // webLink. index is turned into text with toString, whereas the other events send
                // a number.
                put("content_url",story.url.takeIf { it?.isNotBlank() == true }?:story.webLink)
                put("index",story.index.toString())
            }
        )
        data class WidgetStoriesViewAll(
            val size : String,
            val contentTag : String?,
            val contentType : String?
        ) : AnalyticsEvent(
            VstMParticleManager.buildParamsMap("Media_View_All", MParticle.EventType.Navigation) {
                put("siteId", WidgetFwkManager.appConfiguration.venueId)
                put("tenantId", WidgetFwkConfigurator.emkitConfig.emkitApiKey)
                put("content_tag", contentTag?:"")
                put("content_type", contentType?:"")
                // size is sent as given, next to the content tag and type, which fall back to "".
                put("size", size)
            }
        )
	}

	/**
	 * Base type of all screen views. params is typed Map<String, String>, so every value,
	 * including ids, must already be text. The maps are written out in each subclass rather than
	 * built by buildParamsMap, so they hold no event name or type entries and add siteId and
	 * tenantId by hand.
	 */
	sealed class AnalyticsScreenView(
		val screenName: String,
		val params: Map<String, String>
	) {

        /**
         * About tab has been viewed
         * @property mode: which app is containing the widget
         *
         */
        data class AboutScreenViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            screenName = "About",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )
        
        /**
         * This POI is being featured in the about tab
         * @property mode: which app is containing the widget
         * @property mapPoi: the Maps POI model with the POI in question in it
         */
        data class AboutUsPOIView(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val mapPoi: MapPoi
        ) : AnalyticsScreenView(
            screenName = "About_Us_Poi",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "id" to mapPoi.id,
                "name" to mapPoi.title,
                "category" to mapPoi.categoryName
            )
        )
    


        /**
         * The id is converted with toString to fit the string-only map, and category is fixed to
         * Events. POIView uses the same Detail_Page screen name.
         */
        data class EventView(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val event: EventDataModel
        ): AnalyticsScreenView(
            screenName = "Detail_Page",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "id" to event.id.toString(),
                "name" to event.name,
                "category" to "Events"
            )
        )

        /**
         * Like the other fixed screens up to CalendarViewed, this screen view sends only siteId
         * and tenantId.
         */
        data class AuthenticationViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ): AnalyticsScreenView(
            screenName = "Authentication",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        data class DirectionsClicked(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ): AnalyticsScreenView(
            screenName = "Directions",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        data class CreateAccountViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ): AnalyticsScreenView(
            screenName = "Create_Account",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        data class ForgotPasswordViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ): AnalyticsScreenView(
            screenName = "Forgot_Password",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * type is sent as given, alongside the two configuration entries.
         */
        data class CalendarViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val type: String
        ): AnalyticsScreenView(
            screenName = "Calendar",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "type" to type
            )
        )

        /**
         * date is empty when startDate is null, and otherwise uses the day-only pattern.
         */
        data class CalendarDateEventViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val type: String,
            val event: EventDataModel
        ): AnalyticsScreenView(
            screenName = "Calendar_Selected",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "type" to type,
                "date" to (event.startDate?.displayDateWith("yyyy-MM-dd") ?: "")
            )
        )

        /**
         * account uses the same exact "TM" mapping as the link events.
         */
        data class LinkAccountView(
            val type: LinkType
        ): AnalyticsScreenView(
            screenName = "Link_Third_Party_Account",
            params = mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "account" to (if (type.id == "TM") "TicketMaster" else type.id)
            )
        )
    


        /**
         * The arguments here are positional: the screen name comes first, then the params.
         */
        data class ListPageView(
            val category: String
        ) : AnalyticsScreenView(
            "List_Page",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "category" to category
            )
        )

        /**
         * This is a data object, so its map is built once, on first access, with the configuration
         * values present at that time.
         */
        data object LocationServiceDialog : AnalyticsScreenView(
            "Location_Services",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * The caller's name and map are passed straight through. Unlike the other screen views, no
         * siteId or tenantId is added here.
         */
        data class LogScreenViewed(
            val name: String,
            val valueMap: Map<String, String> = emptyMap()
        ) : AnalyticsScreenView(name, valueMap)

        // mode defaults to the app name reported to analytics; it is not sent as an attribute
        data class LoginViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            "Login",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * This is a data object, so its map is fixed on first access, as with
         * LocationServiceDialog.
         */
        data object ManageThirdPartyAccountView : AnalyticsScreenView(
            "Manage_Third_Party_Accounts",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * This screen view sends only siteId and tenantId.
         */
        data class MyInfoScreenViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            "My_Info",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * It uses the same Detail_Page screen name as EventView. id, name and category are taken
         * from the POI unchanged.
         */
        data class POIView(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val mapPoi: MapPoi
        ) : AnalyticsScreenView(
            "Detail_Page",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "id" to mapPoi.id,
                "name" to mapPoi.title,
                "category" to mapPoi.categoryName
            )
        )

        /**
         * This screen view sends only siteId and tenantId.
         */
        data class PartnersScreenViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            "Partners",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * This screen view sends only siteId and tenantId.
         */
        data class ProfileScreenViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics()
        ) : AnalyticsScreenView(
            "Profile",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey
            )
        )

        /**
         * type is sent as given, alongside the two configuration entries.
         */
        data class ScheduleViewed(
            val mode: String = WidgetFwkManager.appConfiguration.appNameToAnalytics(),
            val type: String
        ) : AnalyticsScreenView(
            "Schedule",
            mapOf(
                "siteId" to WidgetFwkManager.appConfiguration.venueId,
                "tenantId" to WidgetFwkConfigurator.emkitConfig.emkitApiKey,
                "type" to type
            )
        )
	}

}
